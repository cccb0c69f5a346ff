/*
 * Drives tamed and wild pets through clicks, ticks, damage, save and load, and breeding in a
 * ServerLevel. It checks the results through behaviour types, the entity events the level records,
 * overlay messages sent to players, and navigation targets. Pet extends the test Tame mob and sets
 * its own tame chance, chat options, heal amount and home teleporting. The helpers spawn a pet at
 * height 64 with its idle sound cleared, tame it, click it with the main hand, lay a stone floor,
 * and list a mob's event ids or a player's message texts.
 */
package renmevia.libs.entity.tamable;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.junit.jupiter.api.Test;

import renmevia.libs.entity.tamable.goals.DefaultTAFollowOwnerGoal;
import renmevia.libs.entity.tamable.goals.DefaultTAGoBackHomeGoal;
import renmevia.libs.testsupport.TestMobs;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.pathfinder.PathType;
import net.minecraft.world.level.storage.SavedValues;

class DefaultTamableAnimalTest {
    /**
     * Expected messages read name + KEY + mode, e.g. "Rex" + KEY + "resting"; the name is left out
     * when displayNameOnChatMessage is false.
     */
    private static final String KEY = "aquarius_libs.chatmessage.";

    /** A mod's animal with its own tame chance, chat choices and heal rule (one more than the food gives). */
    static class Pet extends TestMobs.Tame {
        /**
         * With chance 3 the taming test expects roughly one tame in three clicks.
         */
        int chance = 1;
        boolean name = true, chat = true;
        Pet(Level level) { super(TestMobs.TAME, level); }
        public int tameChance() { return chance; }
        public boolean displayNameOnChatMessage() { return name; }
        public boolean canSendChatMessage() { return chat; }
        /**
         * The heal test's expected health adds this extra 1 on top of what the food gives.
         */
        public float healAmount(float amount) { return amount + 1; }
        boolean teleportHome = true;
        /**
         * Teleporting home needs both this flag and the parent's rule to allow it.
         */
        public boolean canTeleportHome() { return teleportHome && super.canTeleportHome(); }
    }

    private static Pet pet(ServerLevel level, double x, double z) {
        Pet pet = new Pet(level);
        pet.setPos(x, 64, z);
        level.addFreshEntity(pet);
        pet.settings().idleSound = null;
        return pet;
    }

    private static Pet tamed(ServerLevel level, Player owner, double x, double z) {
        Pet pet = pet(level, x, z);
        pet.tame(owner);
        return pet;
    }

    private static InteractionResult click(Mob mob, Player player) {
        return mob.interact(player, InteractionHand.MAIN_HAND);
    }

    private static List<Integer> ids(ServerLevel level, Entity entity) {
        // Keeps only this entity's events, in the order the level recorded them, as ints so they
        // compare equal to List.of literals.
        return level.entityEvents.stream().filter(e -> e.entity() == entity).map(e -> (int) e.id()).toList();
    }

    private static List<String> texts(Player player) {
        return player.overlayMessages.stream().map(Component::getString).toList();
    }

    /** Stone at y 63 within 3 blocks of (x, z). */
    private static void floor(ServerLevel level, int x, int z) {
        // A 7 by 7 stone square at y 63 centred on (x, z), giving mobs at y 64 ground to stand on.
        for (int dx = -3; dx <= 3; dx++)
            for (int dz = -3; dz <= 3; dz++)
                level.setBlock(new BlockPos(x + dx, 63, z + dz), Blocks.STONE.defaultBlockState(), 3);
    }

    private static void assertLandedNear(BlockPos centre, Entity entity) {
        BlockPos at = entity.blockPosition();
        // Chebyshev distance from the centre block. A pet at x 3.5 near centre (0, 64, 0) is in
        // block 3, ring 3, with an x offset of 0.5, so it passes.
        int ring = Math.max(Math.abs(at.getX() - centre.getX()), Math.abs(at.getZ() - centre.getZ()));
        assertTrue(ring >= 2 && ring <= 3, "landed at " + at);
        assertEquals(centre.getY(), at.getY());
        assertEquals(0.5, entity.getX() - at.getX());
    }

