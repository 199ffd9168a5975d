/*
 * Applies to class_1657 the same method_6074 rewrite as the class_1309 mixin, and cancels
 * method_6074, method_6073 and method_5643 when given NaN. These injections target class_1657's
 * own methods, so they run when that class's code runs.
 */
package bellalix.qed.mixin;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.llamalad7.mixinextras.sugar.Local;

import bellalix.qed.config.Config;

import net.minecraft.class_1282;
import net.minecraft.class_1657;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1657.class)
public abstract class PlayerEntityMixin {

	@Shadow
	public abstract float method_6067();

	/**
	 * No ordinal is given, so every call to method_6073 inside class_1657's method_6074 is
	 * wrapped, not only the first.
	 */
	@WrapOperation(
			method = "method_6074",
			at = @At(
					value = "INVOKE",
					target = "Lnet/minecraft/class_1657;method_6073(F)V"
			)
	)
	private void wrapSetAbsorptionAmount(class_1657 instance, float amount, Operation<Void> original,
	                                     @Local(index = 3) float damageBeforeAbsorbed) {
		if (Config.getInstance().isEnableMathFix()) {
			// The value goes from method_6067 down to zero and no lower; for example, with 3 and
			// damage 1, it is 3 - 1 = 2.
			original.call(instance, this.method_6067() - Math.min(damageBeforeAbsorbed, this.method_6067()));
		} else {
			// Without the fix, the amount from method_6074 goes through as computed.
			original.call(instance, amount);
		}

	}

	@Inject(method = "method_6074", at = @At("HEAD"), cancellable = true)
	private void onApplyDamage(class_1282 source, float amount, CallbackInfo ci) {
		if (Float.isNaN(amount)) {
			// Cancelling here skips all of this class's method_6074 body for NaN damage.
			ci.cancel();
		}
	}

	@Inject(method = "method_6073", at = @At("HEAD"), cancellable = true)
	private void onSetAbsorptionAmount(float amount, CallbackInfo ci) {
		if (Float.isNaN(amount)) {
			ci.cancel();
		}
	}

	@Inject(method = "method_5643", at = @At("HEAD"), cancellable = true)
	private void onDamage(class_1282 source, float amount, CallbackInfoReturnable<Boolean> cir) {
		if (Float.isNaN(amount)) {
			// Returning false without running the body means a NaN amount never counts as a hit.
			cir.setReturnValue(false);
		}
	}
}
