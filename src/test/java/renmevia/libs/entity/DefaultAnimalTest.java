/*
 * Drives DefaultAnimal through TestMobs.Plain in a test ServerLevel that records entity events,
 * sounds, level events and blocks. Server behaviour is checked by ticking the animal. Client
 * behaviour is checked by feeding event ids to handleEntityEvent on an animal built for a
 * ClientLevel. settings() holds per-test switches and records client and server hook calls in
 * calls. In these tests behaviour type 4 is the sleeping state, 6 is following and 0 is the awake
 * default. Events 13 and 14 set them on the client, 5 returns to 0, and 11 and 12 start and stop
 * running.
 */
package renmevia.libs.entity;

import static org.junit.jupiter.api.Assertions.*;

import renmevia.libs.enums.ActivityPattern;
import renmevia.libs.enums.MovementType;
import renmevia.libs.helper.DataTag;
import renmevia.libs.testsupport.TestMobs;
import renmevia.libs.testsupport.TestMobs.Plain;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.storage.SavedValues;
import net.minecraft.world.phys.Vec3;

class DefaultAnimalTest {
    /**
     * Owned by the test class; only the subclass in dataHelpersKeepSynchedAndSavedValuesInStep
     * defines it on its synched data.
     */
    private static final EntityDataAccessor<Integer> EXTRA = SynchedEntityData.defineId(DefaultAnimalTest.class, EntityDataSerializers.INT);
    private final ServerLevel level = new ServerLevel();

    private Plain plain() {
        // Each call adds a fresh Plain to the shared level at (0,64,0).
        return TestMobs.spawn(TestMobs.PLAIN, level, 0, 64, 0);
    }

    private List<Byte> events(Plain animal) {
        // Keeps only this animal's event ids from the level's log, in broadcast order.
        return level.entityEvents.stream().filter(e -> e.entity() == animal).map(ServerLevel.EntityEvent::id).toList();
    }

    private static void tick(Plain animal, int times) {
        for (int i = 0; i < times; i++) animal.tick();
    }

    private void hurt(Plain animal) {
        // A source with no attacker and 1 point of damage.
        animal.hurtServer(level, new DamageSource(null), 1.0F);
    }

    @Test
    void aDayOnTheServerIsMirroredOnTheClient() {
        Plain animal = plain();
        animal.settings().pattern = ActivityPattern.NOCTURNAL;
        // Setting lastHurtTick to its maximum lets the activity pattern act at once. A fresh
        // animal stays awake, as activityPatternWaitsForQuietTimeNoTargetAndDryLand shows.
        animal.lastHurtTick = animal.lastHurtTickMax();
        tick(animal, 1);
        assertEquals(4, animal.getBehaviorType());

        Plain client = TestMobs.PLAIN.create(new ClientLevel(), EntitySpawnReason.NATURAL);
        // Replaying the server's broadcast ids on the client reproduces the sleeping state. The
        // idle-sound event also runs the client sound hook.
        events(animal).forEach(client::handleEntityEvent);
        assertEquals(4, client.getBehaviorType());
        assertTrue(client.settings().calls.contains("soundClient"));
    }

