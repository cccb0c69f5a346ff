// Stand-in for the game's ArmedEntityRenderState.
package net.minecraft.client.renderer.entity.state;

public class ArmedEntityRenderState extends LivingEntityRenderState {
}
