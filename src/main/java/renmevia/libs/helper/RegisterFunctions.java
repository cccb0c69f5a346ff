/*
 * Turns a namespace and a name into registry keys, tag keys, model layers and sound events, and
 * registers entity types and spawn eggs on deferred registers. Every key is built through
 * ModResourceLocation. The one-string overloads parse the string as namespace:path, and the
 * two-string overloads join modid and path. The registration methods hand the register a supplier,
 * so the builders run only when the register creates its entries. registerSpawnEgg calls mob.get()
 * only inside its supplier, so the entity holder is resolved when the item is built, not when the
 * method is called.
 */
package renmevia.libs.helper;

import renmevia.libs.enums.ModMobCategory;

import java.util.Optional;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.tags.TagKey;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.SpawnEggItem;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class RegisterFunctions {

    public static <T extends Mob> DeferredHolder<EntityType<?>, EntityType<T>> registerMob(
            DeferredRegister<EntityType<?>> moblist,
            String modid,
            String name,
            EntityType.EntityFactory<T> factory,
            MobCategory mobCategory,
            float sizeWidth,
            float sizeHeight
    ) {
        // The builder gets the key modid:name from mobid as the entity type's id, and the sizes
        // set the hitbox width and height.
        return moblist.register(name, () -> EntityType.Builder.of(factory, mobCategory).sized(sizeWidth, sizeHeight).build(mobid(modid, name)));
    }

    public static <T extends Mob> DeferredHolder<Item, Item> registerSpawnEgg(
            DeferredRegister<Item> itemlist,
            String modid,
            String name,
            DeferredHolder<EntityType<?>, EntityType<T>> mob,
            int color1,
            int color2
    ) {
        // The item id comes from itemid(modid, name), and the egg spawns whatever entity type the
        // mob holder resolves to.
        return itemlist.register(name, () -> new SpawnEggItem(new Item.Properties().spawnEgg(mob.get()).setId(itemid(modid, name))));
    }

    /**
     * Works like the MobCategory overload, but first maps the library's own category enum to the
     * vanilla one.
     */
    public static <T extends Mob> DeferredHolder<EntityType<?>, EntityType<T>> registerMob(
            DeferredRegister<EntityType<?>> moblist,
            String modid,
            String name,
            EntityType.EntityFactory<T> factory,
            ModMobCategory mobCategory,
            float sizeWidth,
            float sizeHeight
    ) {
        // Every branch assigns category exactly once, so it is effectively final and the supplier
        // lambda below can capture it.
        MobCategory category;
        // Each listed constant maps to the vanilla constant of the same name. Any other value,
        // null included, becomes MobCategory.CREATURE, because the == checks never throw on null.
        if (mobCategory == ModMobCategory.AMBIENT) {
            category = MobCategory.AMBIENT;
        } else if (mobCategory == ModMobCategory.AXOLOTLS) {
            category = MobCategory.AXOLOTLS;
        } else if (mobCategory == ModMobCategory.MISC) {
            category = MobCategory.MISC;
        } else if (mobCategory == ModMobCategory.MONSTER) {
            category = MobCategory.MONSTER;
        } else if (mobCategory == ModMobCategory.UNDERGROUND_WATER_CREATURE) {
            category = MobCategory.UNDERGROUND_WATER_CREATURE;
        } else if (mobCategory == ModMobCategory.WATER_AMBIENT) {
            category = MobCategory.WATER_AMBIENT;
        } else if (mobCategory == ModMobCategory.WATER_CREATURE) {
            category = MobCategory.WATER_CREATURE;
        } else {
            category = MobCategory.CREATURE;
        }
        return moblist.register(name, () -> EntityType.Builder.of(factory, category).sized(sizeWidth, sizeHeight).build(mobid(modid, name)));
    }

    /**
     * Uses the layer name "main".
     */
    public static ModelLayerLocation createLayer(String modid, String name) {
        return createLayer(modid, name, "main");
    }

    public static ModelLayerLocation createLayer(String modid, String name, String layer) {
        // For example, ("mymod", "crab") gives the location mymod:crab with layer main.
        return new ModelLayerLocation(new ModResourceLocation(modid, name).get(), layer);
    }

    /**
     * An empty fixed range makes a variable-range event, whose hearing distance follows the volume
     * it is played at.
     */
    public static SoundEvent createVariableRangeEvent(String key) {
        return new SoundEvent(new ModResourceLocation(key).get(), Optional.empty());
    }

    public static SoundEvent createVariableRangeEvent(String modid, String key) {
        return new SoundEvent(new ModResourceLocation(modid, key).get(), Optional.empty());
    }

    /**
     * The key is parsed whole, so "plains" becomes minecraft:plains and "mymod:reef" keeps its
     * namespace.
     */
    public static ResourceKey<Biome> getBiome(String key) {
        return ResourceKey.create(Registries.BIOME, new ModResourceLocation(key).get());
    }

    /**
     * The one-string form expects key as namespace:path.
     */
    public static ResourceKey<EntityType<?>> mobid(String id) {
        return ResourceKey.create(Registries.ENTITY_TYPE, new ModResourceLocation(id).get());
    }

    public static ResourceKey<Item> itemid(String id) {
        return ResourceKey.create(Registries.ITEM, new ModResourceLocation(id).get());
    }

    /**
     * Creates the same item tag key as createItemTag with the same argument.
     */
    public static TagKey<Item> bind(String key) {
        return TagKey.create(Registries.ITEM, new ModResourceLocation(key).get());
    }

    /**
     * Creates the same item tag key as createItemTag(modid, key).
     */
    public static TagKey<Item> bind(String modid, String key) {
        return TagKey.create(Registries.ITEM, new ModResourceLocation(modid, key).get());
    }

    public static TagKey<Item> createItemTag(String key) {
        return TagKey.create(Registries.ITEM, new ModResourceLocation(key).get());
    }

    public static TagKey<Item> createItemTag(String modid, String key) {
        return TagKey.create(Registries.ITEM, new ModResourceLocation(modid, key).get());
    }

    /**
     * Makes block tag keys, following the same parsing rules as the item tag helpers.
     */
    public static TagKey<Block> createBlockTag(String key) {
        return TagKey.create(Registries.BLOCK, new ModResourceLocation(key).get());
    }

    public static TagKey<Block> createBlockTag(String modid, String key) {
        return TagKey.create(Registries.BLOCK, new ModResourceLocation(modid, key).get());
    }

    public static TagKey<Biome> createBiomeTag(String key) {
        return TagKey.create(Registries.BIOME, new ModResourceLocation(key).get());
    }

    public static TagKey<Biome> createBiomeTag(String modid, String key) {
        return TagKey.create(Registries.BIOME, new ModResourceLocation(modid, key).get());
    }

    /**
     * Makes damage type tag keys, also built through ModResourceLocation.
     */
    public static TagKey<DamageType> createDamageTypeTag(String key) {
        return TagKey.create(Registries.DAMAGE_TYPE, new ModResourceLocation(key).get());
    }

    public static TagKey<DamageType> createDamageTypeTag(String modid, String key) {
        return TagKey.create(Registries.DAMAGE_TYPE, new ModResourceLocation(modid, key).get());
    }

    /**
     * Both registerMob overloads use this to name the entity type they build.
     */
    public static ResourceKey<EntityType<?>> mobid(String modid, String id) {
        return ResourceKey.create(Registries.ENTITY_TYPE, new ModResourceLocation(modid, id).get());
    }

    /**
     * registerSpawnEgg uses this as the egg item's id.
     */
    public static ResourceKey<Item> itemid(String modid, String id) {
        return ResourceKey.create(Registries.ITEM, new ModResourceLocation(modid, id).get());
    }

    /**
     * The return type is a wildcard TagKey, so callers must cast to TagKey<T> to use it typed.
     */
    public static <T> TagKey<?> createCustomTag(ResourceKey<Registry<T>> registry, String key) {
        return TagKey.create(registry, new ModResourceLocation(key).get());
    }

    public static <T> TagKey<?> createCustomTag(ResourceKey<Registry<T>> registry, String modid, String key) {
        return TagKey.create(registry, new ModResourceLocation(modid, key).get());
    }

}