    @Test
    void activityPatternsSleepAndWakeOncePerChange() {
        // Each row holds a pattern, a sky darkness at which the animal falls asleep, and one at
        // which it wakes. For example, NOCTURNAL sleeps at 3 and wakes at 4. CREPUSCULAR sleeps at
        // both 0 and 11 and wakes at 5.
        Object[][] cases = {
                {ActivityPattern.NOCTURNAL, 3, 4}, {ActivityPattern.DIURNAL, 4, 3},
                {ActivityPattern.CREPUSCULAR, 0, 5}, {ActivityPattern.CREPUSCULAR, 11, 5}};
        for (Object[] c : cases) {
            Plain animal = plain();
            animal.settings().pattern = (ActivityPattern) c[0];
            animal.lastHurtTick = animal.lastHurtTickMax();
            level.setSkyDarken((int) c[1]);
            // Two ticks per phase show that a repeated check does not rebroadcast.
            tick(animal, 2);
            assertEquals(4, animal.getBehaviorType(), c[0] + " at " + c[1]);
            level.setSkyDarken((int) c[2]);
            tick(animal, 2);
            assertEquals(0, animal.getBehaviorType(), c[0] + " at " + c[2]);
            // Across four ticks there is exactly one sleep event (13) and one wake event (5), in
            // that order.
            assertEquals(List.of((byte) 13, (byte) 5), events(animal).stream().filter(id -> id == 13 || id == 5).toList());
        }

        Plain custom = plain();
        custom.settings().pattern = ActivityPattern.CUSTOM;
        // For CUSTOM the decision comes from the shouldSleep setting.
        custom.settings().shouldSleep = true;
        custom.lastHurtTick = custom.lastHurtTickMax();
        tick(custom, 1);
        assertEquals(4, custom.getBehaviorType());

        Plain cathemeral = add(new Plain(TestMobs.PLAIN, level) {
            // With an interval of 1 the cathemeral animal falls asleep on the first tick and wakes
            // on the next.
            public int randomSleepIntervals() { return 1; }
        });
        cathemeral.settings().pattern = ActivityPattern.CATHEMERAL;
        cathemeral.lastHurtTick = cathemeral.lastHurtTickMax();
        tick(cathemeral, 1);
        assertEquals(4, cathemeral.getBehaviorType());
        tick(cathemeral, 1);
        assertEquals(0, cathemeral.getBehaviorType());
    }

    @Test
    void activityPatternWaitsForQuietTimeNoTargetAndDryLand() {
        Plain animal = plain();
        animal.settings().pattern = ActivityPattern.NOCTURNAL;
        // Without lastHurtTick at its maximum, three ticks of a nocturnal pattern still leave the
        // animal awake.
        tick(animal, 3);
        assertEquals(0, animal.getBehaviorType());

        animal.lastHurtTick = animal.lastHurtTickMax();
        // Even with the quiet time reached, a current target keeps the animal awake.
        animal.setTarget(TestMobs.spawn(TestMobs.PLAIN, level, 5, 64, 0));
        tick(animal, 1);
        assertEquals(0, animal.getBehaviorType());

        animal.setTarget(null);
        // Water at the animal's own block also keeps it awake.
        level.setBlock(animal.blockPosition(), Blocks.WATER.defaultBlockState(), 3);
        tick(animal, 1);
        assertEquals(0, animal.getBehaviorType());
    }

    @Test
    void restHealingOnlyWhileRestingWithoutTarget() {
        Plain animal = plain();
        animal.settings().healing = true;
        animal.setHealth(10);
        animal.setBehaviorType(4);
        // 100 ticks asleep, with healing on, raise health from 10 to 11.
        tick(animal, 100);
        assertEquals(11, animal.getHealth());

        animal.setTarget(TestMobs.spawn(TestMobs.PLAIN, level, 5, 64, 0));
        // With a target set, another 100 ticks heal nothing, though the behaviour type is still 4.
        tick(animal, 100);
        assertEquals(11, animal.getHealth());
    }

    @Test
    void runningFollowsEachMovementType() {
        Plain far = plain();
        Plain target = TestMobs.spawn(TestMobs.PLAIN, level, 20, 64, 0);
        far.setTarget(target);
        tick(far, 1);
        // Under the default movement type a target 20 blocks away makes the animal run, and one at
        // 5 blocks stops it.
        assertTrue(far.isRunning);
        target.setPos(5, 64, 0);
        tick(far, 1);
        assertFalse(far.isRunning);
        // Start running (11) and stop running (12) are each broadcast once.
        assertEquals(List.of((byte) 11, (byte) 12), events(far).stream().filter(id -> id == 11 || id == 12).toList());

        Plain near = plain();
        // Here the target at 5 blocks counts as near. Clearing the target ends the run.
        near.settings().movement = MovementType.RUN_WHEN_ANGRY_AND_TARGET_IS_NEAR;
        near.setTarget(target);
        tick(near, 1);
        assertTrue(near.isRunning);
        near.setTarget(null);
        tick(near, 1);
        assertFalse(near.isRunning);

        Plain cooldown = plain();
        cooldown.settings().movement = MovementType.RUN_WHEN_ANGRY_AND_NOT_ON_RUNNING_COOLDOWN;
        cooldown.setTarget(target);
        // With a cooldown of 3 the animal does not run on the first tick, and runs once two more
        // ticks have passed.
        cooldown.runningCooldown = 3;
        tick(cooldown, 1);
        assertFalse(cooldown.isRunning);
        tick(cooldown, 2);
        assertTrue(cooldown.isRunning);
    }

