// Stand-in for the game's LevelReader: what can be read of a level.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;

/**
 * isUnobstructed always gives true; the game checks other entities in the way.
 */
public interface LevelReader {
    BlockState getBlockState(BlockPos pos);

    FluidState getFluidState(BlockPos pos);

    int getSkyDarken();

    int getSeaLevel();

    int getRawBrightness(BlockPos pos, int skyDarkening);

    boolean noCollision(Entity entity, AABB box);

    default boolean isUnobstructed(Entity entity) {
        return true;
    }
}