    @Test
    void tamingThenACommand() {
        ServerLevel level = new ServerLevel();
        Player player = TestMobs.player(level, 0, 64, 0);
        TestMobs.Tame animal = TestMobs.spawn(TestMobs.TAME, level, 2, 64, 0);
        // Two food items: the taming click must use one and leave one.
        player.setItemInHand(InteractionHand.MAIN_HAND, TestMobs.food(2));
        assertTrue(click(animal, player).consumesAction());
        assertTrue(animal.isTame());
        assertSame(player, animal.getOwner());
        assertEquals(1, player.getItemInHand(InteractionHand.MAIN_HAND).getCount());

        player.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
        // An empty-hand click by the owner is a command: it sets type 4 and adds event 13 after
        // the 7 the taming click left.
        assertTrue(click(animal, player).consumesAction());
        assertEquals(4, animal.getBehaviorType());
        assertEquals(List.of(7, 13), ids(level, animal));
        assertEquals(List.of(animal.getName().getString() + KEY + "resting"), texts(player));
    }

    @Test
    void foodTamesOneTimeInTameChanceAndMaySitAfter() {
        ServerLevel level = new ServerLevel();
        Player player = TestMobs.player(level, 0, 64, 0);
        // 1000 food for 300 clicks: each click uses one item whether or not taming works, leaving
        // 700.
        ItemStack food = TestMobs.food(1000);
        player.setItemInHand(InteractionHand.MAIN_HAND, food);
        int tamed = 0;
        // A fresh pet per seed. Success must set the owner and log event 7; failure leaves no
        // owner and logs 6. In both cases the behaviour type stays 0.
        for (int seed = 0; seed < 300; seed++) {
            Pet pet = pet(level, 2, 0);
            pet.chance = 3;
            pet.getRandom().setSeed(seed);
            click(pet, player);
            if (pet.isTame()) {
                tamed++;
                assertSame(player, pet.getOwner());
                assertEquals(List.of(7), ids(level, pet));
            } else {
                assertNull(pet.getOwner());
                assertEquals(List.of(6), ids(level, pet));
            }
            assertEquals(0, pet.getBehaviorType());
        }
        assertEquals(700, food.getCount());
        // Chance 3 means about 100 of 300; 70 to 130 leaves room for the seeds.
        assertTrue(tamed > 70 && tamed < 130, "tamed " + tamed + " of 300");

        Pet sitter = pet(level, 2, 0);
        // With sitAfterTaming the pet sits at once: type 4, with event 13 logged before 7.
        sitter.settings().sitAfterTaming = true;
        click(sitter, player);
        assertTrue(sitter.isTame());
        assertEquals(4, sitter.getBehaviorType());
        assertEquals(List.of(13, 7), ids(level, sitter));
    }

    @Test
    void ownerClicksCycleTheModeOthersChangeNothing() {
        ServerLevel level = new ServerLevel();
        Player owner = TestMobs.player(level, 0, 64, 0);
        Player stranger = TestMobs.player(level, 0, 64, 3);
        Pet pet = tamed(level, owner, 2, 0);
        pet.setCustomName(Component.literal("Rex"));

        // Owner clicks cycle the mode 4, then 6, then 0, and around again in the clicks below.
        assertTrue(click(pet, owner).consumesAction());
        assertEquals(4, pet.getBehaviorType());
        assertTrue(click(pet, owner).consumesAction());
        assertEquals(6, pet.getBehaviorType());
        // The click that switches to 0 stores the pet's block as home: (5.7, 64.2, -2.2) floors to
        // (5, 64, -3).
        pet.setPos(5.7, 64.2, -2.2);
        assertTrue(click(pet, owner).consumesAction());
        assertEquals(0, pet.getBehaviorType());
        assertEquals(new BlockPos(5, 64, -3), pet.home);

        // With the name off, the fourth message drops "Rex". With chat off, the fifth click sends
        // nothing, so only four messages arrive even though all five clicks log events and server
        // calls.
        pet.name = false;
        click(pet, owner);
        pet.chat = false;
        click(pet, owner);
        assertEquals(6, pet.getBehaviorType());
        assertEquals(List.of(13, 14, 5, 13, 14), ids(level, pet));
        assertEquals(List.of("sittingServer", "followingServer", "wanderingServer", "sittingServer", "followingServer"), pet.settings().calls);
        assertEquals(List.of("Rex" + KEY + "resting", "Rex" + KEY + "following", "Rex" + KEY + "wandering", KEY + "resting"), texts(owner));

        // A stranger's click is not consumed and changes no mode, events or messages.
        assertFalse(click(pet, stranger).consumesAction());
        assertEquals(6, pet.getBehaviorType());
        assertEquals(5, ids(level, pet).size());
        assertEquals(4, owner.overlayMessages.size());
        assertTrue(stranger.overlayMessages.isEmpty());
    }

