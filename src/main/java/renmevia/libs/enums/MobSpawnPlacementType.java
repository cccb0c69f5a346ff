/*
 * Maps this library's placement and heightmap enums to the game's SpawnPlacementTypes and
 * Heightmap.Types, then registers them with NeoForge's RegisterSpawnPlacementsEvent. Callers
 * either pass their own predicate or let the helpers build one from spawnRule. spawnRule checks
 * daylight, a weighted random roll and a crowding cap, then a water-depth or solid-ground test.
 * Each registration uses the AND operation, so the new predicate adds to any predicate already
 * registered for the entity type.
 */
package renmevia.libs.enums;

import renmevia.libs.helper.SpawnRules;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.SpawnPlacementType;
import net.minecraft.world.entity.SpawnPlacementTypes;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.neoforged.neoforge.event.entity.RegisterSpawnPlacementsEvent;

public enum MobSpawnPlacementType {
    NO_RESTRICTIONS,
    ON_GROUND,
    IN_WATER,
    IN_LAVA;

    /**
     * Registers a predicate supplied by the caller after translating the two enum choices.
     */
    public static <T extends Entity> void registerPlacement(RegisterSpawnPlacementsEvent event, EntityType<T> entityType, MobSpawnPlacementType spawnPlacementType, HeightmapType heightmapType, SpawnPlacements.SpawnPredicate<T> spawnPredicate)
    {
        // NO_RESTRICTIONS is the fallback, so both the NO_RESTRICTIONS choice and a null choice
        // end up unrestricted.
        SpawnPlacementType placementType = SpawnPlacementTypes.NO_RESTRICTIONS;
        if (spawnPlacementType == IN_LAVA)
            placementType = SpawnPlacementTypes.IN_LAVA;
        else if(spawnPlacementType == IN_WATER)
            placementType = SpawnPlacementTypes.IN_WATER;
        else if(spawnPlacementType == ON_GROUND)
            placementType = SpawnPlacementTypes.ON_GROUND;


        // MOTION_BLOCKING is the fallback for both the MOTION_BLOCKING choice and null.
        Heightmap.Types heightmap = Heightmap.Types.MOTION_BLOCKING;
        if(heightmapType == HeightmapType.MOTION_BLOCKING_NO_LEAVES)
            heightmap = Heightmap.Types.MOTION_BLOCKING_NO_LEAVES;
        else if(heightmapType == HeightmapType.OCEAN_FLOOR)
            heightmap = Heightmap.Types.OCEAN_FLOOR;
        else if(heightmapType == HeightmapType.OCEAN_FLOOR_WG)
            heightmap = Heightmap.Types.OCEAN_FLOOR_WG;
        else if(heightmapType == HeightmapType.WORLD_SURFACE)
            heightmap = Heightmap.Types.WORLD_SURFACE;
        else if(heightmapType == HeightmapType.WORLD_SURFACE_WG)
            heightmap = Heightmap.Types.WORLD_SURFACE_WG;

        // AND combines this predicate with any existing one for the type, so a spawn must pass
        // both.
        event.register(
                entityType,
                placementType,
                heightmap,
                spawnPredicate,
                RegisterSpawnPlacementsEvent.Operation.AND);
    }

    /**
     * Water preset: IN_WATER placement, the MOTION_BLOCKING_NO_LEAVES heightmap, and spawnRule
     * with the water test switched on.
     */
    public static <T extends Mob> void registerWaterMobPlacement(RegisterSpawnPlacementsEvent event, EntityType<T> entityType, int spawnChanceBasedOnWeight, int checkAreaSizeForMobsOfSameTypeWhenSpawning, int maxMobOfSameTypeAroundAreaWhenSpawning)
    {
        SpawnPlacementType placementType = SpawnPlacementTypes.IN_WATER;
        Heightmap.Types heightmap = Heightmap.Types.MOTION_BLOCKING_NO_LEAVES;
        SpawnPlacements.SpawnPredicate<T> spawnPredicate = (type, level, spawnReason, pos, random) -> spawnRule(type, level, spawnReason, pos, random, true, spawnChanceBasedOnWeight, checkAreaSizeForMobsOfSameTypeWhenSpawning, maxMobOfSameTypeAroundAreaWhenSpawning);
        event.register(
                entityType,
                placementType,
                heightmap,
                spawnPredicate,
                RegisterSpawnPlacementsEvent.Operation.AND);
    }

    /**
     * Ground preset: ON_GROUND placement, the MOTION_BLOCKING_NO_LEAVES heightmap, and spawnRule
     * with the solid-floor test.
     */
    public static <T extends Mob> void registerGroundMobPlacement(RegisterSpawnPlacementsEvent event, EntityType<T> entityType, int spawnChanceBasedOnWeight, int checkAreaSizeForMobsOfSameTypeWhenSpawning, int maxMobOfSameTypeAroundAreaWhenSpawning)
    {
        SpawnPlacementType placementType = SpawnPlacementTypes.ON_GROUND;
        Heightmap.Types heightmap = Heightmap.Types.MOTION_BLOCKING_NO_LEAVES;
        SpawnPlacements.SpawnPredicate<T> spawnPredicate = (type, level, spawnReason, pos, random) -> spawnRule(type, level, spawnReason, pos, random, false, spawnChanceBasedOnWeight, checkAreaSizeForMobsOfSameTypeWhenSpawning, maxMobOfSameTypeAroundAreaWhenSpawning);
        event.register(
                entityType,
                placementType,
                heightmap,
                spawnPredicate,
                RegisterSpawnPlacementsEvent.Operation.AND);
    }

