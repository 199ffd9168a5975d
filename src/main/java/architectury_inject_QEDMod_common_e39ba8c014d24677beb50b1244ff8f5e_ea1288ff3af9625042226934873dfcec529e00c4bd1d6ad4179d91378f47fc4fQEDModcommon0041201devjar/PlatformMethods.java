package architectury_inject_QEDMod_common_e39ba8c014d24677beb50b1244ff8f5e_ea1288ff3af9625042226934873dfcec529e00c4bd1d6ad4179d91378f47fc4fQEDModcommon0041201devjar;

/**
 * Helper class to get build-time platform.
 */
public final class PlatformMethods {
    
    
    /**
     * Get platform while compiling.
     *
     * @return The platform name.
     */
    public static String getCurrentTarget() {
        // Fixed to "fabric" in this build, so callers never get any other platform name.
        return "fabric";
    }
}
