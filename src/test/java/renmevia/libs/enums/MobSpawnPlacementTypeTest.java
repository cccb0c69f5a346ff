/*
 * Checks the spawn-placement helpers in two ways: that each registration call appends a Placement
 * with the expected entity type, placement type, heightmap and AND operation, and that the rule
 * behind them accepts or refuses a position. The rule is probed on light, a weight-based random
 * roll, a count of nearby mobs of the same type, and either solid ground or a band of water. JUnit
 * makes a new instance for each test, so every test starts from a fresh level and a fresh event.
 * The level has stone under GROUND and a water column at x 5, z 5, and the event's placements list
 * fills in call order. The rule helpers call spawnRule directly, so each condition can be tried
 * alone.
 */
package renmevia.libs.enums;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Map;

import org.junit.jupiter.api.Test;

import renmevia.libs.testsupport.TestMobs;
import renmevia.libs.testsupport.TestMobs.Plain;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.SpawnPlacementType;
import net.minecraft.world.entity.SpawnPlacementTypes;
import net.minecraft.world.entity.SpawnPlacements.SpawnPredicate;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.Heightmap;
import net.neoforged.neoforge.event.entity.RegisterSpawnPlacementsEvent;
import net.neoforged.neoforge.event.entity.RegisterSpawnPlacementsEvent.Placement;

class MobSpawnPlacementTypeTest {
    /**
     * GROUND sits just above the stone the constructor places, and WATER lies inside the water
     * column from Y 48 to 66.
     */
    private static final BlockPos GROUND = new BlockPos(0, 70, 0), WATER = new BlockPos(5, 60, 5);
    /**
     * Gives, for each library placement type, the game placement type a registered Placement must
     * carry.
     */
    private static final Map<MobSpawnPlacementType, SpawnPlacementType> TYPES = Map.of(
            MobSpawnPlacementType.NO_RESTRICTIONS, SpawnPlacementTypes.NO_RESTRICTIONS, MobSpawnPlacementType.ON_GROUND, SpawnPlacementTypes.ON_GROUND,
            MobSpawnPlacementType.IN_WATER, SpawnPlacementTypes.IN_WATER, MobSpawnPlacementType.IN_LAVA, SpawnPlacementTypes.IN_LAVA);
    private final ServerLevel level = new ServerLevel();
    private final RegisterSpawnPlacementsEvent event = new RegisterSpawnPlacementsEvent();

    /** Daylight, stone under GROUND, a water column from Y 48 to 66 at WATER's x and z. */
    MobSpawnPlacementTypeTest() {
        level.setBlock(GROUND.below(), Blocks.STONE.defaultBlockState(), 3);
        for (int y = 48; y <= 66; y++) {
            level.setBlock(new BlockPos(5, y, 5), Blocks.WATER.defaultBlockState(), 3);
        }
    }

    /**
     * Passes every argument straight to spawnRule, always for a PLAIN mob, so a test can vary one
     * input at a time.
     */
    private boolean rule(BlockPos pos, boolean water, int weight, int area, int max, EntitySpawnReason reason, RandomSource random) {
        return MobSpawnPlacementType.spawnRule(TestMobs.PLAIN, level, reason, pos, random, water, weight, area, max);
    }

    /**
     * The defaults keep the roll and the crowd check out of the way: weight 99 passes on every
     * seed tried in passesOneIn100OverWeightPlusOne, and area 0 with max 1 passes even with mobs
     * nearby.
     */
    private boolean rule(BlockPos pos, boolean water) {
        return rule(pos, water, 99, 0, 1, EntitySpawnReason.NATURAL, RandomSource.create(1));
    }

    /**
     * The cast lets the stored predicate be called with TestMobs.PLAIN and a fixed seed, as the
     * game would call it for a natural spawn.
     */
    @SuppressWarnings("unchecked")
    private boolean test(Placement placement, BlockPos pos) {
        return ((SpawnPredicate<Plain>) placement.predicate()).test(TestMobs.PLAIN, level, EntitySpawnReason.NATURAL, pos, RandomSource.create(1));
    }

