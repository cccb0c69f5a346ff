// Stand-in for the game's Block: a named block, solid or not, with the fluid it holds.
package net.minecraft.world.level.block;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.Fluids;

/**
 * getId numbers default states in construction order, not by the game's registry.
 */
public class Block {
    public static final int UPDATE_CLIENTS = 2;
    private static final List<BlockState> IDS = new ArrayList<>();
    private final String name;
    private final boolean solid;
    private final Fluid fluid;
    private final BlockState defaultState;

    public Block(String name, boolean solid, Fluid fluid) {
        this.name = name;
        this.solid = solid;
        this.fluid = fluid;
        this.defaultState = new BlockState(this);
        IDS.add(defaultState);
    }

    public Block(String name, boolean solid) {
        this(name, solid, Fluids.EMPTY);
    }

    public static int getId(BlockState state) {
        return IDS.indexOf(state);
    }

    public BlockState defaultBlockState() {
        return defaultState;
    }

    public boolean isSolid() {
        return solid;
    }

    public Fluid getFluid() {
        return fluid;
    }

    @Override
    public String toString() {
        return name;
    }
}
