package renmevia.newaquariuslibs.enums;

import renmevia.newaquariuslibs.helper.SpawnRules;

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
import net.minecraftforge.event.entity.SpawnPlacementRegisterEvent;

/**
 * Spawn placement kinds that map onto SpawnPlacementTypes when spawn rules are registered.
 */
public enum MobSpawnPlacementType {
    /**
     * Mob Spawn Rule will be set to NO_RESTRICTIONS by default
     */
    NO_RESTRICTIONS,
    /**
     * Mob Spawn Rule will be set to ON_GROUND
     */
    ON_GROUND,
    /**
     * Mob Spawn Rule will be set to IN_WATER
     */
    IN_WATER,
    /**
     * Mob Spawn Rule will be set to IN_LAVA
     */
    IN_LAVA;

    /**
     * More Advanced way to register mob spawn placements.
     *
     * <p>This allows you to modify the Spawn Rules of whatever Mob you are working with using the {@link SpawnPlacements.SpawnPredicate} parameter.
     *
     * <p>Basic Example using lambda:
     * <p>Ex 1:
     * {@code
     * MobSpawnPlacementType.registerPlacement(ModEventBusEvents.RegisterSpawnPlacementEvent, POTATO.get(), MobSpawnPlacementType.IN_WATER, HeightmapType.WORLD_SURFACE,
     * ((type, p_223324_, spawn, p_223326_, p_223327_) -> isDarkEnough(p_223324_, p_223326_, p_223327_) || reasonAllowsSpawn(spawn)));
     * }
     *
     * <p>{@link SpawnPlacements.SpawnPredicate} Documentation (What the variables are):
     * @param type -> The Entity Type
     * @param serverLevelAccessor -> The Server Level
     * @param spawnType -> The Spawn Reason, aka what is trying to spawn this entity
     * @param pos -> The BlockPos of where this entity will generate / is trying to generate
     * @param level -> The RandomSource
     * @return Any Boolean
     *
     * @param event The {@link SpawnPlacementRegisterEvent}
     * @param entityType The {@link EntityType} of the Entity you are trying to register
     * @param spawnType The {@link MobSpawnPlacementType} of the Entity you are trying to register.
     *                  You can choose if the entity should spawn in the air (no restrictions), on the ground, in water, or in lava
     * @param heightmapType The {@link HeightmapType}
     * @param spawnPredicate The {@link SpawnPlacements.SpawnPredicate}, used for additional Spawn Rules
     */
    public static <T extends Entity> void registerPlacement(final SpawnPlacementRegisterEvent event, final EntityType<T> entityType, final MobSpawnPlacementType spawnType, final HeightmapType heightmapType, SpawnPlacements.SpawnPredicate<T> spawnPredicate) {
        // Any spawn type not matched below stays as NO_RESTRICTIONS.
        SpawnPlacementType spawnPlacementType = SpawnPlacementTypes.NO_RESTRICTIONS;
        if (spawnType == MobSpawnPlacementType.IN_LAVA) {
            spawnPlacementType = SpawnPlacementTypes.IN_LAVA;
        } else if (spawnType == MobSpawnPlacementType.IN_WATER) {
            spawnPlacementType = SpawnPlacementTypes.IN_WATER;
        } else if (spawnType == MobSpawnPlacementType.ON_GROUND) {
            spawnPlacementType = SpawnPlacementTypes.ON_GROUND;
        }
        // Any heightmap not matched below, MOTION_BLOCKING included, falls back to
        // MOTION_BLOCKING.
        Heightmap.Types HeightmapTypes = Heightmap.Types.MOTION_BLOCKING;
        if (heightmapType == HeightmapType.MOTION_BLOCKING_NO_LEAVES) {
            HeightmapTypes = Heightmap.Types.MOTION_BLOCKING_NO_LEAVES;
        } else if (heightmapType == HeightmapType.OCEAN_FLOOR) {
            HeightmapTypes = Heightmap.Types.OCEAN_FLOOR;
        } else if (heightmapType == HeightmapType.OCEAN_FLOOR_WG) {
            HeightmapTypes = Heightmap.Types.OCEAN_FLOOR_WG;
        } else if (heightmapType == HeightmapType.WORLD_SURFACE) {
            HeightmapTypes = Heightmap.Types.WORLD_SURFACE;
        } else if (heightmapType == HeightmapType.WORLD_SURFACE_WG) {
            HeightmapTypes = Heightmap.Types.WORLD_SURFACE_WG;
        }
        // AND means the given predicate must pass together with any rule already registered for
        // this entity type.
        event.register(entityType, spawnPlacementType, HeightmapTypes, spawnPredicate, SpawnPlacementRegisterEvent.Operation.AND);
    }

