// Stand-in for the game's ModelPart: the root a model is built on; no geometry is modelled.
package net.minecraft.client.model.geom;

public class ModelPart {
}
