// Stand-in for the game's ModelLayerLocation: a model id and a layer name, held as values.
package net.minecraft.client.model.geom;

import net.minecraft.resources.Identifier;

public record ModelLayerLocation(Identifier model, String layer) {
}
