/*
 * Heightmap choices; MobSpawnPlacementType maps each to the matching Heightmap.Types value.
 */
package renmevia.newaquariuslibs.enums;

public enum HeightmapType {
    WORLD_SURFACE_WG,
    WORLD_SURFACE,
    OCEAN_FLOOR_WG,
    OCEAN_FLOOR,
    MOTION_BLOCKING,
    MOTION_BLOCKING_NO_LEAVES
}