    @Test
    void hurtTameAnimalHealsFromFood() {
        ServerLevel level = new ServerLevel();
        Player owner = TestMobs.player(level, 0, 64, 0);
        Pet pet = tamed(level, owner, 2, 0);
        pet.setHealth(10);
        owner.setItemInHand(InteractionHand.MAIN_HAND, TestMobs.food(5));
        // The owner's food click heals by the food plus Pet's extra 1, uses one item and logs only
        // the eating event; the mode stays 0, so feeding does not count as a command.
        assertTrue(click(pet, owner).consumesAction());
        assertEquals(10 + 2 * 3 + 1, pet.getHealth());
        assertEquals(4, owner.getItemInHand(InteractionHand.MAIN_HAND).getCount());
        assertEquals(List.of((int) pet.eatingBroadCastID()), ids(level, pet));
        assertEquals(0, pet.getBehaviorType());
    }

    @Test
    void followGoalStartsPastStartDistanceStopsWithinStopDistance() {
        ServerLevel level = new ServerLevel();
        Player owner = TestMobs.player(level, 0, 64, 0);
        Pet pet = tamed(level, owner, 9, 0);
        pet.setBehaviorType(6);
        // A water malus of 3 set beforehand: the follow goal must lower it to 0 while it runs and
        // restore 3 when it stops.
        pet.setPathfindingMalus(PathType.WATER, 3);
        var follow = pet.goalSelector().getAvailableGoals().stream()
                .filter(g -> g.getGoal() instanceof DefaultTAFollowOwnerGoal).findFirst().orElseThrow();
        // Owner at the origin: at x 9 the goal must not start, at 11 it must, and at 1.5 it must
        // stop.
        pet.tick();
        assertFalse(follow.isRunning());

        pet.setPos(11, 64, 0);
        pet.tick();
        assertTrue(follow.isRunning());
        assertSame(owner, pet.getNavigation().targetEntity);
        assertEquals(0, pet.getPathfindingMalus(PathType.WATER));
        // The first running tick only sets the navigation target; the pet must not have moved from
        // x 11.
        assertEquals(11, pet.getX());

        pet.setPos(1.5, 64, 0);
        pet.tick();
        assertFalse(follow.isRunning());
        assertEquals(3, pet.getPathfindingMalus(PathType.WATER));
    }

    @Test
    void farFollowerTeleportsToAWalkableFreeSpotNearTheOwner() {
        ServerLevel level = new ServerLevel();
        floor(level, 0, 0);
        // A ceiling over every spot but the x = 3 row leaves those walkable yet not free.
        for (int x = -3; x < 3; x++)
            for (int z = -3; z <= 3; z++)
                level.setBlock(new BlockPos(x, 65, z), Blocks.STONE.defaultBlockState(), 3);
        Player owner = TestMobs.player(level, 0.5, 64, 0.5);
        Pet pet = tamed(level, owner, 20.5, 0.5);
        pet.setBehaviorType(6);
        // With teleporting off, a pet 20 blocks away only gets a navigation target and stays at x
        // 20.5.
        pet.settings().teleport = false;
        pet.tick();
        assertSame(owner, pet.getNavigation().targetEntity);
        assertEquals(20.5, pet.getX());

        pet.settings().teleport = true;
        // Ten seeds each tick the pet from x 20.5 until it is within 10 blocks, for at most 200
        // ticks. It must land on ring 2 or 3 around the owner, and x = 3 is the only uncovered
        // column, so every landing has x 3.
        for (int seed = 0; seed < 10; seed++) {
            pet.setPos(20.5, 64, 0.5);
            pet.getRandom().setSeed(seed);
            for (int i = 0; i < 200 && pet.getX() > 10; i++) pet.tick();
            assertLandedNear(owner.blockPosition(), pet);
            assertEquals(3, pet.blockPosition().getX());
        }
    }

