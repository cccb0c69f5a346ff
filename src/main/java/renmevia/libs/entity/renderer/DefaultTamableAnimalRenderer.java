/*
 * Renderer base for DefaultTamableAnimal subclasses, following the same flow as the plain animal
 * renderer. The constructor adds ModEyeLayer. Each extraction eases the mob's run and walk weights
 * and copies the entity, age ticks, walk cycle and baby flag into the state. Texture lookup and
 * scaling then read the entity back out of that state, so they depend on extraction having run for
 * the same state.
 */
package renmevia.libs.entity.renderer;

import renmevia.libs.entity.layers.ModEyeLayer;
import renmevia.libs.entity.renderer.interfaces.IMobRenderer;
import renmevia.libs.entity.renderer.model.DefaultAnimatedModel;
import renmevia.libs.entity.tamable.DefaultTamableAnimal;
import renmevia.libs.helper.ModMobRenderState;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.Identifier;
import net.minecraft.util.Mth;

public abstract class DefaultTamableAnimalRenderer<T extends DefaultTamableAnimal> extends MobRenderer<T, ModMobRenderState, DefaultAnimatedModel> implements IMobRenderer<T> {

    public DefaultTamableAnimalRenderer(EntityRendererProvider.Context context, DefaultAnimatedModel model, float shadow) {
        super(context, model, shadow);
        // Passing this renderer lets the eye layer call the subclass's left and right eye texture
        // hooks.
        this.addLayer(new ModEyeLayer(this));
    }

    @Override
    public Identifier getTextureLocation(ModMobRenderState state) {
        // The cast to T holds only because extractRenderState put the tamable mob into
        // state.entity.
        return getModTextureLocation((T) state.entity).get();
    }

    @Override
    public void scale(ModMobRenderState state, PoseStack poseStack) {
        float size = maleSize();
        DefaultTamableAnimal mob = (DefaultTamableAnimal) state.entity;
        // Age below zero picks babySize first; only grown mobs are checked for gender, where
        // variant 1 means femaleSize and any other value keeps maleSize.
        if(mob.getAge() < 0) {
            size = babySize();
        } else {
            if(mob.getGenderVariant() == 1) {
                size = femaleSize();
            }
        }
        // Scaling here, before delegating, makes the size factor compound with whatever
        // super.scale applies.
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
        // Behaviour type 4 freezes both weights toward zero unless canBePushedWhileSitting returns
        // true, its default.
        if(mob.getBehaviorType() != 4 || canBePushedWhileSitting()) {
            // Speeds above runStartSpeed feed the run weight and fade the walk weight. For
            // example, with speed 0.3, walkSpeedLerp 0.2 and animationSpeed 0.5, walkSpeedLerp
            // becomes 0.25.
            if(mob.walkAnimation.speed() > runStartSpeed()) {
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
        // Riding or dead mobs report zero walk position and speed, so their legs stay still.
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
