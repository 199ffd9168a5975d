/*
 * Calls the armour and protection formulas directly and expects the mod's results for NaN,
 * signed-zero and infinite inputs, where the plain formulas in class_1280 give NaN or negative
 * zero; the finite cases pin the ordinary results.
 */
package bellalix.qed.mixin;

import net.minecraft.class_1280;

import java.io.IOException;

import org.junit.jupiter.api.Test;

import static bellalix.qed.config.ConfigTest.write;
import static org.junit.jupiter.api.Assertions.assertEquals;

class DamageUtilMixinTest {

    static final float INF = Float.POSITIVE_INFINITY;
    static final float NAN = Float.NaN;

    @Test
    void armourNanAndZeroDamageGiveZero() throws IOException {
        // Overwrites settings left by other tests, since the config file and instance are shared.
        write("{}");
        assertEquals(0.0f, class_1280.method_5496(NAN, 10, 0));
        assertEquals(0.0f, class_1280.method_5496(10, NAN, 0));
        assertEquals(0.0f, class_1280.method_5496(10, 0, NAN));
        // JUnit compares floats by bit pattern, so this needs positive zero; the plain formula
        // gives -0.0 × 0.6 = -0.0.
        assertEquals(0.0f, class_1280.method_5496(-0.0f, 10, 0));
        assertEquals(10.0f, class_1280.method_5496(10, 0, 0));
    }

    @Test
    void infiniteDamageOnInfiniteArmourGivesConfiguredValue() throws IOException {
        write("{\"posInfDamageOnPosInfArmorValue\": 7.0, \"negInfDamageOnNegInfArmor\": \"MAX_VALUE\"}");
        assertEquals(7.0f, class_1280.method_5496(INF, INF, 0));
        assertEquals(Float.MAX_VALUE, class_1280.method_5496(-INF, -INF, 0));
        write("{\"posInfDamageOnPosInfArmor\": \"ORIGINAL\"}");
        assertEquals(INF, class_1280.method_5496(INF, INF, -8));
    }

    @Test
    void infiniteArmourAtToughnessMinus8OrBelow() throws IOException {
        write("{}");
        // 2.0 is 10 × (1 − 20/25), the largest reduction the formula allows.
        assertEquals(2.0f, class_1280.method_5496(10, INF, -8));
        assertEquals(-INF, class_1280.method_5496(-3, -INF, -8));
        assertEquals(-INF, class_1280.method_5496(-INF, INF, -12));
        assertEquals(INF, class_1280.method_5496(INF, -INF, -12));
    }

    @Test
    void armour125AndInfiniteToughnessKeepInfiniteDamage() throws IOException {
        write("{}");
        // In the plain formula the divisor is 2 + (-8)/4 = 0, so 125 − ∞ = −∞ clamps to its
        // minimum of 25, the factor 1 − 25/25 is 0, and ∞ × 0 is NaN.
        assertEquals(INF, class_1280.method_5496(INF, 125, -8));
        assertEquals(-INF, class_1280.method_5496(-INF, 125, -12));
        assertEquals(-INF, class_1280.method_5496(-INF, 10, INF));
    }

    @Test
    void protectionNanGivesZero() {
        assertEquals(0.0f, class_1280.method_5497(NAN, 5));
        assertEquals(0.0f, class_1280.method_5497(10, NAN));
        assertEquals(8.0f, class_1280.method_5497(10, 5));
    }
}
