/*
 * Mixes into class_1309 to change how method_6074 passes its value to method_6073, and to stop NaN
 * amounts at the start of several methods. When the config math fix is on, the wrapped call gets
 * the result of method_6067 minus the captured damage, clamped to that result. The NaN guards
 * cancel method_6073, method_6033, method_6025 and method_6074, and make method_5643 return false.
 */
package bellalix.qed.mixin;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.llamalad7.mixinextras.sugar.Local;

import bellalix.qed.config.Config;

import net.minecraft.class_1282;
import net.minecraft.class_1309;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1309.class)
public abstract class LivingEntityMixin {

	/**
	 * Shadowing lets the mixin call the target's own method_6067 on this instance.
	 */
	@Shadow
	public abstract float method_6067();

	/**
	 * ordinal = 0 wraps only the first call to method_6073 inside method_6074.
	 */
	@WrapOperation(
			method = "method_6074",
			at = @At(
					value = "INVOKE",
					target = "Lnet/minecraft/class_1309;method_6073(F)V",
					ordinal = 0
			)
	)
	private void wrapSetAbsorptionAmount(class_1309 instance, float amount, Operation<Void> original,
	                                     @Local(index = 3) float damageBeforeAbsorbed) {
		if (Config.getInstance().isEnableMathFix()) {
			// The min keeps the result at zero or above: with method_6067 at 4 and damage 6, 4 -
			// min(6, 4) = 0; with damage 1.5, 4 - 1.5 = 2.5.
			original.call(instance, this.method_6067() - Math.min(damageBeforeAbsorbed, this.method_6067()));
		} else {
			// With the flag off, the value computed by method_6074 passes through unchanged.
			original.call(instance, amount);
		}

	}

	@Inject(method = "method_6073", at = @At("HEAD"), cancellable = true)
	private void onSetAbsorptionAmount(float amount, CallbackInfo ci) {
		// Cancelling at HEAD leaves the stored value untouched when a NaN arrives.
		if (Float.isNaN(amount)) {
			ci.cancel();
		}
	}

	@Inject(method = "method_6033", at = @At("HEAD"), cancellable = true)
	private void onSetHealth(float health, CallbackInfo ci) {
		if (Float.isNaN(health)) {
			ci.cancel();
		}
	}

	@Inject(method = "method_6025", at = @At("HEAD"), cancellable = true)
	private void onHeal(float amount, CallbackInfo ci) {
		if (Float.isNaN(amount)) {
			ci.cancel();
		}
	}

	@Inject(method = "method_5643", at = @At("HEAD"), cancellable = true)
	private void onDamage(class_1282 source, float amount, CallbackInfoReturnable<Boolean> cir) {
		if (Float.isNaN(amount)) {
			// Setting a return value on a cancellable callback skips the method body and reports
			// false to the caller.
			cir.setReturnValue(false);
		}
	}

	@Inject(method = "method_6074", at = @At("HEAD"), cancellable = true)
	private void onApplyDamage(class_1282 source, float amount, CallbackInfo ci) {
		if (Float.isNaN(amount)) {
			ci.cancel();
		}
	}
}
