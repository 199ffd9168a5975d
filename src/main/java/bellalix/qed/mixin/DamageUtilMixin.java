/*
 * Hooks method_5496 (damage, armor, armorToughness) and method_5497 (damageDealt, protection) of
 * class_1280. At HEAD, a handler either sets a return value, which skips the original body, or
 * returns without one so the original runs. NaN inputs and zero damage always give 0. When the
 * config's math fix is enabled, a set of infinite-value cases gets fixed results, with two of them
 * read from Config. At RETURN, any NaN result is replaced with 0.
 */
package bellalix.qed.mixin;

import bellalix.qed.config.Config;

import net.minecraft.class_1280;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1280.class)
public class DamageUtilMixin {

    @Inject(method = "method_5496", at = @At("HEAD"), cancellable = true)
    private static void onGetDamageLeftHead(float damage, float armor, float armorToughness,
                                             CallbackInfoReturnable<Float> cir) {
        // NaN处理在HEAD（合理的输入验证）
        if (Float.isNaN(damage) || Float.isNaN(armor) || Float.isNaN(armorToughness) || damage == 0) {
            // This runs before the config check, so zero damage yields 0 even when the math fix is
            // disabled.
            cir.setReturnValue(0.0f);
            return;
        }

        Config config = Config.getInstance();
        // When the fix is disabled, only the NaN/zero guard above and the RETURN guard stay
        // active.
        if (!config.isEnableMathFix()) {
            return;
        }

        // 无穷护甲值的修复分支
        if (Float.isInfinite(armor)) {
            // Inner branches with no fixed result do not go straight to the original. They
            // continue to the armor-125 and infinite-toughness checks below.
            if (armor > 0) {
                // 正无穷护甲
                if (damage > 0) {
                    if (Float.isInfinite(damage)) {
                        // 正无穷伤害打正无穷护甲 → 可配置
                        var fix = config.getPosInfDamageOnPosInfArmorValue();
                        if (fix != null) {
                            // With default config, +inf damage on +inf armor returns 1.0.
                            cir.setReturnValue(fix);
                            return;
                        }
                        // Reached only when the configured behavior gives null. Example: toughness
                        // 0 returns +inf, while toughness -10 continues to the later checks.
                        if (armorToughness >= -8) {
                            cir.setReturnValue(damage);
                            return;
                        }
                        // toughness < -8时回归原版逻辑
                    } else {
                        // 普通伤害打正无穷护甲
                        if (armorToughness == -8) {
                            // Only toughness exactly -8 matches. Example: damage 10 gives 2.0.
                            cir.setReturnValue(damage * 0.2f);
                            return;
                        }
                        // toughness != -8时回归原版逻辑
                    }
                } else {
                    // damage < 0打正无穷护甲
                    if (Float.isInfinite(damage) && (armorToughness < -8)) {
                        cir.setReturnValue(damage);
                        return;
                    }
                    // 其他情况回归原版逻辑
                }
            } else {
                // 负无穷护甲
                if (damage < 0) {
                    if (Float.isInfinite(damage)) {
                        // 负无穷伤害打负无穷护甲 → 可配置
                        var fix = config.getNegInfDamageOnNegInfArmorValue();
                        // With default config, -inf damage on -inf armor returns 0.0.
                        if (fix != null) {
                            cir.setReturnValue(fix);
                            return;
                        }
                        if (armorToughness >= -8) {
                            cir.setReturnValue(damage);
                            return;
                        }
                        // toughness < -8时回归原版逻辑
                    } else {
                        // 普通负伤害打负无穷护甲
                        if (armorToughness == -8) {
                            // Example: damage -3 with toughness exactly -8 gives negative
                            // infinity.
                            cir.setReturnValue(Float.NEGATIVE_INFINITY);
                            return;
                        }
                        // toughness != -8时回归原版逻辑
                    }
                } else {
                    // damage > 0打负无穷护甲
                    if (Float.isInfinite(damage) && (armorToughness < -8)) {
                        cir.setReturnValue(damage);
                        return;
                    }
                    // 其他情况回归原版逻辑
                }
            }
        }

        // damage = +inf, armor = 125, toughness >= -8时直接输出damage
        if (damage == Float.POSITIVE_INFINITY && armor == 125.0f && armorToughness >= -8) {
            cir.setReturnValue(damage);
            return;
        }

        // 对称处理：damage = -inf, armor = 125, toughness < -8
        if (damage == Float.NEGATIVE_INFINITY && armor == 125.0f && armorToughness < -8) {
            cir.setReturnValue(damage);
            return;
        }

        // 两侧无穷全豁免 → 输出damage
        if (Float.isInfinite(damage) && Float.isInfinite(armorToughness)) {
            cir.setReturnValue(damage);
            return;
        }
    }

    @Inject(method = "method_5496", at = @At("RETURN"), cancellable = true)
    private static void onGetDamageLeftReturn(float damage, float armor, float armorToughness,
                                               CallbackInfoReturnable<Float> cir) {
        // RETURN注入：所有代码路径共享的输出兜底验证
        if (Float.isNaN(cir.getReturnValueF())) {
            // A NaN result turns into 0 so callers never receive NaN.
            cir.setReturnValue(0.0f);
        }
    }

    @Inject(method = "method_5497", at = @At("HEAD"), cancellable = true)
    private static void onGetInflictedDamageHead(float damageDealt, float protection,
                                                  CallbackInfoReturnable<Float> cir) {
        // NaN处理在HEAD（合理的输入验证）
        if (Float.isNaN(damageDealt) || Float.isNaN(protection)) {
            // A NaN in either input gives 0 without running the original body.
            cir.setReturnValue(0.0f);
            return;
        }
    }

    @Inject(method = "method_5497", at = @At("RETURN"), cancellable = true)
    private static void onGetInflictedDamageReturn(float damageDealt, float protection,
                                                    CallbackInfoReturnable<Float> cir) {
        // RETURN注入：所有代码路径共享的输出兜底验证
        if (Float.isNaN(cir.getReturnValueF())) {
            // Mirrors the guard for method_5496: a NaN result becomes 0.
            cir.setReturnValue(0.0f);
        }
    }
}
