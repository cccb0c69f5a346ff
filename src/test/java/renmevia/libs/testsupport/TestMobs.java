/*
 * Supplies the concrete animals the tests spawn: a small subclass for each abstract animal base,
 * all sharing the Hooks interface. The Hooks defaults take their answers from a per-mob Settings
 * object, and the run-when hooks add a name to its calls list. Entity types are built once as
 * static fields, all in the CREATURE category at 0.9 by 1.4, and spawn and player create an
 * entity, place it and add it to the given level. A test changes a mob's behaviour by writing its
 * settings() fields, and checks which hooks fired, and in what order, by reading calls.
 */
package renmevia.libs.testsupport;

import renmevia.libs.entity.DefaultAnimal;
import renmevia.libs.entity.NeutralAnimal;
import renmevia.libs.entity.NeutralVariantAnimal;
import renmevia.libs.entity.VariantAnimal;
import renmevia.libs.entity.interfaces.IAnimal;
import renmevia.libs.entity.interfaces.INeutralAnimal;
import renmevia.libs.entity.tamable.DefaultTamableAnimal;
import renmevia.libs.entity.tamable.NeutralTamableAnimal;
import renmevia.libs.entity.tamable.NeutralVariantTamableAnimal;
import renmevia.libs.entity.tamable.VariantTamableAnimal;
import renmevia.libs.entity.water.DefaultWaterCreature;
import renmevia.libs.enums.ActivityPattern;
import renmevia.libs.enums.MovementType;
import renmevia.libs.helper.DataTag;
import renmevia.libs.helper.RegisterFunctions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Optional;

import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.tags.TagKey;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * The part a mod using the library writes: small concrete animals that fill the abstract hooks, each
 * hook answering from its {@link Settings} and noting the calls it gets.
 */
public final class TestMobs {
    /**
     * This is the one item isFoodItem accepts, so food(count) stacks are the only food the test
     * mobs take.
     */
    public static final Item FOOD = new Item(new Item.Properties().food(new FoodProperties(3, 0.6F)));
    /**
     * Hurt and idle sounds both default to this sound.
     */
    public static final SoundEvent SOUND = new SoundEvent(Identifier.parse("test:sound"), Optional.empty());
    public static final EntityType<Plain> PLAIN = type("plain", Plain::new);
    public static final EntityType<Tame> TAME = type("tame", Tame::new);
    public static final EntityType<Neutral> NEUTRAL = type("neutral", Neutral::new);
    public static final EntityType<NeutralTame> NEUTRAL_TAME = type("neutral_tame", NeutralTame::new);
    public static final EntityType<Variant> VARIANT = type("variant", Variant::new);
    public static final EntityType<NeutralVariant> NEUTRAL_VARIANT = type("neutral_variant", NeutralVariant::new);
    public static final EntityType<VariantTame> VARIANT_TAME = type("variant_tame", VariantTame::new);
    public static final EntityType<NeutralVariantTame> NEUTRAL_VARIANT_TAME = type("neutral_variant_tame", NeutralVariantTame::new);
    public static final EntityType<Water> WATER = type("water", Water::new);

    /**
     * build gets its key from RegisterFunctions.mobid, so each type's key() is test:<name>.
     */
    private static <T extends Entity> EntityType<T> type(String name, EntityType.EntityFactory<T> factory) {
        return EntityType.Builder.of(factory, MobCategory.CREATURE).sized(0.9F, 1.4F).build(RegisterFunctions.mobid("test", name));
    }

    /** Creates the mob through its type, places it and adds it to the level. */
    public static <T extends Entity> T spawn(EntityType<T> type, Level level, double x, double y, double z) {
        // Every test spawn uses SPAWN_ITEM_USE, and the position is set before the entity is
        // added, so the level receives it already in place.
        T mob = type.create(level, net.minecraft.world.entity.EntitySpawnReason.SPAWN_ITEM_USE);
        mob.setPos(x, y, z);
        level.addFreshEntity(mob);
        return mob;
    }

    public static Player player(Level level, double x, double y, double z) {
        // The player is placed, then added, in the same order as in spawn.
        Player player = new Player(level);
        player.setPos(x, y, z);
        level.addFreshEntity(player);
        return player;
    }

    public static ItemStack food(int count) {
        return new ItemStack(FOOD, count);
    }

