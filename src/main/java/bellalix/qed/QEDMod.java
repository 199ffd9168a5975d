package bellalix.qed;

import bellalix.qed.config.Config;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class QEDMod {

    public static final Logger LOGGER = LoggerFactory.getLogger("QED");

    /**
     * Loads the config, so qed.json5 is written at start when it is missing.
     */
    public static void init() {
        Config.load();
    }
}
