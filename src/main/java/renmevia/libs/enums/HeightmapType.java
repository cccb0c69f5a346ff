/*
 * Heightmap choices that MobSpawnPlacementType maps onto the game's Heightmap.Types.
 */
package renmevia.libs.enums;

public enum HeightmapType {
    WORLD_SURFACE_WG,
    WORLD_SURFACE,
    OCEAN_FLOOR_WG,
    OCEAN_FLOOR,
    MOTION_BLOCKING,
    MOTION_BLOCKING_NO_LEAVES
}
