/*
 * Base class for tamable animals that keeps behavior mode, gender and two eye variants in synced
 * entity data, and saves them with a home position and a map of typed extra tags. Each server
 * tick, aiStep heals a resting animal, may pick a random target, applies the activity pattern,
 * updates running state and rolls idle sounds. Behavior is an int: mobInteract uses 0 for
 * wandering near home, 4 for resting and 6 for following the owner. Every server-side change is
 * also sent as an entity event byte that handleEntityEvent replays on clients: 5 wandering, 13
 * resting, 14 following, 11 and 12 running on and off, 8 sound. Tunable values and hooks such as
 * randomAttackChance() come from IAnimal or subclasses.
 */
package renmevia.libs.entity.tamable;

import renmevia.libs.entity.goals.DefaultAvoidEntityGoal;
import renmevia.libs.entity.goals.DefaultBreedGoal;
import renmevia.libs.entity.goals.DefaultEatBlockGoal;
import renmevia.libs.entity.goals.DefaultFollowGenderGoal;
import renmevia.libs.entity.goals.DefaultFollowParentGoal;
import renmevia.libs.entity.goals.DefaultPanicGoal;
import renmevia.libs.entity.goals.DefaultWaterAvoidingRandomStrollGoal;
import renmevia.libs.entity.interfaces.IAnimal;
import renmevia.libs.entity.tamable.goals.DefaultTAFollowOwnerGoal;
import renmevia.libs.entity.tamable.goals.DefaultTAGoBackHomeGoal;
import renmevia.libs.enums.ActivityPattern;
import renmevia.libs.enums.MovementType;
import renmevia.libs.helper.DataTag;
import renmevia.libs.helper.ModAnimationState;

