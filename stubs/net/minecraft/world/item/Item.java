// Stand-in for the game's Item: built from its properties (food, spawn egg mob, id).
package net.minecraft.world.item;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.food.FoodProperties;

/**
 * The constructor accepts properties with no id set, which the game rejects.
 */
public class Item {
    protected final Properties properties;

    public Item(Properties properties) {
        this.properties = properties;
    }

    public FoodProperties getFood() {
        return properties.food;
    }

    public ResourceKey<Item> getId() {
        return properties.id;
    }

    public static class Properties {
        public FoodProperties food;
        public EntityType<?> spawnEgg;
        public ResourceKey<Item> id;

        public Properties food(FoodProperties food) {
            this.food = food;
            return this;
        }

        public Properties spawnEgg(EntityType<?> type) {
            this.spawnEgg = type;
            return this;
        }

        public Properties setId(ResourceKey<Item> id) {
            this.id = id;
            return this;
        }
    }
}