    @Test
    void idleSoundThenWaitsTwentyTimesItsInterval() {
        Plain animal = plain();
        tick(animal, 1);
        assertEquals(1, level.sounds.size());
        // The first tick plays the idle sound at once and broadcasts only event 8.
        assertEquals(List.of((byte) 8), events(animal));
        int wait = animal.lastIdleSoundTick;
        // The wait is a multiple of 20 between 200 and 580, that is an interval of 10 to 29 times
        // 20 ticks.
        assertTrue(wait >= 200 && wait <= 580 && wait % 20 == 0);
        // One tick short of the wait still plays nothing. The wait-th tick plays the second sound.
        tick(animal, wait - 1);
        assertEquals(1, level.sounds.size());
        tick(animal, 1);
        assertEquals(2, level.sounds.size());
    }

    @Test
    void randomAttackSkipsCreativeSpectatorAndForbiddenPlayers() {
        Plain animal = plain();
        animal.settings().attackRandomly = true;
        Player player = TestMobs.player(level, 3, 64, 0);
        player.creative = true;
        // A creative player 3 blocks away, then a spectator, then any player while attackPlayers
        // is off, are each passed over.
        tick(animal, 1);
        assertNull(animal.getTarget());
        player.creative = false;
        player.spectator = true;
        tick(animal, 1);
        assertNull(animal.getTarget());
        player.spectator = false;
        animal.settings().attackPlayers = false;
        tick(animal, 1);
        assertNull(animal.getTarget());
        animal.settings().attackPlayers = true;
        tick(animal, 1);
        assertSame(player, animal.getTarget());
        // Picking the player is accompanied by event 5, besides the idle-sound event 8 from the
        // first tick.
        assertTrue(events(animal).containsAll(List.of((byte) 5, (byte) 8)));

        Plain hunter = plain();
        hunter.settings().attackRandomly = true;
        hunter.settings().attackPlayers = false;
        // Removing the player and the first animal leaves the new animal at -3 as the only
        // candidate.
        player.discard();
        animal.discard();
        Plain prey = TestMobs.spawn(TestMobs.PLAIN, level, -3, 64, 0);
        hunter.setBehaviorType(4);
        tick(hunter, 1);
        assertSame(prey, hunter.getTarget());
        // The sleeping hunter picks that animal, and choosing a target wakes it back to type 0.
        assertEquals(0, hunter.getBehaviorType());
    }

    @Test
    void clientMirrorsEventsAndRunsItsHooks() {
        Plain client = TestMobs.PLAIN.create(new ClientLevel(), EntitySpawnReason.NATURAL);
        byte[] ids = {13, 14, 5, 11};
        // Expected behaviour after each id: 13 gives 4, 14 gives 6, and 5 and 11 leave 0. Event 11
        // only turns running on.
        int[] behaviours = {4, 6, 0, 0};
        for (int i = 0; i < ids.length; i++) {
            client.handleEntityEvent(ids[i]);
            assertEquals(behaviours[i], client.getBehaviorType());
        }
        assertTrue(client.isRunning);
        client.handleEntityEvent((byte) 12);
        assertFalse(client.isRunning);
        client.handleEntityEvent(client.eatingBroadCastID());
        client.handleEntityEvent((byte) 8);
        // Each of these events runs its client hook once, in the order received.
        assertEquals(List.of("eatingClient", "soundClient"), client.settings().calls);
    }

