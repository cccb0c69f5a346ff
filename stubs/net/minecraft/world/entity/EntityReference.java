// Stand-in for the game's EntityReference: an entity known by its UUID.
package net.minecraft.world.entity;

import java.util.UUID;
import net.minecraft.world.level.Level;

/**
 * Keeps only the UUID; the game's reference made by of also holds the entity itself.
 */
public record EntityReference<T extends Entity>(UUID uuid) {
    public static <T extends Entity> EntityReference<T> of(T entity) {
        return new EntityReference<>(entity.getUUID());
    }

    public UUID getUUID() {
        return uuid;
    }

    public boolean matches(Entity entity) {
        return entity != null && uuid.equals(entity.getUUID());
    }

    public T getEntity(Level level, Class<T> type) {
        Entity entity = level.getEntity(uuid);
        return type.isInstance(entity) ? type.cast(entity) : null;
    }
}
