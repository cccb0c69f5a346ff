/*
 * Hooks a mob renderer supplies: per-mob texture locations, size factors and the weight blend
 * rate. The default renderers read them in scale and extractRenderState. ModEyeLayer reads the eye
 * locations and skips an eye whose location is null.
 */
package renmevia.libs.entity.renderer.interfaces;

import renmevia.libs.helper.ModResourceLocation;

public interface IMobRenderer<T> {

    public ModResourceLocation getModTextureLocation(T mob);

    public ModResourceLocation getLeftEyeTextureLocation(T mob);

    public ModResourceLocation getRightEyeTextureLocation(T mob);

    public float maleSize();

    public float femaleSize();

    public float babySize();

    public float animationSpeed();

    default public float runStartSpeed() {
        return 0.5F;
    }

    default public boolean canBePushedWhileSitting() {
        return true;
    }
}