    private static List<String> goals(Plain animal) {
        // Gives priority:SimpleName pairs in registration order, which the assertions below rely
        // on.
        return animal.goalSelector().getAvailableGoals().stream()
                .map(g -> g.getPriority() + ":" + g.getGoal().getClass().getSimpleName()).toList();
    }

    @Test
    void registerGoalsAddsTheEnabledGoalsAtTheirPriorities() {
        assertEquals(List.of("1:FloatGoal", "2:DefaultPanicGoal", "3:DefaultAvoidEntityGoal", "4:DefaultBreedGoal",
                "6:DefaultFollowParentGoal", "7:DefaultWaterAvoidingRandomStrollGoal"), goals(plain()));
        Plain other = new Plain(TestMobs.PLAIN, level) {
            public boolean enablePanicGoal() { return false; }
            public boolean enableEatBlockGoal() { return true; }
            public boolean enableFollowFemaleGoal() { return true; }
            public int randomGroundWalkInterval() { return 77; }
        };
        // Turning panic off drops priority 2. Eat-block joins at 6, after follow-parent, and the
        // follow-gender goal is registered last at 9.
        assertEquals(List.of("1:FloatGoal", "3:DefaultAvoidEntityGoal", "4:DefaultBreedGoal", "6:DefaultFollowParentGoal",
                "6:DefaultEatBlockGoal", "7:DefaultWaterAvoidingRandomStrollGoal", "9:DefaultFollowGenderGoal"), goals(other));
        // Index 5 is the stroll goal in this list. Its interval takes the 77 from
        // randomGroundWalkInterval.
        assertEquals(77, ((net.minecraft.world.entity.ai.goal.RandomStrollGoal) other.goalSelector().getAvailableGoals().get(5).getGoal()).getInterval());
    }

    private Plain add(Plain animal) {
        animal.setPos(0, 64, 0);
        level.addFreshEntity(animal);
        return animal;
    }

    @Test
    void everyDefaultGoalStaysIdleWhileTheAnimalSleeps() {
        // Two adults in love with different genders, grass underfoot, a player 3 blocks away and a
        // hurt-by partner give each goal something to act on. The sleeping check is then what
        // keeps them idle.
        java.util.function.Supplier<Plain> make = () -> add(new Plain(TestMobs.PLAIN, level) {
            public boolean enableEatBlockGoal() { return true; }
            public int eatBlockFrequency() { return 1; }
        });
        Plain animal = make.get();
        Plain partner = make.get();
        animal.setInLove(null);
        partner.setInLove(null);
        partner.setGenderVariant(1);
        level.setBlock(animal.blockPosition().below(), Blocks.GRASS_BLOCK.defaultBlockState(), 3);
        TestMobs.player(level, 3, 64, 0);
        animal.setLastHurtByMob(partner);
        animal.setBehaviorType(4);
        animal.goalSelector().getAvailableGoals().forEach(g -> {
            if (!g.getGoal().getClass().getSimpleName().equals("FloatGoal")) assertFalse(g.getGoal().canUse(), g.getGoal().getClass().getSimpleName());
        });
        animal.setBehaviorType(0);
        // Indexes 1, 2, 3, 5 and 6 are panic, avoid-entity, breed, eat-block and stroll. Float at
        // 0 and follow-parent at 4 are not checked awake.
        for (int i : new int[] {1, 2, 3, 5, 6}) assertTrue(animal.goalSelector().getAvailableGoals().get(i).getGoal().canUse());
    }