    /**
     *
     * Ex 1: {@code MobSpawnPlacementType.registerWaterMobPlacement(ModEventBusEvents.RegisterSpawnPlacementEvent, POTATO.get(), 0, 20, 2);}
     *
     * <p>This {@link MobSpawnPlacementType#registerWaterMobPlacement(SpawnPlacementRegisterEvent, EntityType, int, int, int)} implements a lowered
     * sea level check, similar to the one found in vanilla for the mob Squid, Glow Squid, etc.
     *
     * @param event The {@link SpawnPlacementRegisterEvent}
     * @param entityType The {@link EntityType} of the Entity you are trying to register
     * @param spawnChanceBasedOnWeight This number determines how common the entity should spawn
     *                                  The mob passes this check with a chance of 1 in (100 / (spawnChanceBasedOnWeight + 1)) in the Nature Spawner Tick
     *                                  So if you put 10 here, the chance is 1 in 100 / (10 + 1) = 9
     * @param checkAreaSizeForMobsOfSameTypeWhenSpawning This determines how many blocks from the center a check radius of the mob our going to spawn will run
     *                                                    to avoid over crowding an area with the same mob. For example, if you put 30 here, it will check
     *                                                    30 blocks from every pos where it is going to possibly spawn.
     * @param maxMobOfSameTypeAroundAreaWhenSpawning This is a number referenced by the checkAreaSizeForMobsOfSameTypeWhenSpawning variable
     *                                               This is the max amount that can be nearby when the check is done.
     */
    public static <T extends Mob> void registerWaterMobPlacement(final SpawnPlacementRegisterEvent event, final EntityType<T> entityType,
                                                                final int spawnChanceBasedOnWeight,
                                                                final int checkAreaSizeForMobsOfSameTypeWhenSpawning,
                                                                final int maxMobOfSameTypeAroundAreaWhenSpawning) {
        // Water mobs always use IN_WATER with MOTION_BLOCKING_NO_LEAVES; spawnsInWater is true so
        // spawnRule applies the sea level band.
        SpawnPlacementType spawnPlacementType = SpawnPlacementTypes.IN_WATER;
        Heightmap.Types HeightmapTypes = Heightmap.Types.MOTION_BLOCKING_NO_LEAVES;

        //region This is the "spawnChanceBasedOnWeight" version of the register method
        event.register(entityType, spawnPlacementType, HeightmapTypes, (type, level, spawnReason, pos, random)
                -> spawnRule(type, level, spawnReason, pos, random, true,
                spawnChanceBasedOnWeight, checkAreaSizeForMobsOfSameTypeWhenSpawning, maxMobOfSameTypeAroundAreaWhenSpawning),
                SpawnPlacementRegisterEvent.Operation.AND);
        //endregion
    }

    /**
     *
     * Ex 1: {@code MobSpawnPlacementType.registerGroundMobPlacement(ModEventBusEvents.RegisterSpawnPlacementEvent, POTATO.get(), 0, 20, 2);}
     *
     * <p>This {@link MobSpawnPlacementType#registerGroundMobPlacement(SpawnPlacementRegisterEvent, EntityType, int, int, int)} registers an
     * on-ground placement that needs a solid block below, unless the entity comes from a spawner.
     *
     * @param event The {@link SpawnPlacementRegisterEvent}
     * @param entityType The {@link EntityType} of the Entity you are trying to register
     * @param spawnChanceBasedOnWeight This number determines how common the entity should spawn
     *                                  The mob passes this check with a chance of 1 in (100 / (spawnChanceBasedOnWeight + 1)) in the Nature Spawner Tick
     *                                  So if you put 10 here, the chance is 1 in 100 / (10 + 1) = 9
     * @param checkAreaSizeForMobsOfSameTypeWhenSpawning This determines how many blocks from the center a check radius of the mob our going to spawn will run
     *                                                    to avoid over crowding an area with the same mob. For example, if you put 30 here, it will check
     *                                                    30 blocks from every pos where it is going to possibly spawn.
     * @param maxMobOfSameTypeAroundAreaWhenSpawning This is a number referenced by the checkAreaSizeForMobsOfSameTypeWhenSpawning variable
     *                                               This is the max amount that can be nearby when the check is done.
     */
    public static <T extends Mob> void registerGroundMobPlacement(final SpawnPlacementRegisterEvent event, final EntityType<T> entityType,
                                                                final int spawnChanceBasedOnWeight,
                                                                final int checkAreaSizeForMobsOfSameTypeWhenSpawning,
                                                                final int maxMobOfSameTypeAroundAreaWhenSpawning) {
        // Ground mobs always use ON_GROUND with MOTION_BLOCKING_NO_LEAVES; spawnsInWater is false
        // so spawnRule needs a solid block below unless a spawner is used.
        SpawnPlacementType spawnPlacementType = SpawnPlacementTypes.ON_GROUND;
        Heightmap.Types HeightmapTypes = Heightmap.Types.MOTION_BLOCKING_NO_LEAVES;

        //region This is the "spawnChanceBasedOnWeight" version of the register method
        event.register(entityType, spawnPlacementType, HeightmapTypes, (type, level, spawnReason, pos, random)
                        -> spawnRule(type, level, spawnReason, pos, random, false,
                        spawnChanceBasedOnWeight, checkAreaSizeForMobsOfSameTypeWhenSpawning, maxMobOfSameTypeAroundAreaWhenSpawning),
                SpawnPlacementRegisterEvent.Operation.AND);
        //endregion
    }