import java.util.HashMap;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.contents.PlainTextContents;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.animal.equine.AbstractHorse;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.Ghast;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.pathfinder.PathType;
import net.minecraft.world.level.pathfinder.WalkNodeEvaluator;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public abstract class DefaultTamableAnimal extends TamableAnimal implements IAnimal {

    // Synced Entity Data
    private static final EntityDataAccessor<Integer> GENDER = SynchedEntityData.defineId(DefaultTamableAnimal.class, EntityDataSerializers.INT);
    /**
     * Read by every continue...Goal condition below, so changing it on the server starts or stops
     * goals on the next goal check.
     */
    private static final EntityDataAccessor<Integer> BEHAVIOR = SynchedEntityData.defineId(DefaultTamableAnimal.class, EntityDataSerializers.INT);
    /**
     * Both eye variants default to 0 and are copied to offspring only when
     * inheritParentsEyeVariant() is true.
     */
    private static final EntityDataAccessor<Integer> LEFT_EYE_VARIANT = SynchedEntityData.defineId(DefaultTamableAnimal.class, EntityDataSerializers.INT);
    private static final EntityDataAccessor<Integer> RIGHT_EYE_VARIANT = SynchedEntityData.defineId(DefaultTamableAnimal.class, EntityDataSerializers.INT);

    // Extra Save Data
    public HashMap<String, DataTag> dataTags = new HashMap<>();

    // Position the mob returns to while wandering; set when switched to wandering mode
    public BlockPos home;

    // Used to play idle sound after certain amount of times
    public int lastIdleSoundTick;

    /**
     * Set only in aiStep on the server, and mirrored on clients by entity events 11 and 12 in
     * handleEntityEvent.
     */
    public boolean isRunning = false;

    // Lerp stuff
    public float walkSpeedLerp;
    public float runSpeedLerp;

    // Ticks since mob was last hurt
    public int lastHurtTick;

    // Used to determine when to play hurt noise
    public int hurtSoundTick;

    public float movingSpeed = 1;

    /**
     * Falls by one per server tick to 0, and each hit lowers it by
     * decreaseValueForRunningCooldownWhenHurt(). The cooldown movement type runs only while it is
     * exactly 0.
     */
    public int runningCooldown;

    // Constructor
    public DefaultTamableAnimal(EntityType<? extends TamableAnimal> entityType, Level level) {
        super(entityType, level);

        // The second argument false stores the untamed state without calling
        // applyTamingSideEffects, so addTamingSideEffects does not run at construction.
        setTame(false, false);
    }

    // Sets values of new mob after spawning
    public SpawnGroupData finalizeSpawn(ServerLevelAccessor level, DifficultyInstance difficulty, EntitySpawnReason spawnReason, SpawnGroupData spawnGroupData) {
        // The no-argument subclass hook runs first and gender is rolled second, both before the
        // base spawn setup returns its group data.
        finalizeSpawn();
        finalizeGenderSettings();

        return super.finalizeSpawn(level, difficulty, spawnReason, spawnGroupData);
    }

    public void finalizeGenderSettings() {
        // The > 0 guard keeps nextInt from getting a zero or negative bound. Example:
        // isMaleChance() 4 gives variant 0 on about one spawn in four and 1 otherwise. Without
        // random gender the variant stays at its default 0.
        if(hasRandomGender() && isMaleChance() > 0) {
            setGenderVariant(getRandom().nextInt(isMaleChance()) == 0 ? 0 : 1);
        }
    }

    public boolean canChangeActivityPattern() {
        // Tame animals, animals with a target and animals in water keep their current behavior
        // instead of following the activity pattern.
        return !isTame() && getTarget() == null && !isInWater();
    }

    public void attackRandomly(ServerLevel serverLevel) {
        // aiStep calls this every server tick, so randomAttackChance() 100 means roughly one scan
        // per 100 ticks while canAttackRandomly() holds.
        if(randomAttackChance() > 0 && getRandom().nextInt(randomAttackChance()) == 0) {
            if(getTarget() == null) {
                // The search box is the animal's own bounding box grown by the XZ range sideways
                // and the Y range vertically.
                List<? extends LivingEntity> livingEntities = serverLevel.getEntitiesOfClass(LivingEntity.class, this.getBoundingBox().inflate(randomAttackXZRange(), randomAttackYRange(), randomAttackXZRange()));

                // The first entity in list order that passes the check becomes the target; the
                // rest are skipped, so sound and events fire once.
                livingEntities.forEach(livingEntity -> {
                    if(this != livingEntity && getTarget() == null) {
                        if(attackLivingEntitiesRandomly(livingEntity, this)) {
                            // A player is targeted only when canAttackPlayerOnRandomAttack() is
                            // true and the player is neither creative nor spectator. A player who
                            // fails this is skipped, and the scan moves on to the next entity.
                            if(livingEntity instanceof Player player && canAttackPlayerOnRandomAttack()) {
                                if(!(player.isCreative()) && !(player.isSpectator())) {
                                    setTarget(livingEntity);

                                    playSound(idleSound(0), getSoundVolume(), getVoicePitch());

                                    // The local change to 0 only happens on the server, so event 5
                                    // makes clients set wandering and run their wandering hook
                                    // too.
                                    if(switchToWanderingModeBeforeRandomAttack()) {
                                        setBehaviorType(0);
                                        serverLevel.broadcastEntityEvent(this, (byte) 5);
                                    }

                                    // Event 8 only runs runWhenMakingSoundOnClient on clients. The
                                    // sound itself was already played on the line above.
                                    if(makeSoundBeforeRandomAttack())
                                        serverLevel.broadcastEntityEvent(this, (byte) 8);
                                }
                            } else if(!(livingEntity instanceof Player)) {
                                setTarget(livingEntity);

                                playSound(idleSound(0), getSoundVolume(), getVoicePitch());

                                if(switchToWanderingModeBeforeRandomAttack()) {
                                    setBehaviorType(0);
                                    serverLevel.broadcastEntityEvent(this, (byte) 5);
                                }

                                if(makeSoundBeforeRandomAttack())
                                    serverLevel.broadcastEntityEvent(this, (byte) 8);
                            }
                        }
                    }
                });
            }
        }
    }

    @Override
    public void aiStep() {
        // The base AI step runs first, so goals and movement for this tick are done before the
        // custom logic below.
        super.aiStep();

        if(level() instanceof ServerLevel serverLevel) {
            // Heals only while resting (4) with no target. Example: frequency 40 heals at
            // tickCount 40, 80, 120 and so on. The frequency must be positive, because tickCount %
            // 0 throws.
            if(getHealth() < getMaxHealth() && isHealingWhenResting()) {
                if(getTarget() == null && getBehaviorType() == 4) {
                    if(tickCount % autoHealFrequencyWhenRestingInTicks() == 0) {
                        heal(autoHealAmountWhenResting());
                    }
                }
            }

            runBehaviorsOnServer(serverLevel);

            if(canAttackRandomly()) {
                attackRandomly(serverLevel);
            }

            // Counts up to the hurt sound length and stops. runWhenAttackedOnServer plays the hurt
            // sound only once it has reached that length.
            if(hurtSoundTick < hurtSoundLengthInTick())
                hurtSoundTick++;

            if(runningCooldown > 0)
                runningCooldown--;

            if(canChangeActivityPattern()) {
                // Stops counting at lastHurtTickMax() + 1. Example: max 100 counts from 0 after a
                // hit up to 101, and at 101 the pattern below takes over again.
                if(getLastHurtTick() <= lastHurtTickMax()) {
                    lastHurtTick++;
                }

                if(activityPattern() != ActivityPattern.NONE) {
                    if(getLastHurtTick() > lastHurtTickMax()) {
                        switch (activityPattern()) {
                            // The third argument is the sleep condition, as shown by the CUSTOM
                            // case passing shouldSleep(). Sky darkening is low in daylight and
                            // high at night, so NOCTURNAL sleeps below 4, DIURNAL at 4 or more,
                            // and CREPUSCULAR in full day (<1) or deep night (>10).
                            case NOCTURNAL -> activityPatternBehavior(this, false, serverLevel.getSkyDarken() < 4);
                            case CATHEMERAL -> activityPatternBehavior(this, true, false);
                            case CREPUSCULAR -> activityPatternBehavior(this, false, serverLevel.getSkyDarken() < 1 || serverLevel.getSkyDarken() > 10);
                            case DIURNAL -> activityPatternBehavior(this, false, serverLevel.getSkyDarken() >= 4);
                            case CUSTOM -> activityPatternBehavior(this, changeActivityPatternRandomly(), shouldSleep());
                        }

                    }
                }
            }

            // startRunningDistance() and stopRunningDistance() are compared with distanceToSqr, so
            // they are squared block distances. Example: with start 64 and stop 16 in the far-away
            // mode, running starts beyond 8 blocks and stops within 4, and the gap between them
            // keeps the state from flickering.
            if(canRunAndWalk()) {
                if(movementType() == MovementType.RUN_WHEN_ANGRY_AND_TARGET_IS_FAR_AWAY) {
                    if(getTarget() != null) {
                        if(distanceToSqr(getTarget()) > startRunningDistance() && !isRunning) {
                            isRunning = true;

                            serverLevel.broadcastEntityEvent(this, (byte) 11);
                        } else if(distanceToSqr(getTarget()) < stopRunningDistance() && isRunning) {
                            isRunning = false;

                            serverLevel.broadcastEntityEvent(this, (byte) 12);
                        }
                    } else {
                        // Losing the target always ends running in this and the next two modes, so
                        // a running flag cannot stay set without a target.
                        if(isRunning) {
                            isRunning = false;

                            serverLevel.broadcastEntityEvent(this, (byte) 12);
                        }
                    }
                } else if(movementType() == MovementType.RUN_WHEN_ANGRY_AND_TARGET_IS_NEAR) {
                    if(getTarget() != null) {
                        // This mode inverts the comparisons, so it runs while the target is closer
                        // than the start distance and stops once it is farther than the stop
                        // distance.
                        if(distanceToSqr(getTarget()) < startRunningDistance() && !isRunning) {
                            isRunning = true;

                            serverLevel.broadcastEntityEvent(this, (byte) 11);
                        } else if(distanceToSqr(getTarget()) > stopRunningDistance() && isRunning) {
                            isRunning = false;

                            serverLevel.broadcastEntityEvent(this, (byte) 12);
                        }
                    } else {
                        if(isRunning) {
                            isRunning = false;

                            serverLevel.broadcastEntityEvent(this, (byte) 12);
                        }
                    }
                } else if(movementType() == MovementType.RUN_WHEN_ANGRY_AND_NOT_ON_RUNNING_COOLDOWN) {
                    if(getTarget() != null) {
                        // Runs whenever there is a target and the cooldown has reached 0. Hits
                        // shorten the cooldown through runWhenAttackedOnServer.
                        if(runningCooldown == 0) {
                            if(!isRunning) {
                                isRunning = true;

                                level().broadcastEntityEvent(this, (byte)11);
                            }
                        } else if(runningCooldown > 0) {
                            if(isRunning) {
                                isRunning = false;

                                level().broadcastEntityEvent(this, (byte)12);
                            }
                        }
                    } else {
                        if(isRunning) {
                            isRunning = false;

                            level().broadcastEntityEvent(this, (byte)12);
                        }
                    }
                }
            }

            playIdleSound();
        } else {
            // On clients only the behavior hooks run. Server decisions arrive through
            // handleEntityEvent.
            runBehaviorsOnClient(level());
        }
    }

    protected void playStepSound(BlockPos pos, BlockState block) {
        // Replaces the block's step sound. When stepSound(0) is null nothing plays, because the
        // base method is not called.
        if(stepSound(0) != null) {
            playSound(stepSound(0), stepSoundVolume(), stepSoundPitchValue());
        }
    }

    @Override
    public void playIdleSound() {
        if(idleSound(0) != null) {
            // The cooldown only counts down while an idle sound exists. The random roll is made
            // even while the cooldown is still active.
            if(lastIdleSoundTick > 0) {
                lastIdleSoundTick--;
            }

            if(getRandom().nextInt(playIdleSoundChance()) == 0 && lastIdleSoundTick <= 0 && canPlayIdleSound()) {
                playSound(idleSound(0), getSoundVolume(), getVoicePitch());

                level().broadcastEntityEvent(this, (byte)8);

                // idleSoundInterval() gives 10 to 29, so the next idle sound waits 200 to 580
                // ticks.
                lastIdleSoundTick = 20 * idleSoundInterval();
            }
        }
    }

    @Override
    public int playIdleSoundChance() {
        return 200;
    }


    @Override
    public int idleSoundInterval() {
        // Rolled again on each call, so each cooldown has its own length.
        return (getRandom().nextInt(20) + 10);
    }

    public AgeableMob getBreedOffspring(ServerLevel serverLevel, AgeableMob otherParent) {
        // The offspring is created from this parent's entity type and cast to this class.
        DefaultTamableAnimal theBaby = (DefaultTamableAnimal) getType().create(serverLevel, EntitySpawnReason.BREEDING);

        // Owner and tame state come only from the parent this method runs on, not from
        // otherParent. setTame(true, true) also applies the taming side effects.
        if(isTame()) {
            theBaby.setOwnerReference(this.getOwnerReference());
            theBaby.setTame(true, true);

            runWhenBreedingTamedMob(theBaby, this, otherParent);
        }

        runWhenBreeding(theBaby, this, otherParent);

        // Uses the same rule as finalizeGenderSettings, so a baby's gender does not depend on its
        // parents' gender.
        if(hasRandomGender() && isMaleChance() > 0) {
            theBaby.setGenderVariant(getRandom().nextInt(isMaleChance()) == 0 ? 0 : 1);
        }

        // Both eyes are copied from this parent only, overwriting any value the breeding hooks
        // set.
        if(inheritParentsEyeVariant()) {
            theBaby.setLeftEyeVariant(getLeftEyeVariant());
            theBaby.setRightEyeVariant(getRightEyeVariant());
        }

        return theBaby;
    }

    /**
     * Called only when this parent is tame, after the baby has received the owner and been tamed.
     */
    public abstract void runWhenBreedingTamedMob(Animal baby, Animal parent, AgeableMob otherParent);

    /**
     * Lower priority numbers win when goals compete for the same controls. Floating (1) comes
     * before panic, avoidance and going home (2), breeding (4), following the owner (5), following
     * a parent or eating (6), strolling (7) and following a gender (9).
     */
    public void registerGoals() {
        if(enableFloatGoal())
            this.goalSelector.addGoal(1, new FloatGoal(this));

        if(enablePanicGoal())
            this.goalSelector.addGoal(2, new DefaultPanicGoal(this, panicSpeed()));

        if(enableAvoidEntityGoal())
            this.goalSelector.addGoal(2, new DefaultAvoidEntityGoal<>(this, LivingEntity.class, 8, 1.6, 1.4, this::avoidEntityPredicament));

        if(enableGoBackHomeGoal())
            this.goalSelector.addGoal(2,  new DefaultTAGoBackHomeGoal(this, goHomeSpeed(), goBackHomeStartDistance(), goBackHomeStopDistance()));

        if(enableFollowOwnerGoal())
            this.goalSelector.addGoal(5, new DefaultTAFollowOwnerGoal(this, followOwnerSpeed(), followOwnerStartDistance(), followOwnerStopDistance()));

        if(enableBreedGoal())
            this.goalSelector.addGoal(4, new DefaultBreedGoal(this, 1.0D));

        if(enableFollowParentGoal()) {
            this.goalSelector.addGoal(6, new DefaultFollowParentGoal(this, followParentSpeed()));
        }

        if(enableEatBlockGoal()) {
            this.goalSelector.addGoal(6, new DefaultEatBlockGoal(this, edibleBaseGroundBlock(), newBlockAfterBaseGroundBlockWasEaten(), this::isEdibleBlock));
        }

        if(enableWaterAvoidingRandomStrollGoal()) {
            this.goalSelector.addGoal(7,  new DefaultWaterAvoidingRandomStrollGoal(this, walkGroundSpeed(), 0.5F, randomGroundWalkInterval()));
        }

        // The last argument matches the gender variant values set above: 0 for the male-following
        // goal and 1 for the female-following goal.
        if(enableFollowMaleGoal())
            goalSelector.addGoal(9, new DefaultFollowGenderGoal(this, 1.0, 0));

        if(enableFollowFemaleGoal())
            goalSelector.addGoal(9, new DefaultFollowGenderGoal(this, 1.0, 1));
    }

    // Goals are registered once, before the animal is tamed or loaded; both goals stop themselves
    // while it is not tame.
    public boolean enableGoBackHomeGoal() {
        return true;
    }

    public boolean enableFollowOwnerGoal() {
        return true;
    }

    @Override
    public SynchedEntityData entityData() {
        // Exposes the protected synced data field through the IAnimal interface.
        return entityData;
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        // The base data must be defined first. Every accessor must be defined here before it is
        // read or written, or get and set fail at runtime.
        super.defineSynchedData(builder);

        builder.define(BEHAVIOR, 0);
        builder.define(GENDER, 0);
        builder.define(LEFT_EYE_VARIANT, 0);
        builder.define(RIGHT_EYE_VARIANT, 0);

        // Subclasses register their own accessors through this hook, after the four base fields.
        defineMoreSynchedData(builder);
    }

    public void defineMoreSynchedData(SynchedEntityData.Builder builder) {

    }

    /**
     * Returns the live map, not a copy. The save key for each tag is dataTag.id(), not its map
     * key.
     */
    public HashMap<String, DataTag> additionalSaveDataList() {
        return dataTags;
    }

    @Override
    public void addAdditionalSaveData(ValueOutput valueOutput) {
        super.addAdditionalSaveData(valueOutput);

        valueOutput.putInt("BehaviorType", getBehaviorType());
        // storeNullable writes nothing when home is null, which is why loading falls back to null.
        valueOutput.storeNullable("HomePos", BlockPos.CODEC, home);
        valueOutput.putInt("MobGenderVariant", getGenderVariant());
        valueOutput.putInt("MobLeftEyeVariant", getLeftEyeVariant());
        valueOutput.putInt("MobRightEyeVariant", getRightEyeVariant());

        // Only Integer, Boolean, Float, String, Byte and BlockPos values are written. A null value
        // or a value of any other type is not saved.
        additionalSaveDataList().values().forEach(dataTag -> {
            if(dataTag.get() instanceof Integer) {
                valueOutput.putInt(dataTag.id(), (Integer)dataTag.get());
            } else if(dataTag.get() instanceof Boolean) {
                valueOutput.putBoolean(dataTag.id(), (Boolean)dataTag.get());
            } else if(dataTag.get() instanceof Float) {
                valueOutput.putFloat(dataTag.id(), (Float)dataTag.get());
            } else if(dataTag.get() instanceof String) {
                valueOutput.putString(dataTag.id(), (String) dataTag.get());
            } else if(dataTag.get() instanceof Byte) {
                valueOutput.putByte(dataTag.id(), (Byte)dataTag.get());
            } else if(dataTag.get() instanceof BlockPos) {
                valueOutput.storeNullable(dataTag.id(), BlockPos.CODEC, (BlockPos)dataTag.get());
            }
        });
    }

    @Override
    public void readAdditionalSaveData(ValueInput valueInput) {
        super.readAdditionalSaveData(valueInput);
        // Missing keys load as 0 for behavior, gender and eyes. Setting them through the accessors
        // syncs the loaded values to clients.
        setBehaviorType(valueInput.getIntOr("BehaviorType", 0));
        home = valueInput.read("HomePos", BlockPos.CODEC).orElse(null);
        setGenderVariant(valueInput.getIntOr("MobGenderVariant", 0));
        setLeftEyeVariant(valueInput.getIntOr("MobLeftEyeVariant", 0));
        setRightEyeVariant(valueInput.getIntOr("MobRightEyeVariant", 0));
        // Each tag's type is taken from defaultValue(), not from its current value, so a tag whose
        // current value is null still loads. A default of any other type is skipped and keeps its
        // current dataTag.
        additionalSaveDataList().values().forEach(dataTag -> {
            if(dataTag.defaultValue() instanceof Integer) {
                dataTag.set(valueInput.getIntOr(dataTag.id(), (Integer)dataTag.defaultValue()));
            } else if(dataTag.defaultValue() instanceof Boolean) {
                dataTag.set(valueInput.getBooleanOr(dataTag.id(), (Boolean)dataTag.defaultValue()));
            } else if(dataTag.defaultValue() instanceof Float) {
                dataTag.set(valueInput.getFloatOr(dataTag.id(), (Float)dataTag.defaultValue()));
            } else if(dataTag.defaultValue() instanceof String) {
                dataTag.set(valueInput.getStringOr(dataTag.id(), (String) dataTag.defaultValue()));
            } else if(dataTag.defaultValue() instanceof Byte) {
                dataTag.set(valueInput.getByteOr(dataTag.id(), (Byte) dataTag.defaultValue()));
            } else if(dataTag.defaultValue() instanceof BlockPos) {
                // Unlike the other types, a missing BlockPos loads as null, not as the default
                // value.
                dataTag.set(valueInput.read(dataTag.id(), BlockPos.CODEC).orElse(null));
            }
        });

        // Runs after every tag has been restored, so a subclass sees loaded values. Only tags
        // already in the map before loading are read back.
        readAdditionalSaveData(additionalSaveDataList());
    }

    public void readAdditionalSaveData(HashMap<String, DataTag> additionalData) {

    }

    public int getLeftEyeVariant() {
        return entityData.get(LEFT_EYE_VARIANT);
    }

    public int getRightEyeVariant() {
        return entityData.get(RIGHT_EYE_VARIANT);
    }

    public void setLeftEyeVariant(int variant) {
        entityData.set(LEFT_EYE_VARIANT, variant);
    }

    public void setRightEyeVariant(int variant){
        entityData.set(RIGHT_EYE_VARIANT, variant);
    }

    public int getGenderVariant() {
        return entityData.get(GENDER);
    }

    public void setGenderVariant(int variant) {
        entityData.set(GENDER, variant);
    }

    @Override
    public int getBehaviorType() {
        return entityData.get(BEHAVIOR);
    }

    /**
     * Besides this synced write, server code sends events 5, 13 and 14 so that clients also run
     * the matching hooks. handleEntityEvent sets the same value locally.
     */
    @Override
    public void setBehaviorType(int value) {
        entityData.set(BEHAVIOR, value);
    }

    public float goHomeSpeed() {
        return 1.3F;
    }

    public float followParentSpeed() {
        return 1.1F;
    }

    /**
     * teleportHome squares this before comparing it with distanceToSqr: 48 becomes 2304, so it
     * acts as a 48-block radius.
     */
    public float goBackHomeStartDistance() {
        return 48;
    }

    public float goBackHomeStopDistance() {
        return 5;
    }

    public float followOwnerSpeed() {
        return 1.25F;
    }

    public float followOwnerStartDistance() {
        return 10;
    }

    public float followOwnerStopDistance() {
        return 2;
    }

    public boolean teleportToOwner() {
        if (canTeleportToOwner()) {
            LivingEntity owner = this.getOwner();

            // teleportToOwnerDistance() is compared with a squared distance, so the default 144
            // means 12 blocks.
            return owner != null && this.distanceToSqr(this.getOwner()) >= teleportToOwnerDistance();
        }

        return false;
    }

    public abstract boolean canTeleportToOwner();

    public int teleportToOwnerDistance() {
        return 144;
    }

    public boolean isPersistenceRequired() {
        // A tamed, named or persistent animal is kept from despawning. requiresCustomPersistence
        // below uses the same rule.
        return isTame() || hasCustomName() || isPersistent();
    }

    public boolean requiresCustomPersistence() {
        return isTame() || hasCustomName() || isPersistent();
    }

    public boolean removeWhenFarAway(double distanceToClosestPlayer) {
        // The distance to the player is ignored: a tamed animal is never removed, and an untamed
        // one only when neither persistent nor named.
        if(isTame()) {
            return false;
        } else {
            return !isPersistent() && !hasCustomName();
        }
    }

    public void tryToTeleportToOwner() {
        LivingEntity owner = this.getOwner();

        if (owner != null) {
            teleportToAroundBlockPos(owner.blockPosition());
        }
    }

    public void teleportToAroundBlockPos(BlockPos pos) {
        // Tries at most 10 random spots and stops at the first success. If all 10 fail the animal
        // stays where it is.
        for(int i = 0; i < 10; ++i) {
            int xOffset = this.random.nextIntBetweenInclusive(-3, 3);
            int zOffset = this.random.nextIntBetweenInclusive(-3, 3);

            // Skips spots where both offsets are within 1, leaving out the 3x3 column around pos.
            // Example: (1, -1) is skipped while (2, 0) is tried. Y varies by -1 to 1.
            if (Math.abs(xOffset) >= 2 || Math.abs(zOffset) >= 2) {
                int yOffset = this.random.nextIntBetweenInclusive(-1, 1);

                if (this.maybeTeleportTo(pos.getX() + xOffset, pos.getY() + yOffset, pos.getZ() + zOffset)) {
                    return;
                }
            }
        }

    }

    public boolean maybeTeleportTo(int x, int y, int z) {
        if (!canTeleportTo(new BlockPos(x, y, z))) {
            return false;
        } else {
            // Centers the animal on the target block and keeps its rotation. Stopping navigation
            // drops the path planned from the old position.
            this.snapTo(x + 0.5, y, z + 0.5, this.getYRot(), this.getXRot());

            this.navigation.stop();

            return true;
        }
    }

    public boolean canTeleportTo(BlockPos pos) {
        PathType pathType = WalkNodeEvaluator.getPathTypeStatic(this, pos);

        // Only spots the walk evaluator rates WALKABLE are accepted.
        if (pathType != PathType.WALKABLE) {
            return false;
        } else {
            BlockState blockstate = this.level().getBlockState(pos.below());

            // Leaves under the spot are refused only when canTeleportToOwner() is false.
            if (!this.canTeleportToOwner() && blockstate.getBlock() instanceof LeavesBlock) {
                return false;
            } else {
                // The bounding box is shifted by the block offset from the current block position,
                // and no block or entity collision may remain there.
                BlockPos offset = pos.subtract(this.blockPosition());

                return this.level().noCollision(this, this.getBoundingBox().move(offset));
            }
        }
    }

    protected float getSoundVolume() {
        return getAnimalSoundVolume();
    }

    public int tameChance() {
        // The taming roll is nextInt(tameChance()) == 0, so the default 1 tames on the first food
        // item. A value of 3 would tame about one try in three.
        return 1;
    }

    public abstract boolean sitAfterTaming();

    public void tryToTame(Player player) {
        if(random.nextInt(tameChance()) == 0) {
            // The resting state and event 13 are set before tame(player) assigns the owner.
            if(sitAfterTaming()) {
                setBehaviorType(4);

                level().broadcastEntityEvent(this, (byte) 13);

                sendChatMessage(displayNameOnChatMessage(), restingChatMessage());
            }

            tame(player);
            // Stopping navigation and clearing the target keeps the new pet from continuing a
            // chase or attack it had started.
            navigation.stop();
            setTarget(null);

            // Bytes 7 and 6 are not handled in handleEntityEvent here (unless they equal
            // eatingBroadCastID()), so they reach the base class, which shows the taming success
            // or failure particles.
            level().broadcastEntityEvent(this, (byte) 7);
        } else {
            level().broadcastEntityEvent(this, (byte) 6);
        }
    }

    @Override
    public boolean useDefaultMobInteract() {
        return true;
    }

    @Override
    public float healAmount(float itemFoodLevel) {
        // mobInteract passes 2 × nutrition. Example: food with nutrition 4 heals 8 health.
        return itemFoodLevel;
    }

    @Override
    public boolean canBeFed() {
        // Food is accepted when the animal is hurt or could fall in love, so a healthy animal that
        // cannot breed refuses it.
        return getHealth() < getMaxHealth() || canFallInLove();
    }

    public InteractionResult mobInteract(Player player, InteractionHand hand) {
        if(useDefaultMobInteract()) {
            ItemStack itemStack = player.getItemInHand(hand);

            if (isTame() ) {
                if (isFood(itemStack) && canBeFed()) {
                    FoodProperties foodProperties = itemStack.get(DataComponents.FOOD);
                    // Items without a food component count as nutrition 1.0, so they heal 2.
                    float nutrition = foodProperties != null ? foodProperties.nutrition() : 1.0F;

                    // Healing and the eating event happen only on the server.
                    if(level() instanceof ServerLevel) {
                        level().broadcastEntityEvent(this, eatingBroadCastID());

                        runWhenEatingOnServer();

                        if (this.getHealth() < this.getMaxHealth()) {
                            this.heal(healAmount(2.0F * nutrition));
                        }
                    }

                    // The base interaction uses the item when the animal falls in love; otherwise
                    // it is used here, so one feeding takes one item.
                    InteractionResult result = super.mobInteract(player, hand);
                    if (!result.consumesAction()) { usePlayerItem(player, hand, itemStack); return InteractionResult.SUCCESS; }
                    return result;
                } else {
                    InteractionResult result = super.mobInteract(player, hand);

                    // The owner's command runs only when the base interaction did not already take
                    // the action, and only for the owner.
                    if (!result.consumesAction() && this.isOwnedBy(player)) {
                        this.jumping = false;
                        this.navigation.stop();
                        this.setTarget(null);

                        if (this.level() instanceof ServerLevel) {
                            // Each owner interaction moves through the cycle: 0, 1 or 2 becomes
                            // resting (4), resting becomes following (6), and any other value
                            // stores the current block as home and becomes wandering (0). Example:
                            // a following animal gets home = its position and starts wandering.
                            if (getBehaviorType() < 3) {
                                setBehaviorType(4);

                                level().broadcastEntityEvent(this, (byte)13);

                                runWhenSittingOnServer();

                                sendChatMessage(displayNameOnChatMessage(), restingChatMessage());
                            } else {
                                if (getBehaviorType() == 4) {
                                    setBehaviorType(6);

                                    level().broadcastEntityEvent(this, (byte)14);

                                    runWhenFollowingOwnerOnServer();

                                    sendChatMessage(displayNameOnChatMessage(), followingChatMessage());
                                } else {
                                    home = blockPosition();

                                    setBehaviorType(0);

                                    level().broadcastEntityEvent(this, (byte)5);

                                    runWhenWanderingOnServer();

                                    sendChatMessage(displayNameOnChatMessage(), wanderingChatMessage());
                                }
                            }
                        }

                        // Returned on both sides, even though only the server changes behavior,
                        // and no item is used.
                        return InteractionResult.SUCCESS.withoutItem();
                    } else {
                        return result;
                    }
                }
            } else if (this.level().isClientSide() || !this.isFood(itemStack)) {
                return super.mobInteract(player, hand);

            } else {
                itemStack.consume(1, player);

                tryToTame(player);

                return InteractionResult.SUCCESS_SERVER;
            }
        } else {
            return super.mobInteract(player, hand);
        }
    }

    public boolean displayNameOnChatMessage() {
        return true;
    }

    public Component restingChatMessage() {
        return Component.translatable("aquarius_libs.chatmessage.resting");
    }

    public Component followingChatMessage() {
        return Component.translatable("aquarius_libs.chatmessage.following");
    }

    public Component wanderingChatMessage() {
        return Component.translatable("aquarius_libs.chatmessage.wandering");
    }

    public void sendChatMessage(boolean includeName, Component message) {
        // Only a Player owner receives messages. Messages go to the action-bar overlay, not to
        // chat.
        if(canSendChatMessage() && getOwner() != null) {
            if(getOwner() instanceof Player player) {
                MutableComponent theMessage = MutableComponent.create(PlainTextContents.EMPTY);

                if(getName() != null && includeName) {
                    if(getName().getContents() != null) {
                        // Only the name's own contents are copied, not its style or appended
                        // parts. The message is then appended with no separator.
                        theMessage = MutableComponent.create(getName().getContents());
                    }
                }

                theMessage.append(message);

                player.sendOverlayMessage(theMessage);
            }
        }
    }

    public boolean canSendChatMessage() {
        return true;
    }

    @Override
    public void handleEntityEvent(byte id) {
        // eatingBroadCastID() is compared second. An id equal to 8 never reaches the eating hook,
        // and an id equal to 13, 14, 5, 11 or 12 takes the eating branch instead of its own.
        if(id == 8) {
            runWhenMakingSoundOnClient();
        } else if(id == eatingBroadCastID()) {
            runWhenEatingOnClient();
        } else if(id == 13) {
            setBehaviorType(4);
            runWhenSittingOnClient();
        } else if(id == 14) {
            setBehaviorType(6);
            runWhenFollowingOwnerOnClient();
        } else if(id == 5) {
            setBehaviorType(0);
            runWhenWanderingOnClient();
        } else if(id == 11) {
            isRunning = true;
        } else if(id == 12) {
            isRunning = false;
        } else {
            super.handleEntityEvent(id);
        }
    }

    /**
     * Rules apply in order. Null targets, creepers, ghasts and armor stands are refused. An animal
     * of this class is fair game if untamed or owned by someone else. The owner and players the
     * owner may not harm are refused, as are tamed horses and any other tame TamableAnimal.
     */
    public boolean wantsToAttack(LivingEntity target, LivingEntity owner) {
        if(target == null) {
            return false;
        } else if (!(target instanceof Creeper) && !(target instanceof Ghast) && !(target instanceof ArmorStand)) {
            if (target instanceof DefaultTamableAnimal tamableAnimal) {
                // Owners are compared by reference.
                return !tamableAnimal.isTame() || tamableAnimal.getOwner() != owner;
            } else if (target instanceof Player && this.isTame() && this.getOwner() == target) {
                return false;
            } else if (target instanceof Player player && owner instanceof Player ownerPlayer && !ownerPlayer.canHarmPlayer(player)) {
                return false;
            } else if (target instanceof AbstractHorse && ((AbstractHorse)target).isTamed()) {
                return false;
            } else {
                return !(target instanceof TamableAnimal) || !((TamableAnimal)target).isTame();
            }
        } else {
            return false;
        }
    }

    @Override
    public boolean hurtServer(ServerLevel serverLevel, DamageSource damageSource, float damageAmount) {
        // This damage-source check comes before the invulnerability check, and either one rejects
        // the hit before any wake-up or hook runs.
        if(isImmuneToDamageSource() != null) {
            if (damageSource.is(isImmuneToDamageSource()))
                return false;
        }

        if (this.isInvulnerableTo(serverLevel, damageSource)) {
            return false;
        } else {
            // A hit wakes a resting animal: tame ones switch to following (6) and untamed ones to
            // wandering (0). The event matches the new value, so clients switch as well.
            if(getBehaviorType() == 4) {
                setBehaviorType(isTame() ? 6 : 0);

                if(getBehaviorType() == 6) {
                    level().broadcastEntityEvent(this, (byte)14);
                } else if(getBehaviorType() == 0) {
                    level().broadcastEntityEvent(this, (byte)5);
                }
            }

            // Resetting the counter pauses activity-pattern changes until it passes
            // lastHurtTickMax() again in aiStep.
            lastHurtTick = 0;

            // Runs before the base damage call, so sounds, the cooldown cut and event 8 happen
            // even if the base class then rejects the hit.
            runWhenAttackedOnServer(serverLevel, damageSource, damageAmount);

            return super.hurtServer(serverLevel, damageSource, damageAmount);
        }
    }

    public int decreaseValueForRunningCooldownWhenHurt() {
        return 50;
    }

    public void runWhenAttackedOnServer(ServerLevel serverLevel, DamageSource damageSource, float damageAmount) {
        // Limits hurt sounds to one per hurtSoundLengthInTick() ticks. Example: with length 20, a
        // second hit 5 ticks later is silent.
        if(hurtSound() != null && hurtSoundTick >= hurtSoundLengthInTick()) {
            playSound(hurtSound(), getSoundVolume(), this.getVoicePitch());
            hurtSoundTick = 0;
        }

        // Clamped at 0. Example: with the default 50, a cooldown of 120 drops to 70 and one of 30
        // drops to 0.
        if(runningCooldown > decreaseValueForRunningCooldownWhenHurt()) {
            runningCooldown -= decreaseValueForRunningCooldownWhenHurt();
        } else {
            runningCooldown = 0;
        }

        level().broadcastEntityEvent(this, (byte)8);
    }

    @Override
    public boolean causeFallDamage(double fallDistance, float damageModifier, DamageSource damageSource) {
        // When the animal cannot take fall damage, no fall handling from the base class runs at
        // all.
        return canBeDamagedFromFalling() && super.causeFallDamage(fallDistance, damageModifier, damageSource);
    }

    @Override
    public boolean checkSpawnObstruction(LevelReader level) {
        // When canSpawnAnywhere() is true, the only requirement is that no other entity blocks the
        // spot. The base check's other conditions are not applied.
        if(canSpawnAnywhere()) {
            return level.isUnobstructed(this);
        } else {
            return super.checkSpawnObstruction(level);
        }
    }

    public boolean animationEnded(ModAnimationState animState, float length) {
        // length is in seconds and compared in milliseconds. Example: 1.5 is true once the state
        // reports more than 1500 ms at this tickCount.
        return animState.getTimeInMillis(tickCount) > (length * 1000);
    }

    public boolean unableToMoveToTheOwner() {
        // && binds tighter than ||, so the last clause means the owner exists and is a spectator.
        return this.isOrderedToSit() || this.isPassenger() || this.mayBeLeashed() || this.getOwner() != null && this.getOwner().isSpectator();
    }

    @Override
    public int getLastHurtTick() {
        return lastHurtTick;
    }

    @Override
    protected AABB getAttackBoundingBox(double expandValue) {
        // The attack reach box grows on every side by inflateAttackBoundingBox() after the base
        // computation.
        return super.getAttackBoundingBox(expandValue).inflate(inflateAttackBoundingBox());
    }

    // Start- and Stop-Conditions for Goals

    public boolean continueFollowOwnerGoal() {
        // Following the owner, and the two owner-target goals further down, continue only while
        // tame and in behavior 6.
        return isTame() && getBehaviorType() == 6;
    }

    public boolean canTeleportHome() {
        return isTame() && getBehaviorType() == 0;
    }

    /**
     * Returns whether the go-home goal should start, and only for a tame wanderer (0). An owner
     * within 12 blocks (144 squared) blocks it. Otherwise distance is measured to home, or to the
     * owner when home is null. Example: 50 blocks from home with the owner 20 blocks away gives
     * true, since 2500 ≥ 2304.
     */
    public boolean teleportHome() {
        if (canTeleportHome()) {
            LivingEntity owner = this.getOwner();

            if(getOwner() != null) {
                if(distanceToSqr(getOwner()) < 12 * 12)
                    return false;
            }

            if (home != null) {
                return this.distanceToSqr(Vec3.atCenterOf(home)) >= goBackHomeStartDistance() * goBackHomeStartDistance();
            } else {
                return owner != null && this.distanceToSqr(this.getOwner()) >= goBackHomeStartDistance() * goBackHomeStartDistance();
            }
        }

        return false;
    }

    public boolean continueGoBackHomeGoal() {
        // The goal stops once the animal is within 12 blocks of home or of the owner. Starting at
        // 48 and stopping at 12 means it does not restart right away.
        if(isTame() && getBehaviorType() == 0) {
            if (home != null) {
                if(distanceToSqr(Vec3.atCenterOf(home)) < 12 * 12)
                    return false;
            }

            if(getOwner() != null) {
                if(distanceToSqr(getOwner()) < 12 * 12)
                    return false;
            }
        }

        return isTame() && getBehaviorType() == 0;
    }

    public boolean continueOwnerHurtByTargetGoal() {
        return isTame() && getBehaviorType() == 6;
    }

    public boolean continueOwnerHurtTargetGoal() {
        return isTame() && getBehaviorType() == 6;
    }

    public boolean continueAvoidEntityGoal() {
        // Avoiding and panicking apply only to untamed animals that are not resting.
        return !isTame() && getBehaviorType() != 4;
    }

    public boolean continueBreedGoal() {
        // Breeding here requires the animal to be tame and not resting.
        return isTame() && getBehaviorType() != 4;
    }

    public boolean continueFollowGenderGoal() {
        // Adults (age ≥ 0) follow a gender, and babies (age < 0, below) follow a parent, each only
        // while wandering.
        return getBehaviorType() == 0 && getTarget() == null && getAge() >= 0;
    }

    public boolean continueFollowParentGoal() {
        return getBehaviorType() == 0 && getAge() < 0;
    }

    public boolean continueMeleeAttackGoal() {
        return getBehaviorType() != 4;
    }

    public boolean continuePanicGoal() {
        return !isTame() && getBehaviorType() != 4;
    }

    public boolean continueEatBlockGoal() {
        return getBehaviorType() != 4 && getTarget() == null;
    }

    public boolean continueWaterAvoidingRandomStrollGoal() {
        return getBehaviorType() != 4;
    }

    protected void applyTamingSideEffects() {
        // Runs when taming applies side effects, as in getBreedOffspring's setTame(true, true).
        // The subclass hook runs after the base effects.
        super.applyTamingSideEffects();

        addTamingSideEffects();
    }

    public void addTamingSideEffects() {

    }

    public void setAge(int age) {
        // The subclass hook runs after the new age is stored, so it reads the updated value.
        super.setAge(age);

        runWhenChangingAge();
    }

    public void runWhenChangingAge() {

    }

    @Override
    public boolean canBreatheUnderwater() {
        // With unlimited air the animal breathes underwater, ignores air changes, and always
        // reports a full supply of 4800 ticks (600 × 8).
        if(hasUnlimitedAirSupply())
            return true;

        return super.canBreatheUnderwater();
    }

    @Override
    public void setAirSupply(int air) {
        if(!hasUnlimitedAirSupply())
            super.setAirSupply(air);
    }

    @Override
    public int getMaxAirSupply() {
        if(hasUnlimitedAirSupply())
            return 600 * 8;

        return super.getMaxAirSupply();
    }

    @Override
    public int getAirSupply() {
        if(hasUnlimitedAirSupply())
            return getMaxAirSupply();

        return super.getAirSupply();
    }

    @Override
    public float getWalkTargetValue(BlockPos pos, LevelReader level) {
        // Swimmers score every position 10.0, so pathfinding has no preferred ground or water.
        if(canSwim())
            return 10.0F;

        return super.getWalkTargetValue(pos, level);
    }

    public boolean isPushedByFluid() {
        // Swimmers are not pushed by currents.
        if(canSwim())
            return false;

        return super.isPushedByFluid();
    }

    @Override
    public void travel(Vec3 input) {
        if (isInWater() && canSwim()) {
            // Swimming ignores the base travel: input adds 0.1 acceleration, the move is done,
            // then velocity is scaled by waterMovementSpeed(). Example: 0.9 keeps 90% each tick.
            // The Y bonus is added only when the animal is not moving down.
            moveRelative(0.1F, input);
            move(MoverType.SELF, getDeltaMovement());

            Vec3 movement = getDeltaMovement().scale(waterMovementSpeed());
            if (getDeltaMovement().y >= 0)
                movement = new Vec3(movement.x, movement.y + yDeltaMovementInWater(), movement.z);

            setDeltaMovement(movement);
        } else {
            super.travel(input);
        }
    }
}