    /**
     * Checks that the placement targets PLAIN, carries the given type and heightmap, and combines
     * with AND.
     */
    private void assertPlacement(Placement placement, SpawnPlacementType type, Heightmap.Types heightmap) {
        assertSame(TestMobs.PLAIN, placement.entityType());
        assertSame(type, placement.placementType());
        assertSame(heightmap, placement.heightmap());
        assertSame(RegisterSpawnPlacementsEvent.Operation.AND, placement.operation());
    }

    @Test
    void groundPlacementLetsAMobSpawnOnSolidGroundInDaylight() {
        // The ground helper is given weight 99, area 8 and max 2, and must yield ON_GROUND with
        // MOTION_BLOCKING_NO_LEAVES.
        MobSpawnPlacementType.registerGroundMobPlacement(event, TestMobs.PLAIN, 99, 8, 2);
        Placement placement = event.placements.get(0);
        assertPlacement(placement, SpawnPlacementTypes.ON_GROUND, Heightmap.Types.MOTION_BLOCKING_NO_LEAVES);
        // GROUND has stone beneath it and is accepted, while WATER sits in water with no solid
        // ground and is refused.
        assertTrue(test(placement, GROUND));
        assertFalse(test(placement, WATER));
    }

    @Test
    void waterPlacementAndTheFlagFormRunTheRuleInTheirMode() {
        MobSpawnPlacementType.registerWaterMobPlacement(event, TestMobs.PLAIN, 99, 0, 1);
        // This passes IN_LAVA and OCEAN_FLOOR with the flag set to true, and the flag still makes
        // the rule run in water mode.
        MobSpawnPlacementType.registerPlacement(event, TestMobs.PLAIN, MobSpawnPlacementType.IN_LAVA, HeightmapType.OCEAN_FLOOR, true, 99, 8, 1);
        // Only the first placement's type and heightmap are checked here, because the second
        // carries the lava type and ocean-floor heightmap it was given.
        assertPlacement(event.placements.get(0), SpawnPlacementTypes.IN_WATER, Heightmap.Types.MOTION_BLOCKING_NO_LEAVES);
        for (Placement placement : event.placements) {
            assertTrue(test(placement, WATER));
            assertFalse(test(placement, GROUND));
        }
        // This PLAIN stands 5 blocks below WATER. The second placement has area 8 and max 1, so it
        // now refuses, while the first has area 0.
        TestMobs.spawn(TestMobs.PLAIN, level, 5, 55, 5);
        assertFalse(test(event.placements.get(1), WATER));
    }

    @Test
    void placementAndHeightmapMapByNameElseToDefaults() {
        // The predicate always accepts, so the identity check below shows the predicate form
        // stores the very object it was given.
        SpawnPredicate<Plain> predicate = (type, accessor, reason, pos, random) -> true;
        // Each heightmap constant maps to the game Heightmap.Types of the same name, for every
        // placement type.
        for (MobSpawnPlacementType type : MobSpawnPlacementType.values()) {
            for (HeightmapType heightmap : HeightmapType.values()) {
                MobSpawnPlacementType.registerPlacement(event, TestMobs.PLAIN, type, heightmap, predicate);
                MobSpawnPlacementType.registerPlacement(event, TestMobs.PLAIN, type, heightmap, false, 99, 0, 1);
                for (Placement placement : event.placements) {
                    assertPlacement(placement, TYPES.get(type), Heightmap.Types.valueOf(heightmap.name()));
                }
                assertSame(predicate, event.placements.get(0).predicate());
                // The list is cleared so that index 0 belongs to the predicate form of the next
                // pair.
                event.placements.clear();
            }
        }
        // Null type and null heightmap fall back to NO_RESTRICTIONS and MOTION_BLOCKING in both
        // forms.
        MobSpawnPlacementType.registerPlacement(event, TestMobs.PLAIN, null, null, predicate);
        MobSpawnPlacementType.registerPlacement(event, TestMobs.PLAIN, null, null, false, 99, 0, 1);
        for (Placement placement : event.placements) {
            assertPlacement(placement, SpawnPlacementTypes.NO_RESTRICTIONS, Heightmap.Types.MOTION_BLOCKING);
        }
    }

