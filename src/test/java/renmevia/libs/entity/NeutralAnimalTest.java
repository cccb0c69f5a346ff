/*
 * Tests the neutral animal and its tamable form through TestMobs, looping over both types where
 * the behaviour is shared. Anger, attack broadcasts, registered goals, owner protection and target
 * choice are checked on the server. Copies on a ClientLevel check the synched state and client
 * hooks. The Calm classes switch the goal hooks off to show that registration follows them.
 */
package renmevia.libs.entity;

import static org.junit.jupiter.api.Assertions.*;
import static renmevia.libs.testsupport.TestMobs.*;

import java.util.List;
import java.util.stream.LongStream;
import org.junit.jupiter.api.Test;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.animal.equine.AbstractHorse;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.monster.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.SavedValues;
import renmevia.libs.entity.interfaces.*;
import renmevia.libs.entity.tamable.goals.*;
import renmevia.libs.helper.RegisterFunctions;

class NeutralAnimalTest {
    /**
     * The two entity types that the loop tests run against.
     */
    private static final List<EntityType<? extends Mob>> TYPES = List.of(NEUTRAL, NEUTRAL_TAME);
    private final ServerLevel level = new ServerLevel();

    /** A mod that turns the goal hooks off and uses event 4 for eating. */
    interface Calm extends INeutralAnimal, IAnimal {
        default boolean enableMeleeAttackGoal() { return false; }
        default boolean enableHurtByTargetGoal() { return false; }
        default boolean enableNearestAttackableTargetGoal() { return false; }
        /**
         * Giving eating the same id as the attack event shows which hook that id reaches on the
         * client.
         */
        default byte eatingBroadCastID() { return 4; }
    }
    static class CalmNeutral extends Neutral implements Calm { CalmNeutral(Level l) { super(NEUTRAL, l); } }
    static class CalmTame extends NeutralTame implements Calm {
        CalmTame(Level l) { super(NEUTRAL_TAME, l); }
        /**
         * With canProtectOwner false, the tame form also registers no owner goals.
         */
        public boolean canProtectOwner() { return false; }
    }
    /**
     * A bare tamable animal that is not one of the library's, used as a possible target for
     * wantsToAttack.
     */
    static class Wolf extends TamableAnimal {
        Wolf(EntityType<Wolf> t, Level l) { super(t, l); }
        public boolean isFood(ItemStack s) { return false; }
        public AgeableMob getBreedOffspring(ServerLevel l, AgeableMob o) { return null; }
    }

    private <T extends Entity> T make(EntityType.EntityFactory<T> factory) {
        // Wraps any constructor in a throwaway MISC entity type and creates one instance in the
        // test level.
        return EntityType.Builder.of(factory, MobCategory.MISC).build(RegisterFunctions.mobid("test", "x")).create(level, EntitySpawnReason.NATURAL);
    }

    private static String goals(GoalSelector selector) {
        return selector.getAvailableGoals().stream().map(g -> g.getPriority() + " " + g.getGoal().getClass().getSimpleName()).toList().toString();
    }

    private static void tick(Entity mob, int times) {
        for (int i = 0; i < times; i++) mob.tick();
    }

    @Test
    void job13_hurtNeutralAnimalTurnsOnItsAttackerAndStaysAngry() {
        Neutral neutral = spawn(NEUTRAL, level, 0, 64, 0);
        Plain attacker = spawn(PLAIN, level, 5, 64, 0);
        tick(neutral, 1);
        neutral.hurtServer(level, new DamageSource(attacker), 1);
        tick(neutral, 1);
        // After one tick the hurt neutral animal targets its attacker 5 blocks away and counts as
        // angry at it.
        assertSame(attacker, neutral.getTarget());
        assertTrue(neutral.isAngryAt(attacker, level));
    }

