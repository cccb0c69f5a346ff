// Stand-in for the game's FluidState: the fluid standing at a position.
package net.minecraft.world.level.material;

import net.minecraft.tags.TagKey;

public record FluidState(Fluid fluid) {
    public boolean is(TagKey<Fluid> tag) {
        return fluid.tags().contains(tag);
    }

    public boolean isEmpty() {
        return fluid == Fluids.EMPTY;
    }
}