    /**
     * Public mutable fields hold every answer the hooks give. A test sets a field on one mob's
     * settings() to change that mob alone.
     */
    public static class Settings {
        public ActivityPattern pattern = ActivityPattern.NONE;
        /**
         * These flags start false.
         */
        public boolean shouldSleep, randomPattern, healing, attackRandomly, needsGender, persistent, unlimitedAir, swim;
        public boolean sitAfterTaming, randomVariant;
        /**
         * These flags start true.
         */
        public boolean attackPlayers = true, runAndWalk = true, randomGender = true, inheritEyes = true, canPlayIdle = true;
        public boolean teleport = true, inheritBody = true;
        public MovementType movement = MovementType.RUN_WHEN_ANGRY_AND_TARGET_IS_FAR_AWAY;
        public int attackChance = 1, maleChance = 2, idleChance = 1, bodyVariants = 3;
        /**
         * This stays null unless a test sets it, and isImmuneToDamageSource returns it as is.
         */
        public TagKey<DamageType> immuneTag;
        public SoundEvent hurtSound = SOUND, idleSound = SOUND;
        /**
         * Run-when hooks add their names here in the order they fire, and the list is never
         * replaced, only added to.
         */
        public final List<String> calls = new ArrayList<>();
    }

    /** The hooks every test animal shares; the classes' own members win over these. */
    public interface Hooks extends IAnimal, INeutralAnimal {
        /**
         * Each class keeps its own Settings, so every default below reads the values of that one
         * mob.
         */
        Settings settings();

        default boolean needsGenderToBreed() { return settings().needsGender; }
        /**
         * Only players are avoided, whatever the settings say.
         */
        default boolean avoidEntities(LivingEntity entity) { return entity instanceof Player; }
        default boolean hasRandomGender() { return settings().randomGender; }
        default int isMaleChance() { return settings().maleChance; }
        default boolean isPersistent() { return settings().persistent; }
        /**
         * Volume, canSpawnAnywhere and fall damage give fixed answers that are not stored in
         * Settings.
         */
        default float getAnimalSoundVolume() { return 1.0F; }
        /**
         * Breeding, eating, sound and hurt-target hooks only add their name to calls, so a test
         * can see that they ran and on which side.
         */
        default void runWhenBreeding(Animal baby, Animal parent, AgeableMob otherParent) { settings().calls.add("breeding"); }
        default boolean canSpawnAnywhere() { return false; }
        default boolean canBeDamagedFromFalling() { return true; }
        default void runWhenEatingOnClient() { settings().calls.add("eatingClient"); }
        default void runWhenEatingOnServer() { settings().calls.add("eatingServer"); }
        default void runWhenMakingSoundOnClient() { settings().calls.add("soundClient"); }
        default SoundEvent hurtSound() { return settings().hurtSound; }
        default SoundEvent idleSound(int value) { return settings().idleSound; }
        /**
         * Per-tick behaviour hooks do nothing, so they add no entries to calls.
         */
        default void runBehaviorsOnServer(ServerLevel level) { }
        default void runBehaviorsOnClient(Level level) { }
        default boolean canPlayIdleSound() { return settings().canPlayIdle; }
        default int playIdleSoundChance() { return settings().idleChance; }
        default boolean canRunAndWalk() { return settings().runAndWalk; }
        default boolean inheritParentsEyeVariant() { return settings().inheritEyes; }
        default ActivityPattern activityPattern() { return settings().pattern; }
        default boolean shouldSleep() { return settings().shouldSleep; }
        default boolean changeActivityPatternRandomly() { return settings().randomPattern; }
        default boolean isHealingWhenResting() { return settings().healing; }
        default MovementType movementType() { return settings().movement; }
        default boolean canAttackRandomly() { return settings().attackRandomly; }
        default int randomAttackChance() { return settings().attackChance; }
        default boolean canAttackPlayerOnRandomAttack() { return settings().attackPlayers; }
        default boolean hasUnlimitedAirSupply() { return settings().unlimitedAir; }
        default boolean canSwim() { return settings().swim; }
        default TagKey<DamageType> isImmuneToDamageSource() { return settings().immuneTag; }
        default void runDoHurtTargetOnServer(ServerLevel level, Entity target) { settings().calls.add("hurtTargetServer"); }
        default void runDoHurtTargetOnClient() { settings().calls.add("hurtTargetClient"); }
        /**
         * Only stacks of FOOD count as food.
         */
        default boolean isFoodItem(ItemStack stack) { return stack.is(FOOD); }
    }

