package renmevia.libs.entity.renderer.model;

import renmevia.libs.helper.ModMobRenderState;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelPart;

/**
 * Model type of the default renderers and the eye layer. The mod that uses the library draws its
 * own model on it: it builds the parts under the root and poses them in setupAnim from the state,
 * which carries the entity (with its walk and run blends), ageInTicks and the walk animation.
 */
public abstract class DefaultAnimatedModel extends EntityModel<ModMobRenderState> {

    /**
     * The root is handed to EntityModel unchanged; subclasses pass in the part tree they built.
     */
    public DefaultAnimatedModel(ModelPart root) {
        super(root);
    }

    /**
     * Kept abstract so every model has to pose its parts from the render state.
     */
    @Override
    public abstract void setupAnim(ModMobRenderState state);
}
