// Stand-in for the game's EntityRenderState: the per-frame fields the library reads.
package net.minecraft.client.renderer.entity.state;

public class EntityRenderState {
    public boolean isInvisible;
    public int outlineColor;
}
