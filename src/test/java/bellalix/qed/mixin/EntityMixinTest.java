/*
 * Deals damage to plain entities and to players, whose class overrides the absorption and damage
 * methods, and checks how absorption and health change for finite, infinite and NaN amounts.
 */
package bellalix.qed.mixin;

import net.minecraft.class_1282;
import net.minecraft.class_1309;
import net.minecraft.class_1657;

import java.io.IOException;

import org.junit.jupiter.api.Test;

import static bellalix.qed.config.ConfigTest.write;
import static org.junit.jupiter.api.Assertions.*;

class EntityMixinTest {

    /**
     * Armour, toughness and protection stay 0, so the damage reaches absorption unchanged.
     */
    static class_1309 damaged(class_1309 target, float absorption, float damage) {
        target.method_6073(absorption);
        target.method_5643(new class_1282(), damage);
        return target;
    }

    @Test
    void absorptionTakesDamageFirst() throws IOException {
        write("{}");
        // 6 damage on 4 absorption: absorption falls to 0 and the remaining 2 comes off health, so
        // 20 − 2 = 18.
        class_1309 entity = damaged(new class_1309(), 4, 6);
        assertEquals(0.0f, entity.method_6067());
        assertEquals(18.0f, entity.method_6032());
        assertEquals(2.0f, damaged(new class_1657(), 4, 2).method_6067());
    }

    @Test
    void infiniteDamageOnPlayerAbsorption() throws IOException {
        write("{}");
        class_1309 player = damaged(new class_1657(), 4, Float.POSITIVE_INFINITY);
        assertEquals(0.0f, player.method_6067());
        assertEquals(0.0f, player.method_6032());
        write("{\"enableMathFix\": false}");
        // With the fix off, 4 − (∞ − ∞) is NaN, so the expected 4.0 means that NaN write leaves
        // absorption untouched.
        assertEquals(4.0f, damaged(new class_1657(), 4, Float.POSITIVE_INFINITY).method_6067());
    }

    @Test
    void nanChangesNothing() throws IOException {
        write("{}");
        for (class_1309 target : new class_1309[] {new class_1309(), new class_1657()}) {
            target.method_6073(3);
            target.method_6033(15);
            target.method_6073(Float.NaN);
            target.method_6033(Float.NaN);
            target.method_6025(Float.NaN);
            assertFalse(target.method_5643(new class_1282(), Float.NaN));
            assertEquals(3.0f, target.method_6067());
            assertEquals(15.0f, target.method_6032());
        }
    }
}
