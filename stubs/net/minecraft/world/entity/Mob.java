// Stand-in for the game's Mob: goal and target selectors (goals registered in the constructor on a server
// level, run on each server tick), navigation, look control, target, pathfinding malus and persistence.
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.Map;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.ai.control.LookControl;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.pathfinder.PathType;
import net.minecraft.world.phys.AABB;

public abstract class Mob extends LivingEntity {
    protected final GoalSelector goalSelector = new GoalSelector();
    protected final GoalSelector targetSelector = new GoalSelector();
    protected PathNavigation navigation;
    protected LookControl lookControl;
    private final Map<PathType, Float> pathfindingMalus = new EnumMap<>(PathType.class);
    private LivingEntity target;
    private boolean persistenceRequired;
    protected int noActionTime;
    public float attackDamage = 2.0F;

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        this.navigation = new PathNavigation(this);
        this.lookControl = new LookControl(this);
        if (level != null && !level.isClientSide()) registerGoals();
    }

    protected void registerGoals() {
    }

    @Override
    protected void serverAiStep() {
        // Only the two selectors tick; the game's serverAiStep also ticks sensing, navigation and
        // the move, look and jump controls, and advances noActionTime.
        targetSelector.tick();
        goalSelector.tick();
    }

    public GoalSelector goalSelector() {
        return goalSelector;
    }

    public GoalSelector targetSelector() {
        return targetSelector;
    }

    public PathNavigation getNavigation() {
        return navigation;
    }

    public LookControl getLookControl() {
        return lookControl;
    }

    public int getMaxHeadXRot() {
        return 40;
    }

    public LivingEntity getTarget() {
        return target;
    }

    public void setTarget(LivingEntity target) {
        this.target = target;
    }

    public float getPathfindingMalus(PathType type) {
        return pathfindingMalus.getOrDefault(type, type.getMalus());
    }

    public void setPathfindingMalus(PathType type, float malus) {
        pathfindingMalus.put(type, malus);
    }

    public int getNoActionTime() {
        return noActionTime;
    }

    public boolean hasControllingPassenger() {
        return false;
    }

    public boolean mayBeLeashed() {
        return false;
    }

    public SpawnGroupData finalizeSpawn(ServerLevelAccessor level, DifficultyInstance difficulty, EntitySpawnReason reason, SpawnGroupData groupData) {
        return groupData;
    }

    public boolean checkSpawnObstruction(LevelReader level) {
        return level.isUnobstructed(this);
    }

    public InteractionResult interact(Player player, InteractionHand hand) {
        // Goes straight to mobInteract; the game's interact first handles leashing, name tags and
        // spawn eggs.
        return mobInteract(player, hand);
    }

    protected InteractionResult mobInteract(Player player, InteractionHand hand) {
        return InteractionResult.PASS;
    }

    public void ate() {
    }

    public void setPersistenceRequired() {
        this.persistenceRequired = true;
    }

    public boolean isPersistenceRequired() {
        return persistenceRequired;
    }

    public boolean requiresCustomPersistence() {
        return false;
    }

    public boolean removeWhenFarAway(double distanceToClosestPlayer) {
        return true;
    }

    protected AABB getAttackBoundingBox(double reach) {
        return getBoundingBox().inflate(reach, 0.0, reach);
    }

    public boolean isWithinMeleeAttackRange(LivingEntity other) {
        return getAttackBoundingBox(Math.sqrt(2.04) - 0.6).intersects(other.getBoundingBox());
    }

    /** Hurts the target by attackDamage, as this mob's attack. */
    public boolean doHurtTarget(ServerLevel level, Entity target) {
        // Deals the plain attackDamage field; the game reads the attack damage attribute and adds
        // enchantment effects and knockback.
        setLastHurtMob(target);
        return target instanceof LivingEntity living && living.hurtServer(level, new DamageSource(this), attackDamage);
    }
}
