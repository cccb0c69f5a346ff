// Stand-in for the game's SubmitNodeCollector: keeps each submitted model pass with its order and render type.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.client.renderer.rendertype.RenderType;

public class SubmitNodeCollector {
    public record ModelPass(int order, EntityModel<?> model, Object state, RenderType renderType, int light, int overlay, int color, int outlineColor) {}

    public final List<ModelPass> passes;
    private final int order;

    public SubmitNodeCollector() {
        this(new ArrayList<>(), 0);
    }

    private SubmitNodeCollector(List<ModelPass> passes, int order) {
        this.passes = passes;
        this.order = order;
    }

    /** A collector that files its passes under the given order, into the same list. */
    public SubmitNodeCollector order(int order) {
        return new SubmitNodeCollector(passes, order);
    }

    public <S extends EntityRenderState> void submitModel(EntityModel<? super S> model, S state, PoseStack poseStack, RenderType renderType, int light, int overlay, int color, Object sprite, int outlineColor, Object crumblingOverlay) {
        // The pose, sprite and crumbling overlay are not kept, so nothing is drawn.
        passes.add(new ModelPass(order, model, state, renderType, light, overlay, color, outlineColor));
    }
}
