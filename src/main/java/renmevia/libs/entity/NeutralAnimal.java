/*
 * Gives a neutral animal its attack and anger behaviour on top of DefaultAnimal. Hook methods
 * decide which melee and targeting goals are registered, and the NeutralMob defaults drive anger
 * through the synced end time and the persistent target held here. Each server tick, aiStep
 * updates that anger, and the anger state is written and read right after the parent's save data.
 * A melee hit broadcasts an entity event so the client hook runs through handleEntityEvent, while
 * the server hook runs directly.
 */
package renmevia.libs.entity;

import renmevia.libs.entity.goals.DefaultMeleeAttackGoal;
import renmevia.libs.entity.interfaces.INeutralAnimal;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.TimeUtil;
import net.minecraft.util.valueproviders.UniformInt;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityReference;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.NeutralMob;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.ai.goal.target.ResetUniversalAngerTargetGoal;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

@SuppressWarnings("unused")
public abstract class NeutralAnimal extends DefaultAnimal implements NeutralMob, INeutralAnimal {

  /**
   * Synced so clients read the same anger end time as the server.
   */
  private static final EntityDataAccessor<Long> DATA_ANGER_END_TIME =
      SynchedEntityData.defineId(NeutralAnimal.class, EntityDataSerializers.LONG);
  /**
   * The bounds are given in seconds and converted to ticks, so a sampled duration lies between 20
   * and 39 seconds.
   */
  private static final UniformInt PERSISTENT_ANGER_TIME =
      TimeUtil.rangeOfSeconds(20, 39);
  /**
   * Starts null and changes only through setPersistentAngerTarget.
   */
  private EntityReference<LivingEntity> persistentAngerTarget;

  public NeutralAnimal(EntityType<? extends NeutralAnimal> entityType, Level level) {
    super(entityType, level);
  }

  @Override
  public void registerGoals() {
    super.registerGoals();
    // Goal numbers are priorities with lower numbers running first, so hurt-by retaliation (3)
    // outranks angry targeting (4), and the reset goal (6) ranks below both.
    if (enableMeleeAttackGoal()) {
      this.goalSelector.addGoal(4,
          new DefaultMeleeAttackGoal(this, movingSpeed(), mustSeeTarget()));
    }
    if (enableHurtByTargetGoal()) {
      // setAlertOthers makes nearby mobs of the same kind join in when this one is hurt.
      this.targetSelector.addGoal(3, new HurtByTargetGoal(this).setAlertOthers());
    }
    if (enableNearestAttackableTargetGoal()) {
      // Targets a living entity within range 10 only when isAngryAt accepts it, so the mob picks
      // only someone it is already angry at.
      this.targetSelector.addGoal(4, new NearestAttackableTargetGoal<>(this, LivingEntity.class,
          10, mustSeeTarget(), false, this::isAngryAt));
    }
    this.targetSelector.addGoal(6, new ResetUniversalAngerTargetGoal<>(this, true));
  }

  @Override
  public void aiStep() {
    super.aiStep();
    // Anger is updated on the server only, and the cast to ServerLevel relies on this check.
    if (!this.level().isClientSide()) {
      this.updatePersistentAnger((ServerLevel) this.level(), true);
    }
  }

  @Override
  protected void defineSynchedData(SynchedEntityData.Builder builder) {
    super.defineSynchedData(builder);
    // Starts at -1, before any anger timer has set an end time.
    builder.define(DATA_ANGER_END_TIME, -1L);
  }

  @Override
  public void addAdditionalSaveData(ValueOutput output) {
    super.addAdditionalSaveData(output);
    // Anger state is appended after the parent's fields in the same output, and
    // readAdditionalSaveData restores it in the same order.
    this.addPersistentAngerSaveData(output);
  }

  @Override
  public void readAdditionalSaveData(ValueInput input) {
    super.readAdditionalSaveData(input);
    this.readPersistentAngerSaveData(this.level(), input);
  }

  @Override
  public long getPersistentAngerEndTime() {
    // The stored value is an end time, not a countdown.
    return this.entityData.get(DATA_ANGER_END_TIME);
  }

  @Override
  public void setPersistentAngerEndTime(long pTime) {
    this.entityData.set(DATA_ANGER_END_TIME, pTime);
  }

  @Override
  public void startPersistentAngerTimer() {
    // Samples a random duration from PERSISTENT_ANGER_TIME; for example, a roll of 30 seconds
    // gives 600 ticks.
    this.setTimeToRemainAngry(PERSISTENT_ANGER_TIME.sample(random));
  }

  @Override
  public EntityReference<LivingEntity> getPersistentAngerTarget() {
    return this.persistentAngerTarget;
  }

  @Override
  public void setPersistentAngerTarget(EntityReference<LivingEntity> pPersistentAngerTarget) {
    this.persistentAngerTarget = pPersistentAngerTarget;
  }

  @Override
  public boolean doHurtTarget(ServerLevel level, Entity entity) {
    // Broadcasting first lets clients run runDoHurtTargetOnClient through handleEntityEvent under
    // the same id. The server hook then runs before the parent applies the hit, and the parent's
    // result is returned unchanged.
    this.level().broadcastEntityEvent(this, attackBroadCastID());
    runDoHurtTargetOnServer(level, entity);
    return super.doHurtTarget(level, entity);
  }

  @Override
  public void handleEntityEvent(byte id) {
    // The attack broadcast id is taken over for the client attack hook; any other id falls
    // through to the parent handler.
    if (id == attackBroadCastID()) {
      runDoHurtTargetOnClient();
    } else {
      super.handleEntityEvent(id);
    }
  }
}
