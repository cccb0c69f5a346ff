// Stand-in for the game's RenderTypes: names the kind of pass for a texture.
package net.minecraft.client.renderer.rendertype;

import net.minecraft.resources.Identifier;

public class RenderTypes {
    public static RenderType entityCutout(Identifier texture) {
        return new RenderType(texture, "entity_cutout");
    }
}