    @Test
    void eatBlockGoalEatsAtTheFeetElseTheGroundBelow() {
        Plain animal = add(new Plain(TestMobs.PLAIN, level) {
            public boolean enableEatBlockGoal() { return true; }
            public boolean isEdibleBlock(net.minecraft.world.level.block.state.BlockState state) { return state.is(Blocks.SHORT_GRASS); }
        });
        // Index 5 is the eat-block goal: float, panic, avoid, breed and follow-parent come first.
        var goal = animal.goalSelector().getAvailableGoals().get(5).getGoal();
        BlockPos feet = animal.blockPosition();
        level.setBlock(feet, Blocks.SHORT_GRASS.defaultBlockState(), 3);
        level.setBlock(feet.below(), Blocks.GRASS_BLOCK.defaultBlockState(), 3);
        goal.start();
        // 40 ticks run one full eating action.
        for (int i = 0; i < 40; i++) goal.tick();
        assertTrue(level.getBlockState(feet).is(Blocks.AIR));
        assertTrue(level.getBlockState(feet.below()).is(Blocks.GRASS_BLOCK));
        // Grass at the feet is eaten first, turning to air, and the ground below is untouched. The
        // first event broadcast is the animal's eating id.
        assertEquals(animal.eatingBroadCastID(), events(animal).get(0));

        goal.start();
        for (int i = 0; i < 40; i++) goal.tick();
        // With nothing edible at the feet, a second run turns the grass block below into dirt and
        // records level event 2001.
        assertTrue(level.getBlockState(feet.below()).is(Blocks.DIRT));
        assertEquals(2001, level.levelEvents.get(0).type());
    }

    @Test
    void followGenderGoalHeadsForTheNearestAdultOfThatGenderFartherThanNineBlocks() {
        java.util.function.Supplier<Plain> make = () -> add(new Plain(TestMobs.PLAIN, level) {
            public boolean enableFollowMaleGoal() { return true; }
        });
        Plain female = make.get();
        female.setGenderVariant(1);
        // Index 6 is the follow-gender goal, after the stroll goal. With enableFollowMaleGoal, the
        // gender-1 animal looks for gender 0.
        var goal = female.goalSelector().getAvailableGoals().get(6).getGoal();
        Plain male = make.get();
        male.setPos(12, 64, 0);
        Plain farther = make.get();
        farther.setPos(15, 64, 0);
        assertTrue(goal.canUse());
        goal.start();
        goal.tick();
        // Both candidates are beyond 9 blocks, and the nearer one at 12 is chosen over the one at
        // 15.
        assertSame(male, female.getNavigation().targetEntity);
        male.setPos(5, 64, 0);
        farther.setGenderVariant(1);
        // Once the male is within 9 blocks and the other animal has gender 1, no adult qualifies.
        assertFalse(goal.canUse());
    }

    @Test
    void breedGoalRefusesSameGenderWhenGenderIsNeeded() {
        Plain animal = plain();
        Plain partner = TestMobs.spawn(TestMobs.PLAIN, level, 1, 64, 0);
        animal.setInLove(null);
        partner.setInLove(null);
        // Index 3 is the breed goal. Both animals start with gender 0.
        var breed = animal.goalSelector().getAvailableGoals().get(3).getGoal();
        assertTrue(breed.canUse());
        animal.settings().needsGender = true;
        assertFalse(breed.canUse());
        partner.setGenderVariant(1);
        // Needing gender refuses a same-gender partner and accepts one of gender 1.
        assertTrue(breed.canUse());
    }

