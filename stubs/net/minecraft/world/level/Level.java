// Stand-in for the game's Level: blocks and fluids by position (air by default), entities, sky darkness,
// sea level, game time, and the sounds and level events it was given, kept in order.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;
import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;

/**
 * Unlike the game, setBlock ignores flags and always returns true, destroyBlock drops nothing,
 * fires no break event and succeeds even on air, broadcastEntityEvent does nothing, brightness
 * ignores block light, noCollision tests only solid blocks and not entities or the world border,
 * and addFreshEntity never refuses.
 */
public abstract class Level implements LevelAccessor {
    public record PlayedSound(Entity entity, SoundEvent sound) {
    }

    public record LevelEvent(int type, BlockPos pos, int data) {
    }

    public final Map<BlockPos, BlockState> blocks = new HashMap<>();
    public final Map<BlockPos, Integer> skyLight = new HashMap<>();
    public final List<Entity> entities = new ArrayList<>();
    public final List<PlayedSound> sounds = new ArrayList<>();
    public final List<LevelEvent> levelEvents = new ArrayList<>();
    public final List<ItemStack> drops = new ArrayList<>();
    private final boolean clientSide;
    private int skyDarken;
    private int seaLevel = 63;
    public long gameTime;

    protected Level(boolean clientSide) {
        this.clientSide = clientSide;
    }

    public boolean isClientSide() {
        return clientSide;
    }

    public BlockState getBlockState(BlockPos pos) {
        return blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState());
    }

    public FluidState getFluidState(BlockPos pos) {
        return getBlockState(pos).getFluidState();
    }

    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        blocks.put(pos, state);
        return true;
    }

    public boolean destroyBlock(BlockPos pos, boolean dropBlock) {
        return setBlock(pos, Blocks.AIR.defaultBlockState(), 3);
    }

    public void levelEvent(int type, BlockPos pos, int data) {
        levelEvents.add(new LevelEvent(type, pos, data));
    }

    public void playSound(Entity entity, SoundEvent sound) {
        sounds.add(new PlayedSound(entity, sound));
    }

    /** The client ignores it; a server level sends it to the clients. */
    public void broadcastEntityEvent(Entity entity, byte id) {
    }

    public int getSkyDarken() {
        return skyDarken;
    }

    public void setSkyDarken(int skyDarken) {
        this.skyDarken = skyDarken;
    }

    public int getSeaLevel() {
        return seaLevel;
    }

    public void setSeaLevel(int seaLevel) {
        this.seaLevel = seaLevel;
    }

    public long getGameTime() {
        return gameTime;
    }

    /** Sky light at the spot (15 unless set) less the sky's darkening. */
    public int getRawBrightness(BlockPos pos, int skyDarkening) {
        return Math.max(0, skyLight.getOrDefault(pos, 15) - skyDarkening);
    }

    public boolean noCollision(Entity entity, AABB box) {
        return BlockPos.betweenClosedStream(box.inflate(-1.0E-7)).noneMatch(pos -> getBlockState(pos).isSolid());
    }

    public boolean addFreshEntity(Entity entity) {
        return entities.add(entity);
    }

    public Entity getEntity(UUID uuid) {
        return entities.stream().filter(entity -> entity.getUUID().equals(uuid)).findFirst().orElse(null);
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box, Predicate<? super T> filter) {
        List<T> found = new ArrayList<>();
        for (Entity entity : entities) {
            if (type.isInstance(entity) && entity.getBoundingBox().intersects(box) && filter.test(type.cast(entity))) {
                found.add(type.cast(entity));
            }
        }
        return found;
    }
}
