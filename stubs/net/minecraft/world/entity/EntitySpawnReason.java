// Stand-in for the game's EntitySpawnReason.
package net.minecraft.world.entity;

/**
 * Only five reasons here; the game's enum has many more.
 */
public enum EntitySpawnReason {
    NATURAL,
    SPAWNER,
    TRIAL_SPAWNER,
    BREEDING,
    SPAWN_ITEM_USE;

    public static boolean isSpawner(EntitySpawnReason reason) {
        return reason == SPAWNER || reason == TRIAL_SPAWNER;
    }
}
