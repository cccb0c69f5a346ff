/*
 * Adds a synced, saved body variant to the neutral tamable animal. With hasRandomVariant true,
 * spawning and breeding both draw a variant in [0, maxBodyVariant). Otherwise offspring copy this
 * parent's variant when inheritParentsBodyVariant allows, or keep the default. The value is saved
 * under "MobBodyVariant", and defaultBodyVariant fills in when the key is missing.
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

public abstract class NeutralVariantTamableAnimal extends NeutralTamableAnimal implements IVariant {
    /**
     * This accessor is registered for this class with defaultBodyVariant as its starting value.
     */
    private static final EntityDataAccessor<Integer> BODY_VARIANT = SynchedEntityData.defineId(NeutralVariantTamableAnimal.class, EntityDataSerializers.INT);

    public NeutralVariantTamableAnimal(EntityType<? extends NeutralVariantTamableAnimal> entityType, Level level) {
        super(entityType, level);
    }

    @Override
    public abstract int maxBodyVariant();

    public abstract boolean hasRandomVariant();

    @Override
    public SpawnGroupData finalizeSpawn(ServerLevelAccessor level, DifficultyInstance difficulty, EntitySpawnReason reason, SpawnGroupData groupData) {
        if(hasRandomVariant()) {
            // With maxBodyVariant 3 this yields 0, 1 or 2; a maxBodyVariant of zero or less makes
            // nextInt throw.
            this.setBodyVariant(this.getRandom().nextInt(maxBodyVariant()));
        }
        // The no-argument hook runs after the random variant is set, so it can already read it,
        // and before the superclass finishes spawning.
        finalizeSpawn();
        return super.finalizeSpawn(level, difficulty, reason, groupData);
    }

    @Override
    public NeutralVariantTamableAnimal getBreedOffspring(ServerLevel level, AgeableMob partner) {
        // The cast assumes the superclass creates an instance of this class.
        NeutralVariantTamableAnimal mob = (NeutralVariantTamableAnimal) super.getBreedOffspring(level, partner);
        if(hasRandomVariant()) {
            // The offspring's variant is drawn with this parent's random source; the partner's
            // variant plays no part.
            mob.setBodyVariant(this.getRandom().nextInt(maxBodyVariant()));
        } else {
            if(inheritParentsBodyVariant()) {
                // Copies the variant of the parent this method runs on, never the partner's; if
                // inheriting is off, the offspring keeps its default.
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
        // Older saves without the key load with defaultBodyVariant instead of failing.
        this.setBodyVariant(valueInput.getIntOr("MobBodyVariant", defaultBodyVariant()));
    }

    public int getBodyVariant() {
        return entityData.get(BODY_VARIANT);
    }

    public void setBodyVariant(int variant) {
        entityData.set(BODY_VARIANT, variant);
    }
}
