// Stand-in for Minecraft 1.20.1's PlayerEntity (intermediary class_1657), which declares its own
// absorption and damage methods; its applyDamage sets absorption once, before health.
package net.minecraft;

public class class_1657 extends class_1309 {

    @Override
    public float method_6067() {
        return super.method_6067();
    }

    @Override
    public void method_6073(float amount) {
        super.method_6073(amount);
    }

    @Override
    public boolean method_5643(class_1282 source, float amount) {
        return super.method_5643(source, amount);
    }

    @Override
    protected void method_6074(class_1282 source, float amount) {
        float before = class_1280.method_5497(class_1280.method_5496(amount, armor, toughness), protection);
        amount = Math.max(before - method_6067(), 0.0f);
        method_6073(method_6067() - (before - amount));
        if (amount != 0.0f) {
            method_6033(method_6032() - amount);
        }
    }
}
