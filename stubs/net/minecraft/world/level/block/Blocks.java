// Stand-in for the game's Blocks: the blocks the library and its tests name.
package net.minecraft.world.level.block;

import net.minecraft.world.level.material.Fluids;

public final class Blocks {
    public static final Block AIR = new Block("air", false);
    public static final Block STONE = new Block("stone", true);
    public static final Block GRASS_BLOCK = new Block("grass_block", true);
    public static final Block DIRT = new Block("dirt", true);
    public static final Block SHORT_GRASS = new Block("short_grass", false);
    public static final Block WATER = new Block("water", false, Fluids.WATER);
    public static final Block OAK_LEAVES = new LeavesBlock("oak_leaves");
}
