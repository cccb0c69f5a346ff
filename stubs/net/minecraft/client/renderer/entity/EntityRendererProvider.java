// Stand-in for the game's EntityRendererProvider: makes a renderer from a context.
package net.minecraft.client.renderer.entity;

import net.minecraft.world.entity.Entity;

@FunctionalInterface
public interface EntityRendererProvider<T extends Entity> {
    EntityRenderer<T, ?> create(Context context);

    // Stand-in for the game's EntityRendererProvider.Context: nothing the library reads.
    class Context {
    }
}
