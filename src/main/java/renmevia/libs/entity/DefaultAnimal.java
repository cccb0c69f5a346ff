/*
 * Base class for mod animals that adds configurable behaviour on top of the vanilla Animal: synced
 * gender, eye and behaviour-type values, extra saved tags, goal registration and custom swimming.
 * On the server, aiStep runs every tick: rest healing, subclass behaviours, random attacks,
 * timers, activity patterns, running state and idle sounds. State changes are sent as entity-event
 * bytes that handleEntityEvent mirrors on clients: 5 means wander, 8 sound, 11 and 12 run start
 * and stop, 13 sit, 14 follow owner. Behaviour type 0 (wandering), 4 (sitting) and 6 (following
 * owner) gate the goals through the continue checks.
 */
package renmevia.libs.entity;

import renmevia.libs.entity.goals.DefaultAvoidEntityGoal;
import renmevia.libs.entity.goals.DefaultBreedGoal;
import renmevia.libs.entity.goals.DefaultEatBlockGoal;
import renmevia.libs.entity.goals.DefaultFollowGenderGoal;
import renmevia.libs.entity.goals.DefaultFollowParentGoal;
import renmevia.libs.entity.goals.DefaultPanicGoal;
import renmevia.libs.entity.goals.DefaultWaterAvoidingRandomStrollGoal;
import renmevia.libs.entity.interfaces.IAnimal;
import renmevia.libs.enums.ActivityPattern;
import renmevia.libs.enums.MovementType;
import renmevia.libs.helper.DataTag;
import renmevia.libs.helper.ModAnimationState;

