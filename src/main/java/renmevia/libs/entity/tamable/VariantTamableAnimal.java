/*
 * Adds a synced, saved body variant to a non-neutral tamable animal. finalizeSpawn and
 * getBreedOffspring draw a random variant below maxBodyVariant when hasRandomVariant is true.
 * Otherwise offspring inherit this parent's variant if inheritParentsBodyVariant allows it. The
 * variant is written as "MobBodyVariant", and defaultBodyVariant serves as both the initial synced
 * value and the fallback when loading.
 */
package renmevia.libs.entity.tamable;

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

public abstract class VariantTamableAnimal extends DefaultTamableAnimal implements IVariant {

    /**
     * Registered against this class and initialised to defaultBodyVariant in defineSynchedData.
     */
    private static final EntityDataAccessor<Integer> BODY_VARIANT = SynchedEntityData.defineId(VariantTamableAnimal.class, EntityDataSerializers.INT);
    public VariantTamableAnimal(EntityType<? extends VariantTamableAnimal> entityType, Level level) {
        super(entityType, level);
    }

    @Override
    public abstract int maxBodyVariant();

    public abstract boolean hasRandomVariant();

    @Override
    public SpawnGroupData finalizeSpawn(ServerLevelAccessor level, DifficultyInstance difficulty, EntitySpawnReason reason, SpawnGroupData groupData) {
        if(hasRandomVariant()) {
            // For maxBodyVariant 4 the result is 0 to 3; zero or negative values make nextInt
            // throw before spawning completes.
            this.setBodyVariant(this.getRandom().nextInt(maxBodyVariant()));
        }
        return super.finalizeSpawn(level, difficulty, reason, groupData);
    }

    @Override
    public VariantTamableAnimal getBreedOffspring(ServerLevel level, AgeableMob partner) {
        // Relies on the superclass returning an instance of this class for the cast to succeed.
        VariantTamableAnimal mob = (VariantTamableAnimal) super.getBreedOffspring(level, partner);
        if(hasRandomVariant()) {
            // A random variant replaces any inherited one, using this parent's random source.
            mob.setBodyVariant(this.getRandom().nextInt(maxBodyVariant()));
        } else {
            if(inheritParentsBodyVariant()) {
                // Takes the variant of the parent this is called on; the partner is ignored.
                mob.setBodyVariant(this.getBodyVariant());
            }
        }
        return mob;
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        builder.define(BODY_VARIANT, defaultBodyVariant());
    }

    @Override
    public void addAdditionalSaveData(ValueOutput valueOutput) {
        super.addAdditionalSaveData(valueOutput);
        valueOutput.putInt("MobBodyVariant", this.getBodyVariant());
    }

    @Override
    public void readAdditionalSaveData(ValueInput valueInput) {
        super.readAdditionalSaveData(valueInput);
        // A missing key falls back to defaultBodyVariant, matching the synced starting value.
        this.setBodyVariant(valueInput.getIntOr("MobBodyVariant", defaultBodyVariant()));
    }

    public int getBodyVariant() {
        return entityData.get(BODY_VARIANT);
    }

    public void setBodyVariant(int variant) {
        entityData.set(BODY_VARIANT, variant);
    }
}
