/*
 * Extends ModelPart with a per-axis scale and a remembered initial pose, and implements IModelPart
 * so other code can reach both through a cast. The @Shadow fields are ModelPart's own, so the
 * offset methods change the part's live values directly. Two hooks run at the end of ModelPart
 * methods: one sets the scale back to 1 when a pose is loaded, and the other multiplies the pose
 * stack by the scale after the part's translation and rotation.
 */
package renmevia.libs.mixin;

import renmevia.libs.interfaces.IModelPart;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Vector3f;

import java.util.List;
import java.util.Map;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ModelPart.class)
public abstract class ModelPartMixin implements IModelPart
{
    /**
     * offsetPos increments this field and the next two, each by one component of the vector.
     */
    @Shadow
    public float f_104200_;

    @Shadow
    public float f_104201_;

    @Shadow
    public float f_104202_;

    /**
     * offsetRotation increments this field and the next two in the same way.
     */
    @Shadow
    public float f_104203_;

    @Shadow
    public float f_104204_;

    @Shadow
    public float f_104205_;

    @Shadow
    abstract void m_171322_(PartPose pose);

    @Shadow
    public boolean f_104207_ = true;

    @Shadow
    public @Final Map<String, ModelPart> f_104213_;

    @Shadow
    @Final
    public List<ModelPart.Cube> f_104212_;

    /**
     * These added fields start at 0, not 1, and become 1 only when the loadPose hook runs; until
     * then translateAndRotate would scale the part by zero.
     */
    public float xScale;
    public float yScale;
    public float zScale;

    /**
     * resetPose uses this default until setInitialPose replaces it.
     */
    public PartPose initialPose = PartPose.f_171404_;

    @Override
    public PartPose getInitialPose()
    {
        return this.initialPose;
    }

    @Override
    public void setInitialPose(PartPose pose)
    {
        this.initialPose = pose;
    }

    @Override
    public void resetPose()
    {
        this.m_171322_(initialPose);
    }

    /**
     * Resets the scale to 1 whenever a pose is loaded.
     */
    @Inject(
            at = { @At("RETURN") },
            method = { "loadPose" },
            cancellable = true
    )
    public void loadPose(PartPose pPose, CallbackInfo pInfo)
    {
        // This runs at RETURN, after the target has applied the pose, so each pose load drops any
        // scale offsets added earlier.
        this.xScale = 1.0F;
        this.yScale = 1.0F;
        this.zScale = 1.0F;
    }

    /**
     * Checks whether this part has a child with the given name.
     */
    @Override
    public boolean hasChild(String name)
    {
        // Looks only at the keys of this part's own map, not at the maps of its children.
        return this.f_104213_.containsKey(name);
    }

    @Override
    public void offsetPos(Vector3f pos)
    {
        this.f_104200_ += pos.m_122239_();
        this.f_104201_ += pos.m_122260_();
        this.f_104202_ += pos.m_122269_();
    }

    @Override
    public void offsetRotation(Vector3f rotation)
    {
        this.f_104203_ += rotation.m_122239_();
        this.f_104204_ += rotation.m_122260_();
        this.f_104205_ += rotation.m_122269_();
    }

    @Override
    public void offsetScale(Vector3f scale)
    {
        // Adds rather than sets. From the reset value 1, an offset of 0.5 on the first component
        // gives 1.5 on that axis, and a second identical call gives 2.0.
        this.xScale += scale.m_122239_();
        this.yScale += scale.m_122260_();
        this.zScale += scale.m_122269_();
    }

    @Override
    public float xScale()
    {
        return this.xScale;
    }

    @Override
    public void xScale(float p_189379_)
    {
        this.xScale = p_189379_;
    }

    public float yScale()
    {
        return this.yScale;
    }

    public float zScale()
    {
        return this.zScale;
    }

    @Override
    public void yScale(float p_189361_)
    {
        this.yScale = p_189361_;
    }

    @Override
    public void zScale(float p_189410_)
    {
        this.zScale = p_189410_;
    }

    /**
     * Applies the scale after translation and rotation, unless it is 1 on every axis.
     */
    @Inject(
            at = { @At("RETURN") },
            method = { "translateAndRotate" },
            cancellable = true
    )
    public void translateAndRotate(PoseStack pPoseStack, CallbackInfo pInfo)
    {
        // Because it runs after the target's own translation and rotation, the scale acts in the
        // part's rotated local frame; an exact 1 on all three axes skips the call.
        if (this.xScale != 1 || this.yScale != 1 || this.zScale != 1) pPoseStack.m_85841_(this.xScale, this.yScale, this.zScale);
    }
}
