/*
 * Contract that animal entities implement so shared goals and helpers can read their settings:
 * defaults supply tunable numbers and enable or continue switches, and abstract methods expose
 * per-entity state. It also keeps a string-keyed DataTag map from additionalSaveDataList beside
 * the synched entity data. The setEntityData overloads write both stores, getEntityData prefers
 * the map, and the setEntity*Data methods copy a map value into synched data.
 * activityPatternBehavior switches getBehaviorType between 0 and 4 on the server and broadcasts an
 * entity event for each switch.
 */
package renmevia.libs.entity.interfaces;

import renmevia.libs.enums.ActivityPattern;
import renmevia.libs.enums.MovementType;
import renmevia.libs.helper.DataTag;
import renmevia.libs.helper.MobVariables;

import java.util.HashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.tags.TagKey;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public interface IAnimal {

    default Level getWorld(Entity entity) {
        return entity.level();
    }

    /**
     * The cast throws ClassCastException when the entity is on a client level, so call this only
     * on the server.
     */
    default ServerLevel getServerWorld(Entity entity) {
        return (ServerLevel) entity.level();
    }

    default int decreaseValueForRunningCooldownWhenHurt() { return 50; }

    boolean useDefaultMobInteract();

    float healAmount(float amount);
    boolean canBeFed();

    default int startRunningDistance() { return 100; }

    default int stopRunningDistance() { return 50; }

    default MovementType movementType() {
        return MovementType.RUN_WHEN_ANGRY_AND_TARGET_IS_FAR_AWAY;
    }

    default float stepSoundVolume() {
        return 0.25F;
    }

    default float stepSoundPitchValue() {
        return 1.0F;
    };

    default boolean canSwim() {
        return false;
    }

    default boolean hasUnlimitedAirSupply() {
        return false;
    }

    void runWhenChangingAge();

    default boolean isHealingWhenResting() {
        return false;
    }

    default float autoHealAmountWhenResting() {
        return 1.0F;
    }

    default int autoHealFrequencyWhenRestingInTicks() {
        return 100;
    }

    default TagKey<DamageType> isImmuneToDamageSource() {
        return null;
    }

    boolean continueAvoidEntityGoal();

    boolean continueBreedGoal();

    default boolean continueFollowGenderGoal() { return false; }

    boolean continueFollowParentGoal();

    boolean continueMeleeAttackGoal();

    boolean continuePanicGoal();

    boolean continueEatBlockGoal();

    /**
     * Checked by DefaultWaterAvoidingRandomStrollGoal in both canUse and canContinueToUse; false
     * stops a running stroll and blocks new ones.
     */
    boolean continueWaterAvoidingRandomStrollGoal();

    default float inflateAttackBoundingBox() { return 0; }

    int getBehaviorType();

    void setBehaviorType(int value);

    default void runWhenSittingOnClient(){}
    default void runWhenWanderingOnClient(){}
    default void runWhenFollowingOwnerOnClient(){}

    default void runWhenSittingOnServer(){}
    default void runWhenWanderingOnServer(){}
    default void runWhenFollowingOwnerOnServer(){}

    int getLastHurtTick();

    default int lastHurtTickMax() { return 600; }

    default ActivityPattern activityPattern() { return ActivityPattern.NONE; }

    default boolean canChangeActivityPattern() { return true; }

    default int randomSleepIntervals() {
        return 1000;
    }

    default void finalizeSpawn(){}

    void finalizeGenderSettings();

    default boolean enableFloatGoal() {
        return true;
    }

    default boolean enablePanicGoal() {
        return true;
    }

    default boolean enableBreedGoal() {
        return true;
    }

    default boolean enableFollowParentGoal() {
        return true;
    }

    default boolean enableEatBlockGoal() {
        return false;
    }

    default boolean enableAvoidEntityGoal() {
        return true;
    }

    default boolean enableWaterAvoidingRandomStrollGoal() {
        return true;
    }

    int getGenderVariant();

    boolean needsGenderToBreed();

    boolean avoidEntities(LivingEntity entity);

    /**
     * Entities failing MobVariables.NO_SPECTATORS are never avoided; only those passing it reach
     * avoidEntities.
     */
    default boolean avoidEntityPredicament(LivingEntity entity) {
        if (!MobVariables.NO_SPECTATORS.test(entity)) return false;
        return this.avoidEntities(entity);
    }

    default boolean isEdibleBlock(BlockState blockState) {
        return false;
    }

    default Block edibleBaseGroundBlock() {
        return Blocks.GRASS_BLOCK;
    }

    default Block newBlockAfterBaseGroundBlockWasEaten() {
        return Blocks.DIRT;
    }

    default int eatBlockFrequency() {
        return 200;
    }

    default byte eatingBroadCastID() {
        return 10;
    }

    /**
     * Read by the stroll goal on every canUse; false blocks new strolls but leaves a running one
     * alone.
     */
    default boolean canMoveRandomly() { return true; }

    /**
     * Re-read by the stroll goal on each check, so the wander speed can change while the goal
     * runs.
     */
    default float walkGroundSpeed() {
        return 1.0F;
    }

    default int randomGroundWalkInterval() {
        return 40;
    }

    default float panicSpeed() {
        return 1.25F;
    }

    boolean hasRandomGender();

    int isMaleChance();

    default boolean canAttackRandomly() {
        return false;
    }

    default int randomAttackChance() {
        return 1000;
    }

    default double randomAttackXZRange() {
        return 12.0D;
    }

    default double randomAttackYRange() {
        return 8.0D;
    }

    default void attackRandomly(ServerLevel serverLevel) {}

    default boolean attackLivingEntitiesRandomly(LivingEntity entity, LivingEntity owner) {
        // A random attack target must be alive, not invulnerable, not invisible, and in the
        // owner's line of sight.
        return entity.isAlive() && !entity.isInvulnerable() && !entity.isInvisible() && owner.hasLineOfSight(entity);
    }

    default boolean canAttackPlayerOnRandomAttack() {
        return true;
    }

    default boolean makeSoundBeforeRandomAttack() {
        return true;
    }

    default boolean switchToWanderingModeBeforeRandomAttack() {
        return true;
    }

    boolean isPersistent();

    float getAnimalSoundVolume();

    void runWhenBreeding(Animal baby, Animal parent, AgeableMob otherParent);

    default boolean shouldSleep() { return false; }

    default boolean changeActivityPatternRandomly() {
        return false;
    }

    boolean canSpawnAnywhere();


    boolean canBeDamagedFromFalling();

    void runWhenEatingOnClient();

    void runWhenEatingOnServer();

    void runWhenMakingSoundOnClient();

    default int hurtSoundLengthInTick() {
        return 45;
    }

    SoundEvent hurtSound();

    SoundEvent idleSound(int value);

    /**
     * Null unless overridden, so no step sound is supplied by default.
     */
    default SoundEvent stepSound(int value) {
        return null;
    }

    void runBehaviorsOnServer(final ServerLevel level);

    void runBehaviorsOnClient(final Level level);

    int getLeftEyeVariant();

    int getRightEyeVariant();

    void playIdleSound();

    int playIdleSoundChance();

    int idleSoundInterval();

    boolean canPlayIdleSound();

    boolean canRunAndWalk();

    boolean inheritParentsEyeVariant();

    default boolean enableFollowMaleGoal() { return false; }

    default boolean enableFollowFemaleGoal() { return false; }

    /**
     * Passes straight to Mob.spawnAtLocation with the given server level.
     */
    default void spawnItemAtLocation(Mob mob, ServerLevel level, ItemStack itemStack) {
        mob.spawnAtLocation(level, itemStack);
    }

    /**
     * True with chance 1 in maxValue, for example 1 in 40 for maxValue 40; maxValue must be
     * positive or nextInt throws IllegalArgumentException.
     */
    default boolean getRandom(Mob mob, int maxValue) {
        return mob.getRandom().nextInt(maxValue) == 0;
    }

    /**
     * Uniform in 0 to maxValue - 1, with the same positive maxValue rule.
     */
    default int getRandomNumber(Mob mob, int maxValue) {
        return mob.getRandom().nextInt(maxValue);
    }

    default float waterMovementSpeed() { return 0.7f; }
    default float yDeltaMovementInWater() { return 0.01f; }

    /**
     * setDataTag and getDataTag call this several times and put into the result, so it must return
     * the same live map each time for writes to persist.
     */
    HashMap<String, DataTag> additionalSaveDataList();

    default void defineMoreSynchedData(SynchedEntityData.Builder entityData) {
    }

    void readAdditionalSaveData(HashMap<String, DataTag> compound);

    /**
     * An existing key has its DataTag updated in place, a key mapped to null is left as it is, and
     * a new key gets a fresh DataTag named after it.
     */
    default void setDataTag(String key, Object newData) {
        if (this.additionalSaveDataList().containsKey(key)) {
            DataTag tag = this.additionalSaveDataList().get(key);
            if (tag != null) tag.set(newData);
        }
        else {
            this.additionalSaveDataList().put(key, new DataTag(key, newData));
        }
    }

    /**
     * Returns null both for a missing key and for a key mapped to null.
     */
    default Object getDataTag(String key) {
        if (!this.additionalSaveDataList().containsKey(key)) return null;
        DataTag tag = this.additionalSaveDataList().get(key);
        return tag == null ? null : tag.get();
    }

    /**
     * A non-null map entry wins over the synched value; dataAccessor is read only when the key is
     * missing or mapped to null.
     */
    default Object getEntityData(EntityDataAccessor dataAccessor, String key) {
        if (this.additionalSaveDataList().containsKey(key)) {
            DataTag tag = this.additionalSaveDataList().get(key);
            if (tag != null) return tag.get();
        }
        return this.entityData().get(dataAccessor);
    }

    /**
     * Copies the saved value into synched data. The cast unboxes, so a missing key throws
     * NullPointerException and a value of another boxed type throws ClassCastException.
     */
    default void setEntityBooleanData(EntityDataAccessor<Boolean> dataAccessor, String key) {
        this.entityData().set(dataAccessor, (boolean) this.getDataTag(key));
    }

    default void setEntityIntegerData(EntityDataAccessor<Integer> dataAccessor, String key) {
        this.entityData().set(dataAccessor, (int) this.getDataTag(key));
    }

    /**
     * Needs a stored Float: an Integer saved under the key fails the cast even though int widens
     * to float.
     */
    default void setEntityFloatData(EntityDataAccessor<Float> dataAccessor, String key) {
        this.entityData().set(dataAccessor, (float) this.getDataTag(key));
    }

    default void setEntityByteData(EntityDataAccessor<Byte> dataAccessor, String key) {
        this.entityData().set(dataAccessor, (byte) this.getDataTag(key));
    }

    /**
     * String and BlockPos casts do not unbox, so a missing key passes null into the synched data.
     */
    default void setEntityStringData(EntityDataAccessor<String> dataAccessor, String key) {
        this.entityData().set(dataAccessor, (String) this.getDataTag(key));
    }

    default void setEntityBlockPosData(EntityDataAccessor<BlockPos> dataAccessor, String key) {
        this.entityData().set(dataAccessor, (BlockPos) this.getDataTag(key));
    }

    /**
     * Each overload writes synched data first and then the save map, keeping getEntityData and
     * getDataTag in step. Values are boxed, so a later setEntityFloatData reads back a Float.
     */
    default void setEntityData(EntityDataAccessor<Boolean> dataAccessor, String key, boolean value) {
        this.entityData().set(dataAccessor, value);
        this.setDataTag(key, value);
    }

    default void setEntityData(EntityDataAccessor<Integer> dataAccessor, String key, int value) {
        this.entityData().set(dataAccessor, value);
        this.setDataTag(key, value);
    }

    default void setEntityData(EntityDataAccessor<Float> dataAccessor, String key, float value) {
        this.entityData().set(dataAccessor, value);
        this.setDataTag(key, value);
    }

    default void setEntityData(EntityDataAccessor<Byte> dataAccessor, String key, byte value) {
        this.entityData().set(dataAccessor, value);
        this.setDataTag(key, value);
    }

    default void setEntityData(EntityDataAccessor<String> dataAccessor, String key, String value) {
        this.entityData().set(dataAccessor, value);
        this.setDataTag(key, value);
    }

    default void setEntityData(EntityDataAccessor<BlockPos> dataAccessor, String key, BlockPos value) {
        this.entityData().set(dataAccessor, value);
        this.setDataTag(key, value);
    }

    SynchedEntityData entityData();

    /**
     * Server-only, since the level is cast to ServerLevel. The settings come from the mob passed
     * in, not from this, while the two flags come from the caller.
     */
    default void activityPatternBehavior(PathfinderMob mob, boolean canChangePatternRandomly, boolean shouldSleep) {
        if (mob instanceof IAnimal iAnimal) {

            final ServerLevel level = (ServerLevel) mob.level();

            // Each call has a 1 in randomSleepIntervals chance (1000 by default) to act. A mob at
            // type 4 with shouldSleep false goes to 0 with event 5; every other case sets 4 with
            // event 13, re-broadcasting even when the type is already 4.
            if (canChangePatternRandomly) {
                if (mob.getRandom().nextInt(iAnimal.randomSleepIntervals()) == 0) {
                    if (iAnimal.getBehaviorType() == 4 && !shouldSleep) {
                        iAnimal.setBehaviorType(0);
                        level.broadcastEntityEvent(mob, (byte) 5);
                    } else {
                        iAnimal.setBehaviorType(4);
                        level.broadcastEntityEvent(mob, (byte) 13);
                    }
                }
            } else {
                // Without random changes, shouldSleep alone picks 4 or 0, and the event is sent
                // only when the type actually changes.
                if (shouldSleep) {
                    if (iAnimal.getBehaviorType() != 4) {
                        iAnimal.setBehaviorType(4);
                        level.broadcastEntityEvent(mob, (byte) 13);
                    }
                } else {
                    if (iAnimal.getBehaviorType() != 0) {
                        iAnimal.setBehaviorType(0);
                        level.broadcastEntityEvent(mob, (byte) 5);
                    }
                }
            }
        }
    }
}
