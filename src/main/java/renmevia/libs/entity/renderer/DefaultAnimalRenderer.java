/*
 * Base renderer for DefaultAnimal subclasses. It adds ModEyeLayer at construction and gets body
 * textures, sizes and blend rate from the IMobRenderer hooks a subclass supplies.
 * extractRenderState stores the entity in the ModMobRenderState and smooths the mob's walk and run
 * weights each call. getTextureLocation, scale and the eye layer later cast that stored entity
 * back, so extraction must come first.
 */
package renmevia.libs.entity.renderer;

import renmevia.libs.entity.DefaultAnimal;
import renmevia.libs.entity.layers.ModEyeLayer;
import renmevia.libs.entity.renderer.interfaces.IMobRenderer;
import renmevia.libs.entity.renderer.model.DefaultAnimatedModel;
import renmevia.libs.helper.ModMobRenderState;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.Identifier;
import net.minecraft.util.Mth;

public abstract class DefaultAnimalRenderer<T extends DefaultAnimal> extends MobRenderer<T, ModMobRenderState, DefaultAnimatedModel> implements IMobRenderer<T> {

    public DefaultAnimalRenderer(EntityRendererProvider.Context context, DefaultAnimatedModel model, float shadow) {
        super(context, model, shadow);
        // The layer receives this renderer so it can reach the eye-texture hooks of the concrete
        // subclass.
        this.addLayer(new ModEyeLayer(this));
    }

    @Override
    public Identifier getTextureLocation(ModMobRenderState state) {
        // Unchecked cast that relies on extractRenderState having stored a T in state.entity.
        return getModTextureLocation((T) state.entity).get();
    }

    @Override
    public void scale(ModMobRenderState state, PoseStack poseStack) {
        float size = maleSize();
        DefaultAnimal mob = (DefaultAnimal) state.entity;
        // A negative age counts as a baby, and babies use babySize whatever their gender. Adults
        // with gender variant 1 use femaleSize; every other value keeps maleSize.
        if(mob.getAge() < 0) {
            size = babySize();
        } else {
            if(mob.getGenderVariant() == 1) {
                size = femaleSize();
            }
        }
        // The uniform scale is applied before super.scale, so any scaling done there multiplies
        // with it.
        poseStack.scale(size, size, size);
        super.scale(state, poseStack);
    }

    @Override
    public ModMobRenderState createRenderState() {
        return new ModMobRenderState();
    }

    @Override
    public void extractRenderState(T mob, ModMobRenderState state, float partialTick) {
        super.extractRenderState(mob, state, partialTick);
        // When behaviour type is 4 and canBePushedWhileSitting is false, both weights decay toward
        // zero; otherwise walk speed chooses between walking and running.
        if(mob.getBehaviorType() != 4 || canBePushedWhileSitting()) {
            // Example with animationSpeed 0.1, runSpeedLerp 0 and speed 0.8 (above the default
            // threshold 0.5): runSpeedLerp becomes 0 + 0.1 × (0.8 − 0) = 0.08, while walkSpeedLerp
            // shrinks by a tenth.
            if(mob.walkAnimation.speed() > runStartSpeed()) {
                // These weights live on the mob and move a fraction toward their target on every
                // extraction, so they ease in over several frames instead of jumping.
                mob.runSpeedLerp = Mth.lerp(animationSpeed(), mob.runSpeedLerp, mob.walkAnimation.speed());
                mob.walkSpeedLerp = Mth.lerp(animationSpeed(), mob.walkSpeedLerp, 0.0F);
            } else {
                mob.runSpeedLerp = Mth.lerp(animationSpeed(), mob.runSpeedLerp, 0.0F);
                mob.walkSpeedLerp = Mth.lerp(animationSpeed(), mob.walkSpeedLerp, mob.walkAnimation.speed());
            }
        } else {
            mob.runSpeedLerp = Mth.lerp(animationSpeed(), mob.runSpeedLerp, 0.0F);
            mob.walkSpeedLerp = Mth.lerp(animationSpeed(), mob.walkSpeedLerp, 0.0F);
        }
        state.entity = mob;
        state.ageInTicks = mob.tickCount + partialTick;
        // Passengers and dead mobs get zero walk position and speed, so no leg cycle is played for
        // them.
        if(!mob.isPassenger() && mob.isAlive()) {
            state.walkAnimationPos = mob.walkAnimation.position(partialTick);
            state.walkAnimationSpeed = mob.walkAnimation.speed(partialTick);
        } else {
            state.walkAnimationPos = 0.0F;
            state.walkAnimationSpeed = 0.0F;
        }
        state.isBaby = mob.isBaby();
    }
}
