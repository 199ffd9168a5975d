/*
 * Checks config loading through real files: each case writes qed.json5, reloads it, and reads the
 * shared Config instance. Both the file and that instance carry over between tests, and to the
 * mixin tests that reuse write.
 */
package bellalix.qed.config;

import bellalix.qed.PlatformHelper;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.api.FabricLoader;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

public class ConfigTest {

    static final Path FILE = PlatformHelper.getConfigDir().resolve("qed.json5");

    /** Writes qed.json5 and reads it, as each test sets the settings it needs. */
    public static void write(String json) throws IOException {
        // The config folder may not exist yet on a first run, and writeString fails without it.
        Files.createDirectories(FILE.getParent());
        Files.writeString(FILE, json);
        Config.load();
    }

    static void assertDefaults() {
        Config config = Config.getInstance();
        assertTrue(config.isEnableMathFix());
        assertEquals(1.0f, config.getPosInfDamageOnPosInfArmorValue());
        assertEquals(0.0f, config.getNegInfDamageOnNegInfArmorValue());
    }

    @Test
    void startWritesDefaultFile() throws IOException {
        Files.deleteIfExists(FILE);
        // Runs every mod's main entrypoint as the game does at start; the checks below need one of
        // them to recreate the deleted file.
        FabricLoader.getInstance().getEntrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
        String text = Files.readString(FILE);
        assertTrue(text.contains("\"posInfDamageOnPosInfArmor\": \"CUSTOM\""), text);
        assertTrue(text.contains("\"negInfDamageOnNegInfArmorValue\": 0.0"), text);
        assertDefaults();
    }

    @Test
    void editedFileIsRead() throws IOException {
        write("""
                {
                    // comments stay
                    "enableMathFix": false,
                    "posInfDamageOnPosInfArmor": "MAX_VALUE",
                    "negInfDamageOnNegInfArmor": "CUSTOM",
                    "negInfDamageOnNegInfArmorValue": -5.5
                }
                """);
        Config config = Config.getInstance();
        assertFalse(config.isEnableMathFix());
        assertEquals(Float.MAX_VALUE, config.getPosInfDamageOnPosInfArmorValue());
        assertEquals(-5.5f, config.getNegInfDamageOnNegInfArmorValue());
        // Each write replaces the whole file, and ORIGINAL makes the value getter return null
        // rather than a float.
        write("{\"posInfDamageOnPosInfArmor\": \"ORIGINAL\"}");
        assertNull(Config.getInstance().getPosInfDamageOnPosInfArmorValue());
    }

    @Test
    void badFileKeepsDefaults() throws IOException {
        // Truncated JSON, an empty file and an unknown behaviour name must each leave all defaults
        // in place, including enableMathFix, which the truncated text set to false.
        for (String json : new String[] {"{\"enableMathFix\": false,", "", "{\"posInfDamageOnPosInfArmor\": \"HUGE\"}"}) {
            write(json);
            assertDefaults();
        }
    }
}