    /**
     * Uses the same enum translation as the other registerPlacement, but builds the predicate from
     * spawnRule, with spawnsInWater chosen by the caller rather than derived from the placement
     * type.
     */
    public static <T extends Mob> void registerPlacement(RegisterSpawnPlacementsEvent event, EntityType<T> entityType, MobSpawnPlacementType spawnPlacementType, HeightmapType heightmapType, boolean spawnsInWater, int spawnChanceBasedOnWeight, int checkAreaSizeForMobsOfSameTypeWhenSpawning, int maxMobOfSameTypeAroundAreaWhenSpawning)
    {
        SpawnPlacementType placementType = SpawnPlacementTypes.NO_RESTRICTIONS;
        if (spawnPlacementType == IN_LAVA)
            placementType = SpawnPlacementTypes.IN_LAVA;
        else if(spawnPlacementType == IN_WATER)
            placementType = SpawnPlacementTypes.IN_WATER;
        else if(spawnPlacementType == ON_GROUND)
            placementType = SpawnPlacementTypes.ON_GROUND;


        Heightmap.Types heightmap = Heightmap.Types.MOTION_BLOCKING;
        if(heightmapType == HeightmapType.MOTION_BLOCKING_NO_LEAVES)
            heightmap = Heightmap.Types.MOTION_BLOCKING_NO_LEAVES;
        else if(heightmapType == HeightmapType.OCEAN_FLOOR)
            heightmap = Heightmap.Types.OCEAN_FLOOR;
        else if(heightmapType == HeightmapType.OCEAN_FLOOR_WG)
            heightmap = Heightmap.Types.OCEAN_FLOOR_WG;
        else if(heightmapType == HeightmapType.WORLD_SURFACE)
            heightmap = Heightmap.Types.WORLD_SURFACE;
         else if(heightmapType == HeightmapType.WORLD_SURFACE_WG)
            heightmap = Heightmap.Types.WORLD_SURFACE_WG;

        SpawnPlacements.SpawnPredicate<T> spawnPredicate = (type, level, spawnReason, pos, random) -> spawnRule(type, level, spawnReason, pos, random, spawnsInWater, spawnChanceBasedOnWeight, checkAreaSizeForMobsOfSameTypeWhenSpawning, maxMobOfSameTypeAroundAreaWhenSpawning);
        event.register(
                entityType,
                placementType,
                heightmap,
                spawnPredicate,
                RegisterSpawnPlacementsEvent.Operation.AND);
    }

    /**
     * Rejects a spawn unless it is bright outside, the chance roll hits, the area is not already
     * crowded, and the position suits water or ground; each later check runs only when the earlier
     * ones pass.
     */
    public static<T extends Mob> boolean spawnRule(EntityType<T> type, ServerLevelAccessor level, EntitySpawnReason spawnReason, BlockPos pos, RandomSource random, boolean spawnsInWater, int spawnChanceBasedOnWeight, int checkAreaSizeForMobsOfSameTypeWhenSpawning, int maxMobOfSameTypeAroundAreaWhenSpawning)
    {
        boolean isBright = SpawnRules.isBrightOutside(level, pos);
        if(!isBright) return false;
        // Integer division turns the weight into a one-in-N roll. Weight 9 gives 100/10 = 10, a 1
        // in 10 chance, and weight 0 gives 1 in 100. Any weight of 99 or more gives N of 1 (or 0,
        // raised to 1 below), so the roll always succeeds.
        int spawnChance = 100 / (spawnChanceBasedOnWeight+1);
        // Math.max keeps the bound at least 1, since nextInt needs a positive bound and large
        // weights make spawnChance 0.
        int roll = random.nextInt(Math.max(1, spawnChance));
        if(roll != 0) return false;

        // An area size of zero or less skips the crowding check entirely.
        if(checkAreaSizeForMobsOfSameTypeWhenSpawning > 0)
        {
            // AABB(pos) is the one-block box, widened by the area size on every side; a size of 16
            // searches a 33-block cube centred on the position.
            final List<? extends Mob> list = level.getLevel().getEntitiesOfClass(Mob.class, new AABB(pos).inflate(checkAreaSizeForMobsOfSameTypeWhenSpawning), entity -> entity.getType() == type);
            int mobsFound = 0;
            for (Mob entity : list) {
                if(!entity.isAlive()) continue;
                mobsFound++;
            }
            // Dead entities were skipped above. With a cap of 4, finding 4 living mobs of the type
            // blocks the spawn, and a cap of 0 or less blocks every spawn while the area check is
            // on.
            if(mobsFound >= maxMobOfSameTypeAroundAreaWhenSpawning) return false;
        }

        if(spawnsInWater)
        {
            int seaLevel = level.getSeaLevel();
            int minY = seaLevel - 13;
            // Accepts Y from 13 below sea level up to sea level inclusive, such as 50 to 63 for a
            // sea level of 63. It also needs water fluid in the block below and a water block
            // above.
            return pos.getY() >= minY && pos.getY() <= seaLevel && level.getFluidState(pos.below()).is(FluidTags.WATER) && level.getBlockState(pos.above()).is(Blocks.WATER);
        }
        else
        {
            BlockPos blockPos = pos.below();
            // Spawns from a spawner skip the solid-floor test; every other spawn needs a solid
            // block under the position.
            return EntitySpawnReason.isSpawner(spawnReason) || level.getBlockState(blockPos).isSolid();
        }
    }
}
