/*
 * After PartDefinition bakes a ModelPart, stores the definition's pose on that part as its initial
 * pose and applies the same pose to it.
 */
package renmevia.libs.mixin;

import renmevia.libs.interfaces.IModelPart;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.PartDefinition;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Saves the initial pose on each baked model part and loads it.
 */
@Mixin(PartDefinition.class)
public class PartDefinitionMixin
{
    @Shadow @Final PartPose f_171578_;

    @Inject(
            at = @At("RETURN"),
            method = "bake",
            cancellable = true
    )
    public void bake(int pTexWidth, int pTexHeight, CallbackInfoReturnable<ModelPart> infoReturnable)
    {
        ModelPart modelPart = infoReturnable.getReturnValue();
        // The cast goes through Object because ModelPart implements IModelPart only once the mixin
        // is applied, which the compiler can't see.
        if (modelPart != null)
        {
            ((IModelPart) (Object) modelPart).setInitialPose(this.f_171578_);
            // Passes the same pose to the part's shadowed method, the one resetPose also calls.
            modelPart.m_171322_(this.f_171578_);
        }
    }
}