    /**
     * The Plain mob is a DefaultAnimal with nothing beyond Hooks, and the crowd and placement
     * tests spawn it.
     */
    public static class Plain extends DefaultAnimal implements Hooks {
        private Settings settings;
        public Plain(EntityType<? extends Animal> type, Level level) { super(type, level); }
        /**
         * The object is created on first use rather than in a field initializer. That way it
         * exists even if it is called while the base constructor is still running, before this
         * class's initializers.
         */
        public Settings settings() { return settings == null ? settings = new Settings() : settings; }
        /**
         * This routes the game's food check to isFoodItem, so FOOD is the only food.
         */
        public boolean isFood(ItemStack stack) { return isFoodItem(stack); }
        /**
         * Declaring this in the class itself makes this answer take effect whatever the base class
         * declares.
         */
        public int playIdleSoundChance() { return settings().idleChance; }
    }

    /**
     * This is a tamable mob whose tamed breeding and server-side sitting, following and wandering
     * hooks are recorded in calls.
     */
    public static class Tame extends DefaultTamableAnimal implements Hooks {
        private Settings settings;
        public Tame(EntityType<? extends Tame> type, Level level) { super(type, level); }
        public Settings settings() { return settings == null ? settings = new Settings() : settings; }
        public boolean isFood(ItemStack stack) { return isFoodItem(stack); }
        public void runWhenBreedingTamedMob(Animal baby, Animal parent, AgeableMob otherParent) { settings().calls.add("breedingTamed"); }
        /**
         * Teleporting to its owner is allowed unless a test clears settings().teleport.
         */
        public boolean canTeleportToOwner() { return settings().teleport; }
        public boolean sitAfterTaming() { return settings().sitAfterTaming; }
        public int playIdleSoundChance() { return settings().idleChance; }
        public void runWhenSittingOnServer() { settings().calls.add("sittingServer"); }
        public void runWhenFollowingOwnerOnServer() { settings().calls.add("followingServer"); }
        public void runWhenWanderingOnServer() { settings().calls.add("wanderingServer"); }
    }

    /**
     * This is a neutral mob that adds only settings and the food check to Hooks.
     */
    public static class Neutral extends NeutralAnimal implements Hooks {
        private Settings settings;
        public Neutral(EntityType<? extends Neutral> type, Level level) { super(type, level); }
        public Settings settings() { return settings == null ? settings = new Settings() : settings; }
        public boolean isFood(ItemStack stack) { return isFoodItem(stack); }
    }

    /**
     * This is a neutral tamable mob. Unlike Tame, its tamed-breeding hook records nothing.
     */
    public static class NeutralTame extends NeutralTamableAnimal implements Hooks {
        private Settings settings;
        public NeutralTame(EntityType<? extends NeutralTame> type, Level level) { super(type, level); }
        public Settings settings() { return settings == null ? settings = new Settings() : settings; }
        public boolean isFood(ItemStack stack) { return isFoodItem(stack); }
        public void runWhenBreedingTamedMob(Animal baby, Animal parent, AgeableMob otherParent) { }
        public boolean canTeleportToOwner() { return settings().teleport; }
        public boolean sitAfterTaming() { return settings().sitAfterTaming; }
    }

    /**
     * This is a variant mob whose body-variant count, random choice and inheritance come from
     * settings, with 3 variants by default.
     */
    public static class Variant extends VariantAnimal implements Hooks {
        private Settings settings;
        public Variant(EntityType<? extends Variant> type, Level level) { super(type, level); }
        public Settings settings() { return settings == null ? settings = new Settings() : settings; }
        public boolean isFood(ItemStack stack) { return isFoodItem(stack); }
        public int maxBodyVariant() { return settings().bodyVariants; }
        public boolean hasRandomVariant() { return settings().randomVariant; }
        public boolean inheritParentsBodyVariant() { return settings().inheritBody; }
    }

    /**
     * This is a neutral variant mob that takes its body-variant answers from settings, as Variant
     * does.
     */
    public static class NeutralVariant extends NeutralVariantAnimal implements Hooks {
        private Settings settings;
        public NeutralVariant(EntityType<? extends NeutralVariant> type, Level level) { super(type, level); }
        public Settings settings() { return settings == null ? settings = new Settings() : settings; }
        public boolean isFood(ItemStack stack) { return isFoodItem(stack); }
        public int maxBodyVariant() { return settings().bodyVariants; }
        public boolean hasRandomVariant() { return settings().randomVariant; }
        public boolean inheritParentsBodyVariant() { return settings().inheritBody; }
    }