    @Test
    void wanderingAnimalKeepsItsHomeAcrossSaveAndIsTeleportedBack() {
        ServerLevel level = new ServerLevel();
        BlockPos home = new BlockPos(0, 64, 0);
        floor(level, 0, 0);
        // The owner stands far away so that following plays no part in the home checks.
        Player owner = TestMobs.player(level, 200, 64, 200);
        Pet saved = tamed(level, owner, 0.5, 0.5);
        saved.home = home;
        SavedValues values = new SavedValues();
        saved.saveWithoutId(values);
        level.entities.remove(saved);

        Pet pet = pet(level, 40.5, 0.5);
        // A fresh pet loading the save must take over both the home and the owner.
        pet.load(values);
        assertEquals(home, pet.home);
        assertSame(owner, pet.getOwner());
        // At 40 blocks one tick must not teleport it home.
        pet.tick();
        assertEquals(40.5, pet.getX());

        // At 60 blocks with the owner only 8 blocks away, one tick must not teleport it either.
        pet.setPos(60.5, 64, 0.5);
        owner.setPos(60.5, 64, 8);
        pet.tick();
        assertEquals(60.5, pet.getX());

        owner.setPos(200, 64, 200);
        pet.getRandom().setSeed(1);
        // With the owner gone again, ticking until x is 10 or less must drop the pet on ring 2 or
        // 3 around home.
        for (int i = 0; i < 50 && pet.getX() > 10; i++) pet.tick();
        assertLandedNear(home, pet);

        // Without teleporting it walks home, and goes on inside the start distance.
        pet.teleportHome = false;
        pet.setPos(60.5, 64, 0.5);
        pet.tick();
        pet.tick();
        // After two ticks the navigation target must be the centre of the home block, (0.5, 64.0,
        // 0.5), at goHomeSpeed.
        assertEquals(List.of(0.5, 64.0, 0.5), List.of(pet.getNavigation().targetPos.x, pet.getNavigation().targetPos.y, pet.getNavigation().targetPos.z));
        assertEquals(pet.goHomeSpeed(), pet.getNavigation().speedModifier, 1e-6);
        pet.setPos(30.5, 64, 0.5);
        pet.tick();
        // At x 30.5 the go-home goal must still be running.
        assertTrue(pet.goalSelector().getAvailableGoals().stream().anyMatch(g -> g.isRunning() && g.getGoal() instanceof DefaultTAGoBackHomeGoal));
    }

    @Test
    void tameAndWildDifferWhenHurtRestingDespawningAndBreeding() {
        ServerLevel level = new ServerLevel();
        Player owner = TestMobs.player(level, 0, 64, 0);
        Pet tame = tamed(level, owner, 2, 0);
        Pet wild = pet(level, 4, 0);
        tame.setBehaviorType(4);
        wild.setBehaviorType(4);
        // Owner damage while resting: the tame pet must switch to type 6 with event 14, and the
        // wild one must switch to 0 with event 5.
        tame.hurtServer(level, new DamageSource(owner), 1);
        wild.hurtServer(level, new DamageSource(owner), 1);
        assertEquals(6, tame.getBehaviorType());
        assertEquals(14, ids(level, tame).get(0));
        assertEquals(0, wild.getBehaviorType());
        assertEquals(5, ids(level, wild).get(0));

        // Only the tame pet must refuse to despawn and require persistence.
        assertFalse(tame.removeWhenFarAway(10000));
        assertTrue(tame.isPersistenceRequired());
        assertTrue(wild.removeWhenFarAway(10000));
        assertFalse(wild.isPersistenceRequired());

        // The child takes its tameness and owner from the mob that getBreedOffspring is called on:
        // tame parent gives a tame child, wild parent gives a wild one.
        TestMobs.Tame child = (TestMobs.Tame) tame.getBreedOffspring(level, wild);
        assertTrue(child.isTame());
        assertSame(owner, child.getOwner());
        assertFalse(((TestMobs.Tame) wild.getBreedOffspring(level, tame)).isTame());
    }
}
