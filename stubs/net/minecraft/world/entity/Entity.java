// Stand-in for the game's Entity: type, level, position, motion, bounding box, tick count, seeded random,
// synched data (built through defineSynchedData), name, air and flags.
package net.minecraft.world.entity;

import java.util.UUID;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    protected final RandomSource random = RandomSource.create();
    protected final SynchedEntityData entityData;
    private final EntityType<?> type;
    private final Level level;
    private final UUID uuid = UUID.randomUUID();
    public int tickCount;
    private double x, y, z;
    private float yRot, xRot;
    private Vec3 deltaMovement = Vec3.ZERO;
    private Component customName;
    private boolean invisible, removed;
    private Entity vehicle;
    private int airSupply = 300;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        SynchedEntityData.Builder builder = new SynchedEntityData.Builder();
        defineSynchedData(builder);
        this.entityData = builder.build();
    }

    protected abstract void defineSynchedData(SynchedEntityData.Builder builder);

    protected abstract void addAdditionalSaveData(ValueOutput output);

    protected abstract void readAdditionalSaveData(ValueInput input);

    public void saveWithoutId(ValueOutput output) {
        addAdditionalSaveData(output);
    }

    public void load(ValueInput input) {
        readAdditionalSaveData(input);
    }

    public void tick() {
        tickCount++;
    }

    public void handleEntityEvent(byte id) {
    }

    public Level level() {
        return level;
    }

    public EntityType<?> getType() {
        return type;
    }

    public RandomSource getRandom() {
        return random;
    }

    public UUID getUUID() {
        return uuid;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    public float getYRot() {
        return yRot;
    }

    public float getXRot() {
        return xRot;
    }

    public Vec3 position() {
        return new Vec3(x, y, z);
    }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void snapTo(double x, double y, double z, float yRot, float xRot) {
        setPos(x, y, z);
        this.yRot = yRot;
        this.xRot = xRot;
    }

    public BlockPos blockPosition() {
        return BlockPos.containing(x, y, z);
    }

    public AABB getBoundingBox() {
        double half = type.getWidth() / 2.0;
        return new AABB(x - half, y, z - half, x + half, y + type.getHeight(), z + half);
    }

    public double distanceToSqr(double ox, double oy, double oz) {
        return position().distanceToSqr(ox, oy, oz);
    }

    public double distanceToSqr(Vec3 pos) {
        return position().distanceToSqr(pos);
    }

    public double distanceToSqr(Entity other) {
        return distanceToSqr(other.position());
    }

    public Vec3 getDeltaMovement() {
        return deltaMovement;
    }

    public void setDeltaMovement(Vec3 motion) {
        this.deltaMovement = motion;
    }

    public void setDeltaMovement(double mx, double my, double mz) {
        setDeltaMovement(new Vec3(mx, my, mz));
    }

    public void moveRelative(float amount, Vec3 input) {
        setDeltaMovement(deltaMovement.add(input.x * amount, input.y * amount, input.z * amount));
    }

    /**
     * Moves by the full motion with no collision, while the game's move stops at blocks, steps up
     * and updates fall distance.
     */
    public void move(MoverType type, Vec3 motion) {
        setPos(x + motion.x, y + motion.y, z + motion.z);
    }

    /**
     * Checks only the feet block on each call, while the game reads a per-tick flag set from
     * fluids the bounding box touches.
     */
    public boolean isInWater() {
        return level.getFluidState(blockPosition()).is(FluidTags.WATER);
    }

    public boolean isPushedByFluid() {
        return true;
    }

    /**
     * Always succeeds and only stores the vehicle, while the game can refuse and adds this entity
     * to the vehicle's passengers.
     */
    public boolean startRiding(Entity vehicle) {
        this.vehicle = vehicle;
        return true;
    }

    public boolean isPassenger() {
        return vehicle != null;
    }

    public boolean isInvisible() {
        return invisible;
    }

    public void setInvisible(boolean invisible) {
        this.invisible = invisible;
    }

    /** The stand-in has no invulnerable entities. */
    public boolean isInvulnerable() {
        return false;
    }

    public boolean isSpectator() {
        return false;
    }

    public boolean isRemoved() {
        return removed;
    }

    public void discard() {
        removed = true;
    }

    public boolean isAlive() {
        return !removed;
    }

    public boolean hasCustomName() {
        return customName != null;
    }

    public void setCustomName(Component name) {
        this.customName = name;
    }

    /** The custom name, else the type's id. */
    public Component getName() {
        // The game falls back to the type's translated name rather than its id.
        return hasCustomName() ? customName : Component.literal(String.valueOf(type.key().location()));
    }

    public void playSound(SoundEvent sound, float volume, float pitch) {
        level.playSound(this, sound);
    }

    protected void playStepSound(BlockPos pos, BlockState state) {
    }

    public int getMaxAirSupply() {
        return 300;
    }

    public int getAirSupply() {
        return airSupply;
    }

    public void setAirSupply(int air) {
        this.airSupply = air;
    }

    public void spawnAtLocation(ServerLevel level, ItemStack stack) {
        // Only records the stack, even an empty one, while the game skips empty stacks and spawns
        // an item entity.
        level.drops.add(stack);
    }
}