    @Test
    void spawnAndBreedingSetGenderAndEyes() {
        Plain animal = plain();
        animal.settings().maleChance = 1;
        animal.setGenderVariant(1);
        animal.finalizeSpawn(level, new DifficultyInstance(), EntitySpawnReason.NATURAL, null);
        // A maleChance of 1 gives gender 0 even though the animal was set to 1. Integer.MAX_VALUE
        // gives gender 1.
        assertEquals(0, animal.getGenderVariant());
        animal.settings().maleChance = Integer.MAX_VALUE;
        animal.finalizeSpawn(level, new DifficultyInstance(), EntitySpawnReason.NATURAL, null);
        assertEquals(1, animal.getGenderVariant());

        animal.setLeftEyeVariant(2);
        animal.setRightEyeVariant(3);
        Plain other = plain();
        other.setLeftEyeVariant(1);
        DefaultAnimal child = animal.getBreedOffspring(level, other);
        assertSame(TestMobs.PLAIN, child.getType());
        assertEquals(1, child.getGenderVariant());
        // The child has the parent's type and gender 1 while maleChance is still
        // Integer.MAX_VALUE. Both eyes come from this animal, not from the partner's left eye of
        // 1.
        assertEquals(List.of(2, 3), List.of(child.getLeftEyeVariant(), child.getRightEyeVariant()));
        assertEquals(List.of("breeding"), animal.settings().calls);
        animal.settings().inheritEyes = false;
        // Without eye inheritance the child's left eye is 0.
        assertEquals(0, animal.getBreedOffspring(level, other).getLeftEyeVariant());
    }

    @Test
    void foodHealsTwiceItsNutrition() {
        Plain animal = plain();
        animal.setHealth(10);
        Player player = TestMobs.player(level, 1, 64, 0);
        player.setItemInHand(InteractionHand.MAIN_HAND, TestMobs.food(5));
        animal.interact(player, InteractionHand.MAIN_HAND);
        // Feeding takes health from 10 to 16, a gain of 6, puts the animal in love and uses one of
        // the five items.
        assertEquals(16, animal.getHealth());
        assertTrue(animal.isInLove());
        assertEquals(4, player.getItemInHand(InteractionHand.MAIN_HAND).getCount());
    }

    @Test
    void damageRules() {
        TagKey<DamageType> fire = TagKey.create(Registries.DAMAGE_TYPE, Identifier.parse("test:fire"));
        Plain animal = plain();
        animal.settings().immuneTag = fire;
        // Clearing the idle sound leaves only hurt sounds in level.sounds.
        animal.settings().idleSound = null;
        animal.setBehaviorType(4);
        assertFalse(animal.hurtServer(level, new DamageSource(null, fire), 5));
        assertEquals(4, animal.getBehaviorType());
        // Damage with the immune tag is refused: hurtServer returns false, the animal stays asleep
        // and keeps its 20 health.
        assertEquals(20, animal.getHealth());

        animal.runningCooldown = 120;
        hurt(animal);
        assertEquals(0, animal.getBehaviorType());
        assertTrue(events(animal).contains((byte) 5));
        assertTrue(level.sounds.isEmpty());
        // A hit wakes the animal, broadcasts 5 and plays no sound yet. It takes the running
        // cooldown from 120 to 70.
        assertEquals(70, animal.runningCooldown);

        tick(animal, animal.hurtSoundLengthInTick());
        hurt(animal);
        hurt(animal);
        // After waiting hurtSoundLengthInTick ticks, two hits in a row play a single sound, and
        // the cooldown reaches 0.
        assertEquals(1, level.sounds.size());
        assertEquals(0, animal.runningCooldown);
        tick(animal, animal.hurtSoundLengthInTick());
        hurt(animal);
        // A third wait of the same length lets the next hit play its sound.
        assertEquals(2, level.sounds.size());
    }

    @Test
    void bodyRules() {
        Plain animal = plain();
        animal.setAirSupply(10);
        assertEquals(10, animal.getAirSupply());
        animal.settings().unlimitedAir = true;
        animal.setAirSupply(5);
        // With unlimited air, any value set reads back as 4800.
        assertEquals(4800, animal.getAirSupply());
        assertTrue(animal.canBreatheUnderwater());

        animal.settings().swim = true;
        level.setBlock(animal.blockPosition(), Blocks.WATER.defaultBlockState(), 3);
        animal.travel(new Vec3(1, 0, 0));
        // Swimming in water, an input of 1 moves x by 0.1. The velocity becomes 0.1 times
        // waterMovementSpeed on x and yDeltaMovementInWater on y.
        assertEquals(0.1, animal.getX(), 1e-6);
        assertEquals(0.1 * animal.waterMovementSpeed(), animal.getDeltaMovement().x, 1e-6);
        assertEquals(animal.yDeltaMovementInWater(), animal.getDeltaMovement().y, 1e-6);

        assertTrue(animal.removeWhenFarAway(0));
        animal.setCustomName(Component.literal("Bob"));
        // An unnamed animal may despawn far away. A custom name stops that and requires
        // persistence, as does the persistent setting.
        assertFalse(animal.removeWhenFarAway(0));
        assertTrue(animal.requiresCustomPersistence());
        Plain kept = plain();
        kept.settings().persistent = true;
        assertFalse(kept.removeWhenFarAway(0));
        assertTrue(kept.isPersistenceRequired());
    }

