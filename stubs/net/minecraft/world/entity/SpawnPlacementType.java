// Stand-in for the game's SpawnPlacementType: a named kind of spawn placement, held as a value.
package net.minecraft.world.entity;

public record SpawnPlacementType(String name) {
}
