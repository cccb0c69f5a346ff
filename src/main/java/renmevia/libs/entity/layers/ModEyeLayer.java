/*
 * Draws extra eye passes over a mob's model. Drawing happens only when the render state's entity
 * is an IAnimal, the state is not invisible, and the owning renderer implements IMobRenderer. Each
 * eye is handled on its own: a pass is submitted when that eye's variant is above zero and its
 * texture location is non-null. A mob can therefore get zero, one or two eye passes, each
 * redrawing the whole parent model with that eye's texture.
 */
package renmevia.libs.entity.layers;

import renmevia.libs.entity.interfaces.IAnimal;
import renmevia.libs.entity.renderer.interfaces.IMobRenderer;
import renmevia.libs.entity.renderer.model.DefaultAnimatedModel;
import renmevia.libs.helper.ModMobRenderState;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.rendertype.RenderTypes;

public class ModEyeLayer extends RenderLayer<ModMobRenderState, DefaultAnimatedModel> {
    /**
     * Kept because RenderLayer only exposes the parent model, and submit needs the renderer itself
     * to check for IMobRenderer and ask it for eye textures.
     */
    MobRenderer renderer;

    public ModEyeLayer(MobRenderer renderer) {
        super(renderer);
        this.renderer = renderer;
    }

    @Override
    public void submit(PoseStack poseStack, SubmitNodeCollector collector, int lightLevel, ModMobRenderState state, float yRot, float xRot) {
        // All three conditions must hold together; if any fails, the layer submits nothing for
        // this frame.
        if(state.entity instanceof IAnimal mob && !state.isInvisible && renderer instanceof IMobRenderer mobRenderer) {
            int leftEyeVariant = mob.getLeftEyeVariant();
            // A variant of 0 or below means no left-eye pass. The texture location is fetched
            // twice, once for the null check and once for get().
            if(leftEyeVariant > 0 && mobRenderer.getLeftEyeTextureLocation(mob) != null) {
                int overlayTexture = LivingEntityRenderer.getOverlayCoords(state, 0.0F);
                // Colour -1 is all bits set, so the texture is drawn untinted. The state's outline
                // colour is passed through so glowing outlines include the eyes.
                collector.order(1).submitModel(this.getParentModel(), state, poseStack, RenderTypes.entityCutout(mobRenderer.getLeftEyeTextureLocation(mob).get()), lightLevel, overlayTexture, -1, null, state.outlineColor, null);
            }
            int rightEyeVariant = mob.getRightEyeVariant();
            // Same rule as the left eye, checked separately, so a mob can show only one eye
            // texture.
            if(rightEyeVariant > 0 && mobRenderer.getRightEyeTextureLocation(mob) != null) {
                int overlayTexture = LivingEntityRenderer.getOverlayCoords(state, 0.0F);
                collector.order(1).submitModel(this.getParentModel(), state, poseStack, RenderTypes.entityCutout(mobRenderer.getRightEyeTextureLocation(mob).get()), lightLevel, overlayTexture, -1, null, state.outlineColor, null);
            }
        }
    }
}
