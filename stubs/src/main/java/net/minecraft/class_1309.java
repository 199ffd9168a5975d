// Stand-in for Minecraft 1.20.1's LivingEntity (intermediary class_1309): health, absorption and the
// damage path that the mod's mixins change. Armour, toughness and protection are plain fields here.
package net.minecraft;

public class class_1309 {

    public float armor;
    public float toughness;
    public float protection;
    private float health = 20.0f;
    private float absorption;

    public float method_6032() {
        return health;
    }

    public void method_6033(float health) {
        this.health = class_1280.clamp(health, 0.0f, 20.0f);
    }

    public void method_6025(float amount) {
        if (method_6032() > 0.0f) {
            method_6033(method_6032() + amount);
        }
    }

    public float method_6067() {
        return absorption;
    }

    public void method_6073(float amount) {
        absorption = Math.max(amount, 0.0f);
    }

    /**
     * Only a dead target is refused here; the game's LivingEntity damage method also refuses
     * invulnerable targets, among other checks.
     */
    public boolean method_5643(class_1282 source, float amount) {
        if (method_6032() <= 0.0f) {
            return false;
        }
        method_6074(source, amount);
        return true;
    }

    protected void method_6074(class_1282 source, float amount) {
        float before = class_1280.method_5497(class_1280.method_5496(amount, armor, toughness), protection);
        amount = Math.max(before - method_6067(), 0.0f);
        method_6073(method_6067() - (before - amount));
        if (amount != 0.0f) {
            method_6033(method_6032() - amount);
            method_6073(method_6067() - amount);
        }
    }
}
