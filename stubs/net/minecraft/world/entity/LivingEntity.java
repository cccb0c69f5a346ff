// Stand-in for the game's LivingEntity: health and max health, last attacker and last hurt mob with their
// times, the walk animation, and a tick that runs aiStep.
package net.minecraft.world.entity;

import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.Vec3;

public abstract class LivingEntity extends Entity {
    public final WalkAnimationState walkAnimation = new WalkAnimationState();
    protected boolean jumping;
    private float maxHealth = 20.0F;
    private float health = 20.0F;
    private LivingEntity lastHurtByMob;
    private int lastHurtByMobTimestamp;
    private LivingEntity lastHurtMob;
    private int lastHurtMobTimestamp;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
    }

    @Override
    protected void addAdditionalSaveData(ValueOutput output) {
        output.putFloat("Health", health);
    }

    @Override
    protected void readAdditionalSaveData(ValueInput input) {
        health = input.getFloatOr("Health", maxHealth);
    }

    @Override
    public void tick() {
        super.tick();
        aiStep();
    }

    /**
     * Runs only serverAiStep on the server and never calls travel, which the game's aiStep does
     * each tick along with jumping.
     */
    public void aiStep() {
        if (!level().isClientSide()) serverAiStep();
    }

    protected void serverAiStep() {
    }

    public void travel(Vec3 input) {
        move(MoverType.SELF, getDeltaMovement());
    }

    public float getHealth() {
        return health;
    }

    public void setHealth(float health) {
        this.health = Math.max(0.0F, Math.min(health, maxHealth));
    }

    public float getMaxHealth() {
        return maxHealth;
    }

    public void setMaxHealth(float maxHealth) {
        this.maxHealth = maxHealth;
    }

    public void heal(float amount) {
        if (health > 0) setHealth(health + amount);
    }

    @Override
    public boolean isAlive() {
        return super.isAlive() && health > 0;
    }

    public boolean isBaby() {
        return false;
    }

    public boolean isInvulnerableTo(ServerLevel level, DamageSource source) {
        return isInvulnerable();
    }

    /** Takes the damage and notes the attacker, and on the attacker what it hurt. */
    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
        // Takes the raw amount off at once; the game also applies armor and a hurt cooldown, and
        // calls die when health reaches zero.
        if (isInvulnerableTo(level, source)) return false;
        setHealth(health - amount);
        if (source.getEntity() instanceof LivingEntity attacker) {
            setLastHurtByMob(attacker);
            attacker.setLastHurtMob(this);
        }
        return true;
    }

    public boolean causeFallDamage(double fallDistance, float multiplier, DamageSource source) {
        // Uses a flat 3 blocks and keeps the fraction; the game reads the safe fall distance
        // attribute and rounds the damage up.
        float damage = (float) (fallDistance - 3.0) * multiplier;
        return damage > 0 && level() instanceof ServerLevel server && hurtServer(server, source, damage);
    }

    public LivingEntity getLastHurtByMob() {
        return lastHurtByMob;
    }

    public int getLastHurtByMobTimestamp() {
        return lastHurtByMobTimestamp;
    }

    public void setLastHurtByMob(LivingEntity attacker) {
        this.lastHurtByMob = attacker;
        this.lastHurtByMobTimestamp = tickCount;
    }

    public LivingEntity getLastHurtMob() {
        return lastHurtMob;
    }

    public int getLastHurtMobTimestamp() {
        return lastHurtMobTimestamp;
    }

    public void setLastHurtMob(Entity target) {
        if (target instanceof LivingEntity living) this.lastHurtMob = living;
        this.lastHurtMobTimestamp = tickCount;
    }

    public boolean hasLineOfSight(Entity other) {
        return other.level() == level();
    }

    public boolean canBreatheUnderwater() {
        return false;
    }

    protected float getSoundVolume() {
        return 1.0F;
    }

    public float getVoicePitch() {
        return 1.0F;
    }
}
