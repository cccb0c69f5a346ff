/*
 * Adds a synced, saved body variant number to the neutral animal. The variant starts at
 * defaultBodyVariant(), can be rerolled on spawn, is set on offspring when breeding and is stored
 * under the "MobBodyVariant" key. Subclasses supply the variant count and whether variants are
 * random.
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

public abstract class NeutralVariantAnimal extends NeutralAnimal implements IVariant {
  private static final EntityDataAccessor<Integer> BODY_VARIANT =
      SynchedEntityData.defineId(NeutralVariantAnimal.class, EntityDataSerializers.INT);

  public NeutralVariantAnimal(EntityType<? extends NeutralVariantAnimal> entityType,
      Level level) {
    super(entityType, level);
  }

  /**
   * This is the exclusive bound for random variants and must be positive or nextInt throws; with
   * 3, a variant is 0, 1 or 2.
   */
  public abstract int maxBodyVariant();

  public abstract boolean hasRandomVariant();

  @Override
  public SpawnGroupData finalizeSpawn(ServerLevelAccessor level, DifficultyInstance difficulty,
      EntitySpawnReason reason,
      SpawnGroupData spawnGroupData) {
    if (hasRandomVariant()) {
      // Only a fresh spawn rerolls the variant, because finalizeSpawn is not called when an entity
      // is loaded, so saved variants are kept.
      this.setBodyVariant(this.getRandom().nextInt(maxBodyVariant()));
    }
    return super.finalizeSpawn(level, difficulty, reason, spawnGroupData);
  }

  @Override
  public NeutralVariantAnimal getBreedOffspring(ServerLevel level,
      AgeableMob otherParent) {
    // The cast needs the parent's offspring to be a NeutralVariantAnimal.
    NeutralVariantAnimal mob = (NeutralVariantAnimal) super.getBreedOffspring(level, otherParent);
    // A random roll wins over inheritance, inheritance copies only this parent's variant and never
    // otherParent's, and with neither the child keeps defaultBodyVariant().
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
    // This runs inside the entity constructor, so defaultBodyVariant() must not depend on subclass
    // fields.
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
    // A save without the key falls back to the default variant, and going through the setter syncs
    // the loaded value to clients.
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
