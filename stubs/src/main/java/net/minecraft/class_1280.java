// Stand-in for Minecraft 1.20.1's DamageUtil (intermediary class_1280): the armour and protection formulas.
package net.minecraft;

public class class_1280 {

    public static float method_5496(float damage, float armor, float armorToughness) {
        float f = 2.0f + armorToughness / 4.0f;
        float g = clamp(armor - damage / f, armor * 0.2f, 20.0f);
        return damage * (1.0f - g / 25.0f);
    }

    public static float method_5497(float damageDealt, float protection) {
        float f = clamp(protection, 0.0f, 20.0f);
        return damageDealt * (1.0f - f / 25.0f);
    }

    /** A value below min gives min, even above max; NaN passes through. */
    static float clamp(float value, float min, float max) {
        return value < min ? min : Math.min(value, max);
    }
}