    @Test
    void refusedWhereDarkWithoutDrawingTheRandom() {
        // With sky light 10 at GROUND, a darkening of 1 still passes and a darkening of 2 refuses.
        level.skyLight.put(GROUND, 10);
        level.setSkyDarken(1);
        assertTrue(rule(GROUND, false));
        level.setSkyDarken(2);
        RandomSource random = RandomSource.create(7);
        assertFalse(rule(GROUND, false, 99, 0, 1, EntitySpawnReason.NATURAL, random));
        // A fresh random with the same seed gives the same next value, which shows the refusal
        // came before anything was drawn.
        assertEquals(RandomSource.create(7).nextInt(1000), random.nextInt(1000));
    }

    @Test
    void passesOneIn100OverWeightPlusOne() {
        for (long seed = 0; seed < 200; seed++) {
            // With weight 4 the rule passes exactly when nextInt(20) is 0 on the same seed, which
            // is one in 100 / (4 + 1) = 20. Weights 99 and 150 pass on every seed.
            assertEquals(RandomSource.create(seed).nextInt(20) == 0, rule(GROUND, false, 4, 0, 1, EntitySpawnReason.NATURAL, RandomSource.create(seed)));
            assertTrue(rule(GROUND, false, 99, 0, 1, EntitySpawnReason.NATURAL, RandomSource.create(seed)));
            assertTrue(rule(GROUND, false, 150, 0, 1, EntitySpawnReason.NATURAL, RandomSource.create(seed)));
        }
    }

    @Test
    void refusedWhenTheAreaHoldsMaxLivingMobsOfTheType() {
        // Around GROUND with area 4, the dead PLAIN at x 3, the TAME at x 2 and the PLAIN at x 12
        // are the cases kept out of the count, so the mobs counted stay under the max of 2.
        TestMobs.spawn(TestMobs.PLAIN, level, 4, 70, 0);
        TestMobs.spawn(TestMobs.PLAIN, level, 3, 70, 0).setHealth(0);
        TestMobs.spawn(TestMobs.TAME, level, 2, 70, 0);
        TestMobs.spawn(TestMobs.PLAIN, level, 12, 70, 0);
        assertTrue(rule(GROUND, false, 99, 4, 2, EntitySpawnReason.NATURAL, RandomSource.create(1)));
        // A second living PLAIN at the centre brings the count to the max of 2, so the rule now
        // refuses.
        TestMobs.spawn(TestMobs.PLAIN, level, 0, 70, 0);
        assertFalse(rule(GROUND, false, 99, 4, 2, EntitySpawnReason.NATURAL, RandomSource.create(1)));
        // With area 0 and max 1 the same crowd no longer refuses.
        assertTrue(rule(GROUND, false, 99, 0, 1, EntitySpawnReason.NATURAL, RandomSource.create(1)));
    }

    @Test
    void waterModeNeedsTheSeaBandWaterBelowAndWaterAbove() {
        // Y 49 and Y 64 both have water above and below and are still refused, so the accepted
        // band runs from 50 to 63 inclusive.
        assertFalse(rule(new BlockPos(5, 49, 5), true));
        assertTrue(rule(new BlockPos(5, 50, 5), true));
        assertTrue(rule(new BlockPos(5, 63, 5), true));
        assertFalse(rule(new BlockPos(5, 64, 5), true));
        // Stone at Y 54 breaks the column: Y 55 then lacks water below and Y 53 lacks water above,
        // so both are refused.
        level.setBlock(new BlockPos(5, 54, 5), Blocks.STONE.defaultBlockState(), 3);
        assertFalse(rule(new BlockPos(5, 55, 5), true));
        assertFalse(rule(new BlockPos(5, 53, 5), true));
    }

    @Test
    void groundModeNeedsSolidGroundUnlessFromASpawner() {
        // At Y 90 there is only air below, so a natural spawn is refused while a SPAWNER reason
        // skips the ground check.
        BlockPos air = new BlockPos(0, 90, 0);
        assertFalse(rule(air, false));
        assertTrue(rule(air, false, 99, 0, 1, EntitySpawnReason.SPAWNER, RandomSource.create(1)));
    }
}