    /**
     * Ex 1: {@code MobSpawnPlacementType.registerPlacement(ModEventBusEvents.RegisterSpawnPlacementEvent, POTATO.get(), MobSpawnPlacementType.IN_WATER, HeightmapType.WORLD_SURFACE,true, 0, 20, 2);}
     *
     * <p>This {@link MobSpawnPlacementType#registerPlacement(SpawnPlacementRegisterEvent, EntityType, MobSpawnPlacementType, HeightmapType, boolean, int, int, int)} implements a lowered
     * sea level check, similar to the one found in vanilla for the mob Squid, Glow Squid, etc.
     *
     * @param event The {@link SpawnPlacementRegisterEvent}
     * @param entityType The {@link EntityType} of the Entity you are trying to register
     * @param spawnType The {@link MobSpawnPlacementType} of the Entity you are trying to register.
     *                  You can choose if the entity should spawn in the air (no restrictions), on the ground, in water, or in lava
     * @param heightmapType The {@link HeightmapType}
     * @param spawnsInWater True if the Mob is a Water Mob, aka it spawns in water, Hence, True, False if otherwise
     * @param spawnChanceBasedOnWeight This number determines how common the entity should spawn
     *                                  The mob passes this check with a chance of 1 in (100 / (spawnChanceBasedOnWeight + 1)) in the Nature Spawner Tick
     *                                  So if you put 10 here, the chance is 1 in 100 / (10 + 1) = 9
     * @param checkAreaSizeForMobsOfSameTypeWhenSpawning This determines how many blocks from the center a check radius of the mob our going to spawn will run
     *                                                    to avoid over crowding an area with the same mob. For example, if you put 30 here, it will check
     *                                                    30 blocks from every pos where it is going to possibly spawn.
     * @param maxMobOfSameTypeAroundAreaWhenSpawning This is a number referenced by the checkAreaSizeForMobsOfSameTypeWhenSpawning variable
     *                                               This is the max amount that can be nearby when the check is done.
     */
    public static <T extends Mob> void registerPlacement(final SpawnPlacementRegisterEvent event, final EntityType<T> entityType, final MobSpawnPlacementType spawnType, final HeightmapType heightmapType,
                                                         boolean spawnsInWater,
                                                         final int spawnChanceBasedOnWeight,
                                                         final int checkAreaSizeForMobsOfSameTypeWhenSpawning,
                                                         final int maxMobOfSameTypeAroundAreaWhenSpawning) {
        // Same mapping as the first registerPlacement, so NO_RESTRICTIONS and MOTION_BLOCKING are
        // the defaults.
        SpawnPlacementType spawnPlacementType = SpawnPlacementTypes.NO_RESTRICTIONS;
        if (spawnType == MobSpawnPlacementType.IN_LAVA) {
            spawnPlacementType = SpawnPlacementTypes.IN_LAVA;
        } else if (spawnType == MobSpawnPlacementType.IN_WATER) {
            spawnPlacementType = SpawnPlacementTypes.IN_WATER;
        } else if (spawnType == MobSpawnPlacementType.ON_GROUND) {
            spawnPlacementType = SpawnPlacementTypes.ON_GROUND;
        }
        Heightmap.Types HeightmapTypes = Heightmap.Types.MOTION_BLOCKING;
        if (heightmapType == HeightmapType.MOTION_BLOCKING_NO_LEAVES) {
            HeightmapTypes = Heightmap.Types.MOTION_BLOCKING_NO_LEAVES;
        } else if (heightmapType == HeightmapType.OCEAN_FLOOR) {
            HeightmapTypes = Heightmap.Types.OCEAN_FLOOR;
        } else if (heightmapType == HeightmapType.OCEAN_FLOOR_WG) {
            HeightmapTypes = Heightmap.Types.OCEAN_FLOOR_WG;
        } else if (heightmapType == HeightmapType.WORLD_SURFACE) {
            HeightmapTypes = Heightmap.Types.WORLD_SURFACE;
        } else if (heightmapType == HeightmapType.WORLD_SURFACE_WG) {
            HeightmapTypes = Heightmap.Types.WORLD_SURFACE_WG;
        }

        //region This is the "spawnChanceBasedOnWeight" version of the register method
        event.register(entityType, spawnPlacementType, HeightmapTypes, (type, level, spawnReason, pos, random)
                -> spawnRule(type, level, spawnReason, pos, random, spawnsInWater,
                spawnChanceBasedOnWeight, checkAreaSizeForMobsOfSameTypeWhenSpawning, maxMobOfSameTypeAroundAreaWhenSpawning),
                SpawnPlacementRegisterEvent.Operation.AND);
        //endregion
    }

