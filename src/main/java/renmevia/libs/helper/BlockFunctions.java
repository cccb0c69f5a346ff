/*
 * Streams the block state at every position inside a box, both corners included, looking each one
 * up from the given level.
 */
package renmevia.libs.helper;

import java.util.stream.Stream;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

public class BlockFunctions {

    public static Stream<BlockState> getBlockStates(AABB range, Level level) {
        return BlockPos.betweenClosedStream(range).map(level::getBlockState);
    }

}
