// Stand-in for the game's Biome: only used as a key's and a tag's type here.
package net.minecraft.world.level.biome;

public class Biome {
}
