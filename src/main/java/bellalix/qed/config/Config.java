/*
 * Loads the mod's settings from qed.json5 in the platform config directory into one lazily created
 * shared instance. If the file is missing, it first writes a commented default file from the
 * in-code field values. The file is then parsed with Gson, which reads FloatBehavior fields
 * through FloatBehaviorAdapter. Any read or parse failure leaves defaults in place. The two
 * getters turn each infinity setting into either a fixed float or null, and the damage mixin reads
 * them on every call.
 */
package bellalix.qed.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import bellalix.qed.PlatformHelper;
import bellalix.qed.QEDMod;
import bellalix.qed.config.adapter.FloatBehaviorAdapter;
import bellalix.qed.enums.FloatBehavior;

import java.io.BufferedReader;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Locale;

import org.jetbrains.annotations.Nullable;

public class Config {

    private static final String CONFIG_NAME = "qed.json5";

    /**
     * The adapter is registered so that the quoted names in the file, such as "CUSTOM", are turned
     * into FloatBehavior values when parsed.
     */
    private static final Gson GSON = new GsonBuilder()
            .registerTypeAdapter(FloatBehavior.class, new FloatBehaviorAdapter())
            .setPrettyPrinting()
            .create();

    /**
     * Stays null until the first getInstance or load call fills it.
     */
    @Nullable
    private static Config instance = null;

    // 模板包含Java端默认值，使用String.format填充
    private static final String TEMPLATE = """
            {
                // 是否启用数学公式修复，为false时会回归原版逻辑
                "enableMathFix": %b,

                // 正无穷伤害打到正无穷护甲值时造成的伤害值
                // 可选值：POS_INF, NEG_INF, MAX_VALUE, MIN_VALUE, CUSTOM, ORIGINAL
                "posInfDamageOnPosInfArmor": "%s",
                // posInfDamageOnPosInfArmor字段为“CUSTOM”时使用的值
                "posInfDamageOnPosInfArmorValue": %.1f,

                // 负无穷伤害打到负无穷护甲值时造成的伤害值
                // 可选值：POS_INF, NEG_INF, MAX_VALUE, MIN_VALUE, CUSTOM, ORIGINAL
                "negInfDamageOnNegInfArmor": "%s",
                // negInfDamageOnNegInfArmor字段为“CUSTOM”时使用的值
                "negInfDamageOnNegInfArmorValue": %.1f
            }
            """;

    /**
     * These initializers are the defaults written by createDefault, and they also apply to keys
     * missing from the file. Gson runs the no-argument constructor before filling in fields.
     */
    private boolean enableMathFix = true;
    private FloatBehavior posInfDamageOnPosInfArmor = FloatBehavior.CUSTOM;
    private float posInfDamageOnPosInfArmorValue = 1.0f;
    private FloatBehavior negInfDamageOnNegInfArmor = FloatBehavior.CUSTOM;
    private float negInfDamageOnNegInfArmorValue = 0.0f;

    private Config() {}

    public boolean isEnableMathFix() { return enableMathFix; }

    @Nullable
    public Float getPosInfDamageOnPosInfArmorValue() {
        // Example: "CUSTOM" with value 5.0 returns 5.0. With the defaults it returns 1.0, and the
        // negative getter returns 0.0.
        if (posInfDamageOnPosInfArmor == FloatBehavior.CUSTOM) {
            return posInfDamageOnPosInfArmorValue;
        }
        // Any other behavior supplies its own value. A null result tells the mixin to fall through
        // to its toughness checks.
        return posInfDamageOnPosInfArmor.getValue();
    }

    @Nullable
    public Float getNegInfDamageOnNegInfArmorValue() {
        if (negInfDamageOnNegInfArmor == FloatBehavior.CUSTOM) {
            return negInfDamageOnNegInfArmorValue;
        }
        return negInfDamageOnNegInfArmor.getValue();
    }

    public static void load() {
        Path path = PlatformHelper.getConfigDir().resolve(CONFIG_NAME);

        // An existing file is never overwritten; it is only read.
        if (!Files.exists(path)) {
            new Config().createDefault(path);
        }

        // If writing the default failed, this read throws IOException and the catch below falls
        // back to defaults.
        try (BufferedReader reader = Files.newBufferedReader(path, StandardCharsets.UTF_8)) {
            Config config = GSON.fromJson(reader, Config.class);
            // Gson returns null for an empty file, so defaults are used then too.
            instance = config != null ? config : new Config();
            QEDMod.LOGGER.info("Loaded config from {}", path);
        } catch (IOException | RuntimeException e) {
            QEDMod.LOGGER.error("Failed to load config '{}', using defaults", path, e);
            instance = new Config();
        }
    }

    public static Config getInstance() {
        // The first caller triggers the load. Later calls reuse the cached instance until load is
        // called again.
        if (instance == null) {
            load();
        }
        return instance;
    }

    private void createDefault(Path path) {
        try {
            // Creates any missing parent directories so the write below can succeed on first run.
            Files.createDirectories(path.getParent());
            // 使用Locale.ROOT，保证小数点为“.”，生成合法的JSON
            String output = String.format(Locale.ROOT, TEMPLATE,
                    enableMathFix,
                    posInfDamageOnPosInfArmor.name(), posInfDamageOnPosInfArmorValue,
                    negInfDamageOnNegInfArmor.name(), negInfDamageOnNegInfArmorValue
            );
            Files.writeString(path, output, StandardCharsets.UTF_8);
            QEDMod.LOGGER.info("Created default config at {}", path);
        } catch (IOException e) {
            QEDMod.LOGGER.error("Failed to create default config '{}'", path, e);
        }
    }
}
