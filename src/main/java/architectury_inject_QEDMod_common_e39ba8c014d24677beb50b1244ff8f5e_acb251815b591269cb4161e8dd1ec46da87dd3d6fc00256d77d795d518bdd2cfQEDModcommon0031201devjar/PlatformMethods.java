/*
 * Reports the platform this build targets as the fixed string "fabric", with no detection at
 * runtime.
 */
package architectury_inject_QEDMod_common_e39ba8c014d24677beb50b1244ff8f5e_acb251815b591269cb4161e8dd1ec46da87dd3d6fc00256d77d795d518bdd2cfQEDModcommon0031201devjar;

public final class PlatformMethods {
    public static String getCurrentTarget() {
        return "fabric";
    }
}
