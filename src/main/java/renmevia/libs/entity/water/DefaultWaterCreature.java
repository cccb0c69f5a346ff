/*
 * Base for ageable water creatures that stay persistent when they have a custom name or when
 * isPersistent() returns true; both persistence queries return that same combined result.
 */
package renmevia.libs.entity.water;

import renmevia.libs.entity.interfaces.IAnimal;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.AgeableWaterCreature;
import net.minecraft.world.level.Level;

public abstract class DefaultWaterCreature extends AgeableWaterCreature implements IAnimal {

    public DefaultWaterCreature(EntityType<? extends AgeableWaterCreature> entityType, Level level)
    {
        super(entityType, level);
    }

    @Override
    public boolean isPersistenceRequired() {
        // Either condition alone is enough: a named creature counts as persistent even if
        // isPersistent() returns false.
        return hasCustomName() || isPersistent();
    }

    @Override
    public boolean requiresCustomPersistence() {
        return hasCustomName() || isPersistent();
    }
}