    @Test
    void goalsAreRegisteredUnderTheirHooks() {
        Mob neutral = spawn(NEUTRAL, level, 0, 64, 0), tame = spawn(NEUTRAL_TAME, level, 0, 64, 0);
        // Both forms register these in this order. The tame form then adds its owner goals at
        // priorities 1 and 2 before the reset goal, so the list is in registration order, not
        // sorted.
        String shared = "[3 HurtByTargetGoal, 4 NearestAttackableTargetGoal, ";
        assertEquals(shared + "6 ResetUniversalAngerTargetGoal]", goals(neutral.targetSelector()));
        assertEquals(shared + "1 DefaultTAOwnerHurtByTargetGoal, 2 DefaultTAOwnerHurtTargetGoal, 6 ResetUniversalAngerTargetGoal]",
                goals(tame.targetSelector()));
        for (Mob mob : List.of(neutral, tame)) {
            assertTrue(goals(mob.goalSelector()).contains("4 DefaultMeleeAttackGoal"));
            // Index 0 is the hurt-by goal, which alerts others.
            assertTrue(((HurtByTargetGoal) mob.targetSelector().getAvailableGoals().get(0).getGoal()).isAlertingOthers());
        }
        for (Mob calm : List.of(new CalmNeutral(level), new CalmTame(level))) {
            // With the hooks off, only the anger reset goal is left.
            assertEquals("[6 ResetUniversalAngerTargetGoal]", goals(calm.targetSelector()));
            assertFalse(goals(calm.goalSelector()).contains("MeleeAttack"));
        }
    }

    @Test
    void nearestTargetGoalPicksOnlyWhatTheAnimalIsAngryAt() {
        for (EntityType<? extends Mob> type : TYPES) {
            ServerLevel lvl = new ServerLevel();
            Mob mob = spawn(type, lvl, 0, 64, 0);
            Plain other = spawn(PLAIN, lvl, 4, 64, 0);
            // The fixed seed makes the random target checks repeatable.
            mob.getRandom().setSeed(3);
            tick(mob, 100);
            // Without anger, 100 ticks next to another animal pick no target.
            assertNull(mob.getTarget());
            ((NeutralMob) mob).setPersistentAngerTarget(EntityReference.of(other));
            ((NeutralMob) mob).startPersistentAngerTimer();
            tick(mob, 100);
            // Once anger at that animal is set and timed, the nearest-target goal picks it.
            assertSame(other, mob.getTarget());
        }
    }

    @Test
    void angerLasts20To39SecondsAndIsSynchedAndSaved() {
        // At game time 1000, end time minus 1000 is the anger length in ticks.
        level.gameTime = 1000;
        for (EntityType<? extends Mob> type : TYPES) {
            Mob mob = type.create(level, null), client = type.create(new ClientLevel(), null), loaded = type.create(level, null);
            NeutralMob angry = (NeutralMob) mob;
            mob.getRandom().setSeed(7);
            var drawn = LongStream.range(0, 5000).map(i -> {
                angry.startPersistentAngerTimer();
                return angry.getPersistentAngerEndTime() - 1000;
            }).summaryStatistics();
            // 5000 draws reach both ends: 400 to 780 ticks, that is 20 to 39 seconds at 20 ticks a
            // second.
            assertEquals("400 780", drawn.getMin() + " " + drawn.getMax());
            ((Hooks) client).entityData().assignValues(((Hooks) mob).entityData().packDirty());
            SavedValues saved = new SavedValues();
            mob.saveWithoutId(saved);
            loaded.load(saved);
            // The client copy and the reloaded copy both hold the server's end time.
            for (Mob copy : List.of(client, loaded)) assertEquals(angry.getPersistentAngerEndTime(), ((NeutralMob) copy).getPersistentAngerEndTime());
        }
    }

    @Test
    void attackIsBroadcastBeforeTheHitAndEvent4RunsOnlyTheClientHook() {
        for (EntityType<? extends Mob> type : TYPES) {
            ServerLevel lvl = new ServerLevel();
            Mob mob = spawn(type, lvl, 0, 64, 0);
            Plain victim = spawn(PLAIN, lvl, 1, 64, 0);
            victim.setBehaviorType(4); // a resting victim wakes when hit, broadcasting event 5
            mob.doHurtTarget(lvl, victim);
            // The attacker's event 4 is broadcast before the victim's wake event 5, and only the
            // server attack hook runs.
            assertEquals(List.of(new ServerLevel.EntityEvent(mob, (byte) 4), new ServerLevel.EntityEvent(victim, (byte) 5)), lvl.entityEvents.subList(0, 2));
            assertEquals(List.of("hurtTargetServer"), ((Hooks) mob).settings().calls);
        }
        for (Mob client : List.of(new CalmNeutral(new ClientLevel()), new CalmTame(new ClientLevel()))) {
            // On a Calm client, 4 is also the eating id, yet it runs only the attack hook.
            client.handleEntityEvent((byte) 4);
            assertEquals(List.of("hurtTargetClient"), ((Hooks) client).settings().calls);
        }
    }

