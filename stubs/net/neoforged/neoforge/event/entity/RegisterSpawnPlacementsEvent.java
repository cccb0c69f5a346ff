// Stand-in for the loader's RegisterSpawnPlacementsEvent: keeps each placement registered, in order.
package net.neoforged.neoforge.event.entity;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.SpawnPlacementType;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.level.levelgen.Heightmap;

/**
 * Appends each registration to a list, unlike NeoForge, which merges repeat registrations for one
 * entity type by their operation.
 */
public class RegisterSpawnPlacementsEvent {
    public enum Operation { OR, AND, REPLACE }

    public record Placement(EntityType<?> entityType, SpawnPlacementType placementType, Heightmap.Types heightmap,
                            SpawnPlacements.SpawnPredicate<?> predicate, Operation operation) {
    }

    public final List<Placement> placements = new ArrayList<>();

    public <T extends Entity> void register(EntityType<T> entityType, SpawnPlacementType placementType, Heightmap.Types heightmap,
                                            SpawnPlacements.SpawnPredicate<T> predicate, Operation operation) {
        placements.add(new Placement(entityType, placementType, heightmap, predicate, operation));
    }
}
