// Stand-in for the game's WalkNodeEvaluator: a free spot over a solid block is walkable.
package net.minecraft.world.level.pathfinder;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.block.state.BlockState;

public class WalkNodeEvaluator {
    public static PathType getPathTypeStatic(Mob mob, BlockPos pos) {
        BlockState state = mob.level().getBlockState(pos);
        if (state.isSolid()) return PathType.BLOCKED;
        if (!state.getFluidState().isEmpty()) return PathType.WATER;
        return mob.level().getBlockState(pos.below()).isSolid() ? PathType.WALKABLE : PathType.OPEN;
    }
}