    @Test
    void ownerProtectionAnswersEachHitOnceWhileFollowing() {
        for (Class<?> goalType : List.of(DefaultTAOwnerHurtByTargetGoal.class, DefaultTAOwnerHurtTargetGoal.class)) {
            ServerLevel lvl = new ServerLevel();
            Player owner = player(lvl, 0, 64, 0);
            NeutralTame pet = spawn(NEUTRAL_TAME, lvl, 1, 64, 0);
            Plain other = spawn(PLAIN, lvl, 3, 64, 0);
            GoalSelector.WrappedGoal goal = pet.targetSelector().getAvailableGoals().stream().filter(g -> goalType.isInstance(g.getGoal())).findFirst().orElseThrow();
            Runnable hit = () -> {
                // Each hit gets a new owner tick count, so a new hit can be told from one already
                // answered.
                owner.tickCount++;
                // The hurt-target goal reacts to the owner hitting the other animal. The hurt-by
                // goal reacts to the other animal hitting the owner.
                if (goalType == DefaultTAOwnerHurtTargetGoal.class) other.hurtServer(lvl, new DamageSource(owner), 1);
                else owner.hurtServer(lvl, new DamageSource(other), 1);
            };
            pet.setOwner(owner); // wild, following
            pet.setBehaviorType(6);
            hit.run();
            tick(pet, 1);
            // An owner alone does not start the goal while the animal is untamed.
            assertFalse(goal.isRunning());
            pet.setTame(true, false);
            tick(pet, 1);
            assertTrue(goal.isRunning());
            assertSame(other, pet.getTarget());
            pet.setBehaviorType(4);
            tick(pet, 1);
            // Going to sleep (type 4) stops the goal.
            assertFalse(goal.isRunning());
            pet.setBehaviorType(6);
            tick(pet, 3);
            // Back to following, three ticks do not restart it for the hit already answered. A
            // fresh hit does.
            assertFalse(goal.isRunning());
            hit.run();
            tick(pet, 1);
            assertTrue(goal.isRunning());
        }
    }

    @Test
    void wantsToAttackSparesFriendsAndHitsStrangersPets() {
        Player owner = player(level, 0, 64, 0), stranger = player(level, 2, 64, 0);
        NeutralTame pet = spawn(NEUTRAL_TAME, level, 1, 64, 0), otherPet = spawn(NEUTRAL_TAME, level, 3, 64, 0);
        pet.tame(owner);
        // Null, a creeper, a ghast, an armor stand and the owner are never attacked.
        for (LivingEntity spared : new LivingEntity[] {null, make(Creeper::new), make(Ghast::new), make(ArmorStand::new), owner}) assertFalse(pet.wantsToAttack(spared, owner));
        AbstractHorse horse = make(AbstractHorse::new);
        Wolf wolf = make(Wolf::new);
        // While the owner can harm players, a stranger, an untamed horse, an untamed wolf and an
        // untamed pet are all fair targets.
        for (LivingEntity target : List.of(stranger, horse, wolf, otherPet)) assertTrue(pet.wantsToAttack(target, owner));
        owner.canHarmPlayers = false;
        horse.setTamed(true);
        wolf.setTame(true, false);
        otherPet.tame(stranger);
        for (LivingEntity spared : List.of(stranger, horse, wolf)) assertFalse(pet.wantsToAttack(spared, owner));
        // Once players are off-limits, the stranger and the tamed horse and wolf are spared. A pet
        // tamed by the stranger is still attacked, and one tamed by the owner is spared.
        assertTrue(pet.wantsToAttack(otherPet, owner));
        otherPet.tame(owner);
        assertFalse(pet.wantsToAttack(otherPet, owner));
    }
}