    /**
     * This is a tamable variant mob. It combines Tame's teleport and sit answers with Variant's
     * body-variant answers, and its tamed-breeding hook does nothing.
     */
    public static class VariantTame extends VariantTamableAnimal implements Hooks {
        private Settings settings;
        public VariantTame(EntityType<? extends VariantTame> type, Level level) { super(type, level); }
        public Settings settings() { return settings == null ? settings = new Settings() : settings; }
        public boolean isFood(ItemStack stack) { return isFoodItem(stack); }
        public void runWhenBreedingTamedMob(Animal baby, Animal parent, AgeableMob otherParent) { }
        public boolean canTeleportToOwner() { return settings().teleport; }
        public boolean sitAfterTaming() { return settings().sitAfterTaming; }
        public int maxBodyVariant() { return settings().bodyVariants; }
        public boolean hasRandomVariant() { return settings().randomVariant; }
        public boolean inheritParentsBodyVariant() { return settings().inheritBody; }
    }

    /**
     * This is a neutral tamable variant mob, with the same answers as VariantTame.
     */
    public static class NeutralVariantTame extends NeutralVariantTamableAnimal implements Hooks {
        private Settings settings;
        public NeutralVariantTame(EntityType<? extends NeutralVariantTame> type, Level level) { super(type, level); }
        public Settings settings() { return settings == null ? settings = new Settings() : settings; }
        public boolean isFood(ItemStack stack) { return isFoodItem(stack); }
        public void runWhenBreedingTamedMob(Animal baby, Animal parent, AgeableMob otherParent) { }
        public boolean canTeleportToOwner() { return settings().teleport; }
        public boolean sitAfterTaming() { return settings().sitAfterTaming; }
        public int maxBodyVariant() { return settings().bodyVariants; }
        public boolean hasRandomVariant() { return settings().randomVariant; }
        public boolean inheritParentsBodyVariant() { return settings().inheritBody; }
    }

    /** A water creature fills IAnimal's whole surface itself, having no DefaultAnimal under it. */
    public static class Water extends DefaultWaterCreature implements Hooks {
        private Settings settings;
        /**
         * This field backs getBehaviorType and setBehaviorType, and starts at 0.
         */
        private int behavior;
        /**
         * The same map is returned on every additionalSaveDataList call, so anything a caller puts
         * in it stays there.
         */
        private final HashMap<String, DataTag> tags = new HashMap<>();
        public Water(EntityType<? extends Water> type, Level level) { super(type, level); }
        public Settings settings() { return settings == null ? settings = new Settings() : settings; }
        /**
         * This mob has no offspring, and canBeFed is false.
         */
        public AgeableMob getBreedOffspring(ServerLevel level, AgeableMob otherParent) { return null; }
        public boolean useDefaultMobInteract() { return false; }
        public float healAmount(float amount) { return amount; }
        public boolean canBeFed() { return false; }
        public void runWhenChangingAge() { }
        /**
         * Every continue-goal check answers false.
         */
        public boolean continueAvoidEntityGoal() { return false; }
        public boolean continueBreedGoal() { return false; }
        public boolean continueFollowParentGoal() { return false; }
        public boolean continueMeleeAttackGoal() { return false; }
        public boolean continuePanicGoal() { return false; }
        public boolean continueEatBlockGoal() { return false; }
        public boolean continueWaterAvoidingRandomStrollGoal() { return false; }
        public int getBehaviorType() { return behavior; }
        public void setBehaviorType(int value) { behavior = value; }
        /**
         * The hurt tick and the gender and eye variants are fixed at 0.
         */
        public int getLastHurtTick() { return 0; }
        public void finalizeGenderSettings() { }
        public int getGenderVariant() { return 0; }
        public int getLeftEyeVariant() { return 0; }
        public int getRightEyeVariant() { return 0; }
        public void playIdleSound() { }
        /**
         * The idle sound interval is 1, and playIdleSound does nothing.
         */
        public int idleSoundInterval() { return 1; }
        public HashMap<String, DataTag> additionalSaveDataList() { return tags; }
        /**
         * Nothing is read back from saved data.
         */
        public void readAdditionalSaveData(HashMap<String, DataTag> compound) { }
        /**
         * This exposes the inherited entityData field through the interface method.
         */
        public SynchedEntityData entityData() { return entityData; }
    }
}
