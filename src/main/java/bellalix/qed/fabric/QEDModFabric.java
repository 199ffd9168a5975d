/*
 * Fabric entry point that hands startup to the shared QEDMod.init.
 */
package bellalix.qed.fabric;

import bellalix.qed.QEDMod;

import net.fabricmc.api.ModInitializer;

public final class QEDModFabric implements ModInitializer {

    @Override
    public void onInitialize() {
        QEDMod.init();
    }
}
