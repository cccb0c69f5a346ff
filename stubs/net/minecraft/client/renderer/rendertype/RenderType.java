// Stand-in for the game's RenderType: which texture is drawn, and which kind of pass draws it.
package net.minecraft.client.renderer.rendertype;

import net.minecraft.resources.Identifier;

public record RenderType(Identifier texture, String kind) {
}
