/*
 * Gives a tamable animal neutral-mob anger. The anger end time is a synced long, while the anger
 * target is a field held only on this side; both go through NeutralMob's persistent-anger save and
 * read helpers. registerGoals adds optional melee, retaliation, anger-target and owner-protection
 * goals behind overridable switches, and always adds the anger-reset goal. The server updates
 * anger on every aiStep. Attacks broadcast an event id that clients turn into their own attack
 * effect.
 */
package renmevia.libs.entity.tamable;

import renmevia.libs.entity.goals.DefaultMeleeAttackGoal;
import renmevia.libs.entity.interfaces.INeutralAnimal;
import renmevia.libs.entity.tamable.goals.DefaultTAOwnerHurtByTargetGoal;
import renmevia.libs.entity.tamable.goals.DefaultTAOwnerHurtTargetGoal;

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

public abstract class NeutralTamableAnimal extends DefaultTamableAnimal implements NeutralMob, INeutralAnimal {

    /**
     * Registered with a starting value of -1 in defineSynchedData, and read and written only
     * through the persistent anger end time accessors.
     */
    private static final EntityDataAccessor<Long> DATA_ANGER_END_TIME = SynchedEntityData.defineId(NeutralTamableAnimal.class, EntityDataSerializers.LONG);
    /**
     * TimeUtil turns 20 to 39 seconds into a tick range, at 20 ticks per second about 400 to 780
     * ticks.
     */
    private static final UniformInt PERSISTENT_ANGER_TIME = TimeUtil.rangeOfSeconds(20, 39);
    /**
     * Not synced to clients; it persists only through the anger save and read helpers.
     */
    private EntityReference<LivingEntity> persistentAngerTarget;

    public NeutralTamableAnimal(EntityType<? extends NeutralTamableAnimal> entityType, Level level) {
        super(entityType, level);
    }

    @Override
    public void registerGoals() {
        super.registerGoals();
        // Target priorities: owner protection at 1 and 2 outranks retaliation at 3, anger targets
        // at 4 and the anger reset at 6. The nearest-target goal filters candidates through
        // isAngryAt, so it only picks mobs this one is angry with.
        if(enableMeleeAttackGoal()) this.goalSelector.addGoal(4, new DefaultMeleeAttackGoal(this, movingSpeed(), mustSeeTarget()));
        if(enableHurtByTargetGoal()) this.targetSelector.addGoal(3, new HurtByTargetGoal(this).setAlertOthers());
        if(enableNearestAttackableTargetGoal()) this.targetSelector.addGoal(4, new NearestAttackableTargetGoal<>(this, LivingEntity.class, 10, mustSeeTarget(), false, this::isAngryAt));
        if(enableProtectOwnerGoals()) {
            this.targetSelector.addGoal(1, new DefaultTAOwnerHurtByTargetGoal(this));
            this.targetSelector.addGoal(2, new DefaultTAOwnerHurtTargetGoal(this));
        }
        // Always registered, even when every optional goal is disabled.
        this.targetSelector.addGoal(6, new ResetUniversalAngerTargetGoal<>(this, true));

    }

    public boolean canProtectOwner() {
        return true;
    }

    public boolean enableProtectOwnerGoals() {
        // Defaults to canProtectOwner, so overriding either one can switch off both owner goals
        // together.
        return canProtectOwner();
    }

    @Override
    public void aiStep() {
       super.aiStep();
       // The cast holds because it only runs when the level is not client side.
       if(!level().isClientSide()) updatePersistentAnger((ServerLevel) this.level(), true);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        builder.define(DATA_ANGER_END_TIME, -1L);
    }

    @Override
    public void addAdditionalSaveData(ValueOutput valueOutput) {
        super.addAdditionalSaveData(valueOutput);
        // Anger data is written after the superclass fields, and readAdditionalSaveData reads it
        // back in the same order.
        this.addPersistentAngerSaveData(valueOutput);
    }

    @Override
    public void readAdditionalSaveData(ValueInput valueInput) {
        super.readAdditionalSaveData(valueInput);
        this.readPersistentAngerSaveData(level(), valueInput);
    }

    @Override
    public long getPersistentAngerEndTime() {
        return this.entityData.get(DATA_ANGER_END_TIME);
    }

    @Override
    public void setPersistentAngerEndTime(long time) {
        this.entityData.set(DATA_ANGER_END_TIME, time);
    }

    @Override
    public void startPersistentAngerTimer() {
        // Samples a random tick count from the range above as the anger duration.
        this.setTimeToRemainAngry(PERSISTENT_ANGER_TIME.sample(this.random));
    }

    @Override
    public EntityReference<LivingEntity> getPersistentAngerTarget() {
        return this.persistentAngerTarget;
    }

    @Override
    public void setPersistentAngerTarget(EntityReference<LivingEntity> entity) {
        this.persistentAngerTarget = entity;
    }

    @Override
    public boolean doHurtTarget(ServerLevel level, Entity entity) {
        // Event ID is sent to clients before the hit, where handleEntityEvent runs the client
        // effect for it.
        this.level().broadcastEntityEvent(this, attackBroadCastID());
        // The server hook runs before vanilla damage is applied. The broadcast above has already
        // gone out whether or not super's hit succeeds.
        this.runDoHurtTargetOnServer(level, entity);
        return super.doHurtTarget(level, entity);
    }

    @Override
    public void handleEntityEvent(byte status) {
        // The attack broadcast id is consumed here and never reaches the superclass handler.
        if(status == attackBroadCastID()) {
            this.runDoHurtTargetOnClient();
            return;
        }
        super.handleEntityEvent(status);
    }
}
