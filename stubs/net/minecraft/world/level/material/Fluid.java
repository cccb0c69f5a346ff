// Stand-in for the game's Fluid: a named fluid with the tags it carries.
package net.minecraft.world.level.material;

import java.util.Set;
import net.minecraft.tags.TagKey;

public record Fluid(String name, Set<TagKey<Fluid>> tags) {
}
