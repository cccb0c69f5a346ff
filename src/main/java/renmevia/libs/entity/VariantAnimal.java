/*
 * Gives a plain, non-neutral animal the same body variant handling as the neutral variant class: a
 * synced number seeded from defaultBodyVariant(), rerolled on spawn when hasRandomVariant() is
 * true, rolled for or passed to offspring, and saved as "MobBodyVariant". Neither class extends
 * the other, so a change to the variant rules has to be made in both.
 */
package renmevia.libs.entity;

import renmevia.libs.entity.interfaces.IVariant;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

/// A class for variant mobs
public abstract class VariantAnimal extends DefaultAnimal implements IVariant {

  /**
   * This accessor is separate from the neutral class's own and is registered on this class's
   * synced data.
   */
  private static final EntityDataAccessor<Integer> BODY_VARIANT =
      SynchedEntityData.defineId(VariantAnimal.class, EntityDataSerializers.INT);

  public VariantAnimal(EntityType<? extends VariantAnimal> entityType, Level level) {
    super(entityType, level);
  }

  /**
   * This bound is used by nextInt in both spawning and breeding, so values run from 0 to
   * maxBodyVariant() - 1 and it must be at least 1.
   */
  public abstract int maxBodyVariant();

  public abstract boolean hasRandomVariant();

  @Override
  public SpawnGroupData finalizeSpawn(ServerLevelAccessor level, DifficultyInstance difficulty,
      EntitySpawnReason reason,
      SpawnGroupData spawnGroupData) {
    if (hasRandomVariant()) {
      // The roll overwrites the default set in defineSynchedData, while entities loaded from a
      // save keep their stored variant.
      this.setBodyVariant(this.getRandom().nextInt(maxBodyVariant()));
    }
    return super.finalizeSpawn(level, difficulty, reason, spawnGroupData);
  }

  @Override
  public VariantAnimal getBreedOffspring(ServerLevel level, AgeableMob otherParent) {
    // Throws ClassCastException if the parent produces a child that is not a VariantAnimal.
    VariantAnimal mob = (VariantAnimal) super.getBreedOffspring(level, otherParent);
    // For example, with hasRandomVariant() false and inheritance on, a parent of variant 2 gives a
    // child of variant 2 whatever the other parent's variant is.
    if (hasRandomVariant()) {
      mob.setBodyVariant(this.getRandom().nextInt(maxBodyVariant()));
    } else if (inheritParentsBodyVariant()) {
      mob.setBodyVariant(this.getBodyVariant());
    }
    return mob;
  }

  @Override
  protected void defineSynchedData(SynchedEntityData.Builder builder) {
    super.defineSynchedData(builder);
    // This is evaluated during construction, before subclass fields are set.
    builder.define(BODY_VARIANT, defaultBodyVariant());
  }

  @Override
  public void addAdditionalSaveData(ValueOutput output) {
    super.addAdditionalSaveData(output);
    output.putInt("MobBodyVariant", this.getBodyVariant());
  }

  @Override
  public void readAdditionalSaveData(ValueInput input) {
    super.readAdditionalSaveData(input);
    // When the key is missing the default is used, and the setter syncs the loaded value to
    // clients.
    setBodyVariant(input.getIntOr("MobBodyVariant", defaultBodyVariant()));
  }

  @Override
  public int getBodyVariant() {
    return this.entityData.get(BODY_VARIANT);
  }

  @Override
  public void setBodyVariant(int variant) {
    this.entityData.set(BODY_VARIANT, variant);
  }
}
