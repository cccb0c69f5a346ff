/*
 * Abstract base for ageable water creatures that implement IAnimal. Both persistence checks return
 * true for a custom-named creature or one flagged persistent, and false otherwise, so the two
 * checks share one rule.
 */
package renmevia.newaquariuslibs.entity.water;

import renmevia.libs.entity.interfaces.IAnimal;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.AgeableWaterCreature;
import net.minecraft.world.level.Level;

public abstract class DefaultWaterCreature extends AgeableWaterCreature implements IAnimal {

    public DefaultWaterCreature(EntityType<? extends AgeableWaterCreature> entityType, Level level) {
        super(entityType, level);
    }

    @Override
    public boolean isPersistenceRequired() {
        return hasCustomName() || isPersistent();
    }

    @Override
    public boolean requiresCustomPersistence() {
        return hasCustomName() || isPersistent();
    }

}
