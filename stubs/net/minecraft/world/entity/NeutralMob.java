// Stand-in for the game's NeutralMob: anger kept as an end time in game ticks and a target, saved and loaded.
package net.minecraft.world.entity;

import java.util.UUID;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

public interface NeutralMob {
    long getPersistentAngerEndTime();

    void setPersistentAngerEndTime(long endTime);

    EntityReference<LivingEntity> getPersistentAngerTarget();

    void setPersistentAngerTarget(EntityReference<LivingEntity> target);

    void startPersistentAngerTimer();

    LivingEntity getTarget();

    void setTarget(LivingEntity target);

    Level level();

    default void setTimeToRemainAngry(long ticks) {
        setPersistentAngerEndTime(level().getGameTime() + ticks);
    }

    default boolean isAngry() {
        return getPersistentAngerEndTime() > level().getGameTime();
    }

    /**
     * Counts only the stored target; the game's check also needs canAttack and, under universal
     * anger, takes any player.
     */
    default boolean isAngryAt(LivingEntity entity, ServerLevel level) {
        return isAngry() && getPersistentAngerTarget() != null && getPersistentAngerTarget().matches(entity);
    }

    /** A new target starts the anger timer; once the time is up the anger and its target are dropped. */
    default void updatePersistentAnger(ServerLevel level, boolean updateAnger) {
        LivingEntity target = getTarget();
        if (target != null && getPersistentAngerTarget() == null) {
            setPersistentAngerTarget(EntityReference.of(target));
            startPersistentAngerTimer();
        }
        if (updateAnger && getPersistentAngerTarget() != null && !isAngry()) {
            setPersistentAngerTarget(null);
            setTarget(null);
        }
    }

    default void addPersistentAngerSaveData(ValueOutput output) {
        output.putLong("AngerEndTime", getPersistentAngerEndTime());
        if (getPersistentAngerTarget() != null) output.putString("AngryAt", getPersistentAngerTarget().getUUID().toString());
    }

    default void readPersistentAngerSaveData(Level level, ValueInput input) {
        setPersistentAngerEndTime(input.getLongOr("AngerEndTime", -1L));
        String target = input.getStringOr("AngryAt", "");
        setPersistentAngerTarget(target.isEmpty() ? null : new EntityReference<>(UUID.fromString(target)));
    }
}
