// Stand-in for the game's BlockState: a block's one state.
package net.minecraft.world.level.block.state;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.material.FluidState;

/**
 * Carries no properties, so each block has a single state.
 */
public record BlockState(Block block) {
    public Block getBlock() {
        return block;
    }

    public boolean is(Block other) {
        return block == other;
    }

    public boolean isSolid() {
        return block.isSolid();
    }

    public FluidState getFluidState() {
        return new FluidState(block.getFluid());
    }
}
