/*
 * Checks that getBlockStates streams the state of every block in an AABB with both corners
 * included, filling empty positions with air.
 */
package renmevia.libs.helper;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

class BlockFunctionsTest {
    @Test
    void givesEveryStateInTheBoxCornersIncluded() {
        ServerLevel level = new ServerLevel();
        BlockState stone = Blocks.STONE.defaultBlockState(), dirt = Blocks.DIRT.defaultBlockState(), grass = Blocks.GRASS_BLOCK.defaultBlockState();
        level.setBlock(new BlockPos(1, 2, 3), stone, 3);
        level.setBlock(new BlockPos(3, 3, 6), dirt, 3);
        level.setBlock(new BlockPos(4, 3, 6), grass, 3);

        List<BlockState> states = BlockFunctions.getBlockStates(new AABB(1, 2, 3, 3, 3, 6), level).toList();
        // The box runs from (1,2,3) to (3,3,6) inclusive, which is 3 × 2 × 4 = 24 positions. Grass
        // at x 4 lies outside, so after stone and dirt, 22 positions are air.
        assertEquals(3 * 2 * 4, states.size());
        assertEquals(1, Collections.frequency(states, stone));
        assertEquals(1, Collections.frequency(states, dirt));
        assertEquals(22, Collections.frequency(states, Blocks.AIR.defaultBlockState()));
    }
}