    private static void defineTags(Plain animal) {
        // One default of each kind the tags hold: int, boolean, float, string, byte and BlockPos.
        Object[][] defaults = {{"i", 1}, {"b", false}, {"f", 1.5F}, {"s", "x"}, {"y", (byte) 1}, {"p", BlockPos.ZERO}};
        for (Object[] d : defaults) animal.dataTags.put((String) d[0], new DataTag((String) d[0], d[1]));
    }

    @Test
    void saveAndLoadKeepTheFixedValuesAndEveryDataTag() {
        Plain animal = plain();
        defineTags(animal);
        animal.setBehaviorType(6);
        animal.setGenderVariant(1);
        animal.setLeftEyeVariant(2);
        animal.setRightEyeVariant(3);
        // Every saved value differs from its default, so a match after loading proves it was
        // restored.
        Map<String, Object> saved = Map.of("i", 7, "b", true, "f", 2.5F, "s", "y", "y", (byte) 4, "p", new BlockPos(1, 2, 3));
        saved.forEach(animal::setDataTag);
        SavedValues values = new SavedValues();
        animal.saveWithoutId(values);

        Map<String, Object> seenByHook = new HashMap<>();
        Plain loaded = add(new Plain(TestMobs.PLAIN, level) {
            // The hook sees every tag after loading, with its loaded value.
            public void readAdditionalSaveData(HashMap<String, DataTag> tags) { tags.forEach((k, v) -> seenByHook.put(k, v.get())); }
        });
        defineTags(loaded);
        loaded.load(values);
        // Behaviour, gender and both eyes come back alongside the tags.
        assertEquals(List.of(6, 1, 2, 3), List.of(loaded.getBehaviorType(), loaded.getGenderVariant(), loaded.getLeftEyeVariant(), loaded.getRightEyeVariant()));
        saved.forEach((k, v) -> assertEquals(v, loaded.getDataTag(k), k));
        assertEquals(saved, seenByHook);

        Plain fresh = plain();
        defineTags(fresh);
        fresh.load(new SavedValues());
        assertEquals(1, fresh.getDataTag("i"));
        assertEquals("x", fresh.getDataTag("s"));
        // Loading empty saved values leaves the int and string defaults, while the BlockPos tag
        // reads null.
        assertNull(fresh.getDataTag("p"));
    }

    @Test
    void dataHelpersKeepSynchedAndSavedValuesInStep() {
        Plain animal = add(new Plain(TestMobs.PLAIN, level) {
            public void defineMoreSynchedData(SynchedEntityData.Builder builder) { builder.define(EXTRA, 0); }
        });
        // setEntityData writes the synched entry and the tag named "extra" together.
        animal.setEntityData(EXTRA, "extra", 7);
        assertEquals(7, animal.entityData().get(EXTRA));
        assertEquals(7, animal.getDataTag("extra"));
        animal.setDataTag("extra", 9);
        // After setDataTag alone, getEntityData returns the tag's value of 9.
        assertEquals(9, animal.getEntityData(EXTRA, "extra"));
        animal.setEntityIntegerData(EXTRA, "extra");
        // setEntityIntegerData copies the tag's value into the synched entry.
        assertEquals(9, animal.entityData().get(EXTRA));
        assertNull(animal.getDataTag("missing"));
    }
}