    /**
     * Shared predicate: it needs brightness, then passes a random roll, then stays under a crowd
     * cap, then meets a water band or ground check, in that order.
     */
    public static <T extends Mob> boolean spawnRule(EntityType<T> type, ServerLevelAccessor level, net.minecraft.world.entity.EntitySpawnReason spawnReason,
                                                    BlockPos pos, RandomSource random,
                                                    boolean spawnsInWater,
                                                    final int spawnChanceBasedOnWeight,
                                                    final int checkAreaSizeForMobsOfSameTypeWhenSpawning,
                                                    final int maxMobOfSameTypeAroundAreaWhenSpawning) {
        // The brightness check runs first, so in dark spots no random number is drawn and no
        // entity search is done.
        boolean run = SpawnRules.isBrightOutside(level, pos);
        if (!run) {
            return false;
        } else {
            // processes the own spawn chance for custom mobs here
            int spawnChance = (int) (100 / (spawnChanceBasedOnWeight + 1)); // converts rarity to a 1-100 scale.
            // Integer division gives the roll size: weight 10 gives 100 / 11 = 9, a 1 in 9 chance;
            // weight 99 or more gives 1, which always passes. Math.max keeps the bound at least 1,
            // since nextInt needs a positive bound. A weight of -1 divides by zero.
            if (random.nextInt(Math.max(1, spawnChance)) != 0) {
                return false;
            }
            // A radius of 0 or below skips the crowd check entirely.
            if (checkAreaSizeForMobsOfSameTypeWhenSpawning > 0) {
                // The box is the spawn block grown by the radius on every side; with radius 20 it
                // spans 41 blocks along each axis.
                List<? extends Mob> list = level.getLevel().getEntitiesOfClass(Mob.class, new AABB(pos).inflate(checkAreaSizeForMobsOfSameTypeWhenSpawning), (nearbyMob) -> {
                    return nearbyMob.getType() == type;
                });
                int total = 0;
                // Only living mobs of the same type count toward the cap.
                for(Mob entity : list) {
                    if (entity.isAlive()) {
                        total++;
                    }
                }
                // The cap is inclusive: with max 2, two living mobs nearby already block the
                // spawn, and a max of 0 or below blocks every spawn once the check runs.
                if (total >= maxMobOfSameTypeAroundAreaWhenSpawning) {
                    return false;
                }
            }
            if (spawnsInWater) {
                int i = level.getSeaLevel();
                // With sea level 63 the allowed Y band is 50 through 63 inclusive.
                int j = i - 13;
                // The water band also needs water fluid below and a water block above the spawn
                // position.
                return pos.getY() >= j && pos.getY() <= i && level.getFluidState(pos.below()).is(FluidTags.WATER) && level.getBlockState(pos.above()).is(Blocks.WATER);
            } else {
                BlockPos blockpos1 = pos.below();
                // Spawner spawns skip the solid block check below.
                return EntitySpawnReason.isSpawner(spawnReason) || level.getBlockState(blockpos1).isSolid();
            }
        }
    }
}