import java.util.HashMap;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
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
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public abstract class DefaultAnimal extends Animal implements IAnimal {
  /**
   * Set on the server in aiStep and copied to clients through events 11 and 12, so both sides
   * agree without a synced accessor.
   */
  public boolean isRunning = false;
  public float walkSpeedLerp;
  public float runSpeedLerp;
  /**
   * Ticks since the last accepted hit, reset to 0 in hurtServer; activity patterns apply only once
   * it passes lastHurtTickMax.
   */
  public int lastHurtTick;
  /**
   * Gender value, 0 by default; finalizeGenderSettings and breeding set it to 0 or 1, matching the
   * follow-gender goals.
   */
  private static final EntityDataAccessor<Integer> GENDER = SynchedEntityData.defineId(DefaultAnimal.class, EntityDataSerializers.INT);
  private static final EntityDataAccessor<Integer> LEFT_EYE_VARIANT = SynchedEntityData.defineId(DefaultAnimal.class, EntityDataSerializers.INT);
  private static final EntityDataAccessor<Integer> RIGHT_EYE_VARIANT = SynchedEntityData.defineId(DefaultAnimal.class, EntityDataSerializers.INT);
  /**
   * Behaviour type read by the continue checks: 0 is wandering, 4 sitting, 6 following owner, as
   * set by handleEntityEvent.
   */
  private static final EntityDataAccessor<Integer> BEHAVIOR = SynchedEntityData.defineId(DefaultAnimal.class, EntityDataSerializers.INT);
  /**
   * Counts up to hurtSoundLengthInTick; the hurt sound plays only once it gets there, then resets
   * to 0, so sounds do not overlap.
   */
  public int hurtSoundTick;
  public float movingSpeed = 1.0F;
  /**
   * Counts down once per server tick; each hit lowers it further, and the cooldown running mode
   * runs only while it is 0.
   */
  public int runningCooldown;
  /**
   * Countdown in ticks before another idle sound may play, set to 20 times idleSoundInterval.
   */
  public int lastIdleSoundTick;
  /**
   * Extra saved values keyed by name; they are written by the runtime type of the current value
   * and read back by the type of the default value.
   */
  public HashMap<String, DataTag> dataTags = new HashMap<>();

  public DefaultAnimal(EntityType<? extends Animal> entityType, Level level) {
    super(entityType, level);
  }

  @Override
  public boolean canChangeActivityPattern() {
    // Activity patterns change only while the animal has no target and is out of water.
    return this.getTarget() == null && !this.isInWater();
  }

  @Override
  public void attackRandomly(ServerLevel level) {
    // The positive check keeps nextInt from getting a zero or negative bound; a chance of 100
    // gives a 1-in-100 roll per tick, made only while there is no target.
    if (randomAttackChance() > 0 && this.getRandom().nextInt(randomAttackChance()) == 0 && getTarget() == null) {
      // The box grows by the XZ range on both horizontal axes and by the Y range vertically.
      List<? extends LivingEntity> list = level.getEntitiesOfClass(LivingEntity.class, this.getBoundingBox().inflate(randomAttackXZRange(), randomAttackYRange(), randomAttackXZRange()));
      list.forEach(entity -> {
        // Only the first match becomes the target; the rest are skipped once it is set.
        if (this != entity && getTarget() == null && attackLivingEntitiesRandomly(entity, this)) {
          // Players become targets only when the flag allows it, and creative or spectator players
          // are skipped; other entities need only the predicate to pass.
          if (entity instanceof Player player && canAttackPlayerOnRandomAttack()) {
            if (player.isCreative() || player.isSpectator()) { return; }
            this.setTarget(entity);
            this.playSound(idleSound(0),this.getSoundVolume(),this.getVoicePitch());
            // Broadcasting 5 makes clients set behaviour 0 as well, so a sitting animal visibly
            // stands up before attacking.
            if(switchToWanderingModeBeforeRandomAttack()){setBehaviorType(0);level.broadcastEntityEvent(this, (byte)5);}
            if (makeSoundBeforeRandomAttack()) level.broadcastEntityEvent(this, (byte)8);
          }
          else if (!(entity instanceof Player)) {
            this.setTarget(entity);
            this.playSound(idleSound(0),this.getSoundVolume(),this.getVoicePitch());
            if(switchToWanderingModeBeforeRandomAttack()){setBehaviorType(0);level.broadcastEntityEvent(this, (byte)5);}//Switches into wandering mode
            if (makeSoundBeforeRandomAttack()) level.broadcastEntityEvent(this, (byte)8);
          }
        }
      });
    }
  }

  @Override
  public void aiStep() {
    super.aiStep();
    if (level() instanceof ServerLevel level) {
      // Rest healing needs a missing-health animal that is sitting (type 4), has no target and
      // heals while resting.
      if (this.getHealth() < this.getMaxHealth() && isHealingWhenResting() && this.getTarget() == null && getBehaviorType() == 4) {
        // Uses the entity's age in ticks: a frequency of 40 heals at tickCount 40, 80, 120 and so
        // on.
        if (this.tickCount % autoHealFrequencyWhenRestingInTicks() == 0) {
          this.heal(autoHealAmountWhenResting());
        }
      }
      runBehaviorsOnServer(level);
      if (canAttackRandomly()) {
        attackRandomly(level);
      }
      // Hurt sound and running cooldown timers.
      if (hurtSoundTick < hurtSoundLengthInTick()) {
        hurtSoundTick++;
      }
      if (runningCooldown > 0) {
        runningCooldown--;
      }
      if (canChangeActivityPattern()) {
        // Stops one past the maximum; with a maximum of 100, patterns apply from 101 ticks after
        // the last hit.
        if (this.getLastHurtTick() <= lastHurtTickMax()) {
          lastHurtTick++;
        }
        if (activityPattern() != ActivityPattern.NONE && this.getLastHurtTick() > lastHurtTickMax()) {
          // The third argument is a sky-darkness test: nocturnal passes true below 4 and diurnal
          // at 4 or above, so they are exact opposites; crepuscular passes true below 1 or above
          // 10.
          switch (activityPattern()) {
            case NOCTURNAL -> activityPatternBehavior(this, false, level.getSkyDarken() < 4);
            case CATHEMERAL -> activityPatternBehavior(this, true, false);
            case CREPUSCULAR -> activityPatternBehavior(this, false, level.getSkyDarken() < 1 || level.getSkyDarken() > 10);
            case DIURNAL -> activityPatternBehavior(this, false, level.getSkyDarken() >= 4);
            case CUSTOM -> activityPatternBehavior(this, changeActivityPatternRandomly(), shouldSleep());
          }
        }
      }
      if (canRunAndWalk()) {
        if (movementType() == MovementType.RUN_WHEN_ANGRY_AND_TARGET_IS_FAR_AWAY) {
          if (this.getTarget() != null) {
            // Squared distances: this starts running beyond 10 blocks (100) and stops under about
            // 7.07 blocks (50). Between the two it keeps its state, so it does not flicker.
            if (this.distanceToSqr(this.getTarget()) > 10.0D * 10.0D && !isRunning) {
              isRunning = true;
              level.broadcastEntityEvent(this, (byte) 11);
            } else if (this.distanceToSqr(this.getTarget()) < 50.0D && isRunning) {
              isRunning = false;
              level.broadcastEntityEvent(this, (byte) 12);
            }
          } else if (isRunning) {
            isRunning = false;
            level.broadcastEntityEvent(this, (byte) 12);
          }
        }else if (movementType() == MovementType.RUN_WHEN_ANGRY_AND_TARGET_IS_NEAR) {
          if (this.getTarget() != null) {
            // Both thresholds are compared with distanceToSqr, so subclasses must return squared
            // distances, for example 25 for 5 blocks.
            if (this.distanceToSqr(this.getTarget()) < startRunningDistance() && !isRunning) {
              isRunning = true;
              level.broadcastEntityEvent(this, (byte) 11);
            } else if (this.distanceToSqr(this.getTarget()) > stopRunningDistance() && isRunning) {
              isRunning = false;
              level.broadcastEntityEvent(this, (byte) 12);
            }
          } else if (isRunning) {
            isRunning = false;
            level.broadcastEntityEvent(this, (byte) 12);
          }
        }else if (movementType() == MovementType.RUN_WHEN_ANGRY_AND_NOT_ON_RUNNING_COOLDOWN) {
          if (this.getTarget() != null) {
            // Running lasts while the cooldown is 0. Once something sets it positive, the run ends
            // until the per-tick countdown and hits bring it back to 0.
            if (runningCooldown == 0 && !isRunning) {
              isRunning = true;
              level().broadcastEntityEvent(this, (byte) 11);
            } else if (runningCooldown > 0 && isRunning) {
              isRunning = false;
              level().broadcastEntityEvent(this, (byte) 12);
            }
          } else if (isRunning) {
            isRunning = false;
            level().broadcastEntityEvent(this, (byte)12);
          }
        }
      }
      // Called once per server tick, which is what the idle sound countdown relies on.
      playIdleSound();
    }
    else {
      // Client-side counterpart of runBehaviorsOnServer; the server-only logic above never runs
      // here.
      runBehaviorsOnClient(level());
    }
  }

  @Override
  public SpawnGroupData finalizeSpawn(ServerLevelAccessor level, DifficultyInstance difficulty, EntitySpawnReason spawnReason, SpawnGroupData groupData) {
    // The subclass hook and gender roll run before the vanilla spawn setup.
    finalizeSpawn();
    finalizeGenderSettings();
    return super.finalizeSpawn(level, difficulty, spawnReason, groupData);
  }

  @Override
  public void finalizeGenderSettings() {
    // Gender 0 comes with a 1-in-n chance: a value of 2 gives 50% and 4 gives 25%; the positive
    // check keeps nextInt valid.
    if (hasRandomGender() && isMaleChance() > 0) {
      this.setGenderVariant(this.getRandom().nextInt(isMaleChance()) == 0 ? 0 : 1);
    }
  }

  @Override
  public SynchedEntityData entityData() {
    return entityData;
  }

  @Override
  protected void defineSynchedData(SynchedEntityData.Builder data) {
    super.defineSynchedData(data);
    data.define(GENDER, 0);
    data.define(LEFT_EYE_VARIANT, 0);
    data.define(RIGHT_EYE_VARIANT, 0);
    data.define(BEHAVIOR, 0);
    defineMoreSynchedData(data);
  }

  @Override
  public void defineMoreSynchedData(SynchedEntityData.Builder data) {
    //Used for extra Synced Data
  }

  @Override
  public HashMap<String, DataTag> additionalSaveDataList() {
    return dataTags;
  }

  @Override
  public void addAdditionalSaveData(ValueOutput data) {
    super.addAdditionalSaveData(data);
    // Missing keys read back as 0 in readAdditionalSaveData, which matches the synced defaults.
    data.putInt("BehaviorType", getBehaviorType());
    data.putInt("MobGenderVariant", getGenderVariant());
    data.putInt("MobLeftEyeVariant", getLeftEyeVariant());
    data.putInt("MobRightEyeVariant", getRightEyeVariant());
    // Only Integer, Boolean, Float, String, Byte and BlockPos values are written; a value of any
    // other type, or null, matches no branch and is not saved.
    additionalSaveDataList().values().forEach(dataTag -> {
      if (dataTag.get() instanceof Integer intValue) {
        data.putInt(dataTag.id(), intValue);
        return;
      }

      if (dataTag.get() instanceof Boolean boolValue) {
        data.putBoolean(dataTag.id(), boolValue);
        return;
      }

      if (dataTag.get() instanceof Float floatValue) {
        data.putFloat(dataTag.id(), floatValue);
        return;
      }

      if (dataTag.get() instanceof String stringValue) {
        data.putString(dataTag.id(), stringValue);
        return;
      }

      if (dataTag.get() instanceof Byte byteValue) {
        data.putByte(dataTag.id(), byteValue);
        return;
      }

      if (dataTag.get() instanceof BlockPos posValue) {
        // BlockPos goes through its codec rather than a primitive writer.
        data.storeNullable(dataTag.id(), BlockPos.CODEC, posValue);
        return;
      }
    });
  }

  @Override
  public void readAdditionalSaveData(ValueInput data) {
    super.readAdditionalSaveData(data);
    setBehaviorType(data.getIntOr("BehaviorType", 0));
    setGenderVariant(data.getIntOr("MobGenderVariant", 0));
    setLeftEyeVariant(data.getIntOr("MobLeftEyeVariant", 0));
    setRightEyeVariant(data.getIntOr("MobRightEyeVariant", 0));

    // The type is chosen from the default value, and a missing key falls back to that default.
    additionalSaveDataList().values().forEach(dataTag -> {
      if (dataTag.defaultValue() instanceof Integer intValue) {
        dataTag.set(data.getIntOr(dataTag.id(), intValue));
        return;
      }

      if (dataTag.defaultValue() instanceof Boolean boolValue) {
        dataTag.set(data.getBooleanOr(dataTag.id(), boolValue));
        return;
      }

      if (dataTag.defaultValue() instanceof Float floatValue) {
        dataTag.set(data.getFloatOr(dataTag.id(), floatValue));
        return;
      }

      if (dataTag.defaultValue() instanceof String stringValue) {
        dataTag.set(data.getStringOr(dataTag.id(), stringValue));
        return;
      }

      if (dataTag.defaultValue() instanceof Byte byteValue) {
        dataTag.set(data.getByteOr(dataTag.id(), byteValue));
        return;
      }

      if (dataTag.defaultValue() instanceof BlockPos) {
        // An absent or unreadable position becomes null.
        dataTag.set(data.read(dataTag.id(), BlockPos.CODEC).orElse(null));
        return;
      }
    });

    // Runs after every tag is loaded, so subclasses can copy tag values into fields.
    readAdditionalSaveData(additionalSaveDataList());
  }


  @Override
  public void readAdditionalSaveData(HashMap<String, DataTag> dataTags) {
    //Reads extra saved data
  }


  @Override
  public int getBehaviorType() {
    return this.entityData.get(BEHAVIOR);
  }

  @Override
  public void setBehaviorType(int data) {
    this.entityData.set(BEHAVIOR, data);
  }

  @Override
  public int getGenderVariant() {
    return this.entityData.get(GENDER);
  }

  public void setGenderVariant(int data) {
    this.entityData.set(GENDER, data);
  }

  @Override
  public int getLeftEyeVariant() {
    return this.entityData.get(LEFT_EYE_VARIANT);
  }

  @Override
  public int getRightEyeVariant() {
    return this.entityData.get(RIGHT_EYE_VARIANT);
  }

  public void setLeftEyeVariant(int data) {
    this.entityData.set(LEFT_EYE_VARIANT, data);
  }

  public void setRightEyeVariant(int data) {
    this.entityData.set(RIGHT_EYE_VARIANT, data);
  }

  @Override
  protected void playStepSound(BlockPos pos, BlockState state) {
    // A null step sound leaves steps silent rather than falling back to the vanilla sound.
    if (stepSound(0) != null) {
      playSound(stepSound(0), stepSoundVolume(), stepSoundPitchValue());
    }
  }

  @Override
  public void playIdleSound() {
    if (idleSound(0) != null) {
      // The countdown only moves while an idle sound exists, since this whole block is skipped
      // otherwise.
      if (lastIdleSoundTick > 0) {
        lastIdleSoundTick--;
      }
      // With the default chance of 200 the roll succeeds 1 time in 200 ticks. A sound needs the
      // countdown at 0 and canPlayIdleSound.
      if (this.getRandom().nextInt(this.playIdleSoundChance()) == 0 && lastIdleSoundTick <= 0 && canPlayIdleSound()) {
        this.playSound(idleSound(0), getSoundVolume(), getVoicePitch());
        // Byte 8 makes clients run runWhenMakingSoundOnClient.
        level().broadcastEntityEvent(this, (byte)8);
        // With the default interval of 10 to 29, the next idle sound waits 200 to 580 ticks.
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
    // nextInt(20) gives 0 to 19, so the result is 10 to 29.
    return this.getRandom().nextInt(20) + 10;
  }

  @Override
  public void registerGoals() {
    // Lower priority numbers are preferred by the goal selector. Follow parent and eat block share
    // 6; the two follow-gender goals share 9.
    if (enableFloatGoal()) {
      this.goalSelector.addGoal(1, new FloatGoal(this));
    }
    if (enablePanicGoal()) {
      this.goalSelector.addGoal(2, new DefaultPanicGoal(this, 1.5D));
    }
    if (enableAvoidEntityGoal()) {
      this.goalSelector.addGoal(3, new DefaultAvoidEntityGoal<>(this, LivingEntity.class, 8.0F, 1.6D, 1.4D, this::avoidEntityPredicament));
    }
    if (enableBreedGoal()) {
      this.goalSelector.addGoal(4, new DefaultBreedGoal(this, 1.0D));
    }
    if (enableFollowParentGoal()) {
      this.goalSelector.addGoal(6, new DefaultFollowParentGoal(this, 1.1D));
    }
    if (enableEatBlockGoal()) {
      this.goalSelector.addGoal(6, new DefaultEatBlockGoal(this, edibleBaseGroundBlock(), newBlockAfterBaseGroundBlockWasEaten(), this::isEdibleBlock));
    }
    if (enableWaterAvoidingRandomStrollGoal()) {
      this.goalSelector.addGoal(7, new DefaultWaterAvoidingRandomStrollGoal(this, walkGroundSpeed(), DefaultWaterAvoidingRandomStrollGoal.PROBABILITY, randomGroundWalkInterval()));
    }
    if (enableFollowMaleGoal()) {
      // The last argument is the gender value to follow, 0 or 1 as stored in GENDER.
      this.goalSelector.addGoal(9, new DefaultFollowGenderGoal(this, 1.0D, 0));
    }
    if (enableFollowFemaleGoal()) {
      this.goalSelector.addGoal(9, new DefaultFollowGenderGoal(this, 1.0D, 1));
    }
  }

  public boolean isPersistenceRequired() {
    // Custom-named or persistent animals are kept.
    return this.hasCustomName() || isPersistent();
  }

  public boolean requiresCustomPersistence() {
    return this.hasCustomName() || isPersistent();
  }

  public boolean removeWhenFarAway(double distanceSquared) {
    // The distance is ignored; only the name and persistence decide.
    return !this.isPersistent() && !this.hasCustomName();
  }

  protected float getSoundVolume() {
    return getAnimalSoundVolume();
  }

  @Override
  public boolean useDefaultMobInteract() {
    return true;
  }

  @Override
  public float healAmount(float defaultFromFood) {
    return defaultFromFood;
  }

  @Override
  public boolean canBeFed() {
    // This is the same condition mobInteract uses before treating food as a feeding.
    return getHealth() < getMaxHealth() || canFallInLove();
  }

  @Override
  public InteractionResult mobInteract(Player player, InteractionHand hand) {
    if (useDefaultMobInteract()) {
      ItemStack itemStack = player.getItemInHand(hand);
      if (this.level() instanceof ServerLevel) {
        // Feeding is handled on the server only; clients go straight to the vanilla interaction.
        if (isFood(itemStack) && (this.getHealth() < this.getMaxHealth() || this.canFallInLove())) {
          // Nutrition is read before the item is used, so the last item of a stack counts too;
          // food without food data counts as 1.
          FoodProperties foodProperties = itemStack.get(DataComponents.FOOD);
          // For nutrition 4 this heals healAmount(8), which is 8 health with the default
          // healAmount.
          float healFromFood = foodProperties != null ? foodProperties.nutrition() : 1F;
          this.heal(healAmount(2.0F * healFromFood));
          // The vanilla logic uses the item when the animal falls in love; otherwise it is used
          // here, so one feeding takes one item.
          InteractionResult result = super.mobInteract(player, hand);
          if (!result.consumesAction()) { this.usePlayerItem(player, hand, itemStack); return InteractionResult.SUCCESS_SERVER; }
          return result;
        }
        return super.mobInteract(player, hand);
      }
    }
    return super.mobInteract(player, hand);
  }

  @Override
  public DefaultAnimal getBreedOffspring(ServerLevel level, AgeableMob otherParent) {
    // The offspring has the same entity type as this parent and is cast to this class.
    DefaultAnimal mob = (DefaultAnimal) this.getType().create(level, EntitySpawnReason.BREEDING);
    // The breeding hook runs first, so the gender roll and eye copy below override anything it set
    // for those values.
    runWhenBreeding(mob, this, otherParent);
    if (hasRandomGender() && isMaleChance() > 0) {
      mob.setGenderVariant(this.getRandom().nextInt(isMaleChance()) == 0 ? 0 : 1);
    }
    if (inheritParentsEyeVariant()) {
      // Eyes come only from this parent, not from otherParent.
      mob.setLeftEyeVariant(this.getLeftEyeVariant());
      mob.setRightEyeVariant(this.getRightEyeVariant());
    }
    return mob;
  }

  public boolean animationEnded(ModAnimationState state, float animLength) {
    // animLength is in seconds and compared in milliseconds: 1.5 means the animation ends after
    // 1500 ms.
    return state.getTimeInMillis(this.tickCount) > animLength * 1000.0F;
  }

  @Override
  public boolean hurtServer(ServerLevel level, DamageSource damagesource, float damage) {
    // The immunity tag is checked first; a match rejects the hit before any wake-up or hurt logic.
    if (isImmuneToDamageSource() != null) {
      if(damagesource.is(isImmuneToDamageSource()))return false;
    }
    if (isInvulnerableTo(level, damagesource)) {
      return false;
    }
    else {
      // A hit wakes a sitting animal: behaviour goes to 0 and event 5 tells clients.
      if (getBehaviorType() == 4) {
        setBehaviorType(0);
        level().broadcastEntityEvent(this, (byte) 5);
      }
      // Resetting the counter holds off activity-pattern changes until lastHurtTickMax ticks pass
      // without a hit.
      lastHurtTick = 0;
      runWhenAttackedOnServer(level, damagesource, damage);
      // The wake-up, reset and hook above run before super.hurtServer, so they happen even on
      // calls the superclass then rejects.
      return super.hurtServer(level, damagesource, damage);
    }
  }

  public void runWhenAttackedOnServer(ServerLevel level, DamageSource damagesource, float damage) {
    if (hurtSound() != null && hurtSoundTick >= hurtSoundLengthInTick()) {
      this.playSound(hurtSound(), getSoundVolume(), getVoicePitch());
      hurtSoundTick = 0;
    }
    // The cooldown never goes negative: 100 minus 30 leaves 70, while 20 minus 30 becomes 0.
    if (runningCooldown > decreaseValueForRunningCooldownWhenHurt()) {
      runningCooldown = runningCooldown - decreaseValueForRunningCooldownWhenHurt();
    } else {
      runningCooldown = 0;
    }
    // Event 8 is sent on every accepted hit, even when the hurt sound was skipped.
    level().broadcastEntityEvent(this, (byte)8);
  }

  @Override
  public void handleEntityEvent(byte value) {
    // Byte 8 is checked before eatingBroadCastID, so an eating ID of 8 would run only the sound
    // hook. Unmatched bytes go to the superclass so vanilla events still work.
    if (value == 8) {
      runWhenMakingSoundOnClient();
    } else if (value == eatingBroadCastID()) {
      runWhenEatingOnClient();
    } else if (value == 11) {
      this.isRunning = true;
    } else if (value == 12) {
      this.isRunning = false;
    } else if (value == 13) {
      this.setBehaviorType(4);
      runWhenSittingOnClient();
    } else if (value == 14) {
      this.setBehaviorType(6);
      runWhenFollowingOwnerOnClient();
    } else if (value == 5) {
      this.setBehaviorType(0);
      runWhenWanderingOnClient();
    } else {
      super.handleEntityEvent(value);
    }
  }

  @Override
  public int getLastHurtTick() {
    return lastHurtTick;
  }

  @Override
  protected AABB getAttackBoundingBox(double reach){
    // The attack box grows equally on every side by the subclass's inflate value.
    return super.getAttackBoundingBox(reach).inflate(inflateAttackBoundingBox());
  }

  @Override
  public boolean continueAvoidEntityGoal() {
    // Sitting (type 4) stops these goals; the follow goals instead need wandering (type 0).
    return this.getBehaviorType() != 4;
  }

  @Override
  public boolean continueBreedGoal() {
    return this.getBehaviorType() != 4;
  }

  @Override
  public boolean continueFollowGenderGoal() {
    // Only adults (age 0 or more) follow a gender, and only while they have no target.
    return this.getBehaviorType() == 0 && getTarget() == null && getAge() >= 0;
  }

  @Override
  public boolean continueFollowParentGoal() {
    // Only babies (negative age) follow a parent.
    return this.getBehaviorType() == 0 && getAge() < 0;
  }

  @Override
  public boolean continueMeleeAttackGoal() {
    return this.getBehaviorType() != 4;
  }

  @Override
  public boolean continuePanicGoal() {
    return this.getBehaviorType() != 4;
  }

  @Override
  public boolean continueEatBlockGoal() {
    return this.getBehaviorType() != 4 && getTarget() == null;
  }

  @Override
  public boolean continueWaterAvoidingRandomStrollGoal() {
    return this.getBehaviorType() != 4;
  }

  @Override
  public void setAge(int newAge){
    super.setAge(newAge);
    // The hook runs after the new age is stored, so it sees the updated value.
    runWhenChangingAge();
  }

  @Override
  public void runWhenChangingAge() {
    //Used for runnable stuff when changing age
  }

  @Override
  public boolean canBreatheUnderwater(){
    // With unlimited air the setter is ignored and the getter reports the maximum, so the air
    // supply never drops.
    if(hasUnlimitedAirSupply()){
      return true;
    }
    return super.canBreatheUnderwater();
  }

  @Override
  public void setAirSupply(int air){
    if(!hasUnlimitedAirSupply())super.setAirSupply(air);
  }
  @Override
  public int getMaxAirSupply(){
    // 4800 ticks is 240 seconds of air.
    if(hasUnlimitedAirSupply())return 4800;
    return super.getMaxAirSupply();
  }
  @Override
  public int getAirSupply(){
    if(hasUnlimitedAirSupply())return getMaxAirSupply();
    return super.getAirSupply();
  }
  @Override
  public float getWalkTargetValue(BlockPos pos, LevelReader levelReader) {
    if(canSwim()) {
      // Swimmers rate every position 10, so pathfinding has no preference between water and land.
      return 10.0F;
    }
    return super.getWalkTargetValue(pos, levelReader);
  }

  @Override
  public boolean isPushedByFluid() {
    if(canSwim()) {
      return false;
    }
    return super.isPushedByFluid();
  }

  @Override
  public void travel(Vec3 travelVector) {
    if (this.isInWater() && canSwim()) {
      // In water the animal gets 0.1 acceleration, moves, and then its velocity is scaled by
      // waterMovementSpeed. The vertical extra is added only when it was not sinking: y 0.02,
      // scale 0.9 and extra 0.005 give 0.023.
      moveRelative(0.1F, travelVector);
      move(MoverType.SELF, this.getDeltaMovement());
      Vec3 newMovement = this.getDeltaMovement().scale(waterMovementSpeed());
      this.setDeltaMovement(newMovement.x, this.getDeltaMovement().y < 0.0D ? newMovement.y : newMovement.y + yDeltaMovementInWater(), newMovement.z);
    } else {
      super.travel(travelVector);
    }
  }
}
