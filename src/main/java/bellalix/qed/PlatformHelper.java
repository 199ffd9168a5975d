/*
 * Gives the mod the config folder that Fabric Loader reports.
 */
package bellalix.qed;

import net.fabricmc.loader.api.FabricLoader;

import java.nio.file.Path;

public final class PlatformHelper {

    public static Path getConfigDir() {
        return FabricLoader.getInstance().getConfigDir();
    }
}
