/*
 * Adds the mob, its age in ticks, its walk animation position and speed, and a baby flag to the
 * armed-entity render state.
 */
package renmevia.libs.helper;

import net.minecraft.client.renderer.entity.state.ArmedEntityRenderState;
import net.minecraft.world.entity.Mob;

public class ModMobRenderState extends ArmedEntityRenderState {

    public Mob entity;
    public float ageInTicks;
    public float walkAnimationPos;
    public float walkAnimationSpeed;
    public boolean isBaby;

}
