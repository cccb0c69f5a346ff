/*
 * Checks the registration helpers. registerMob must build an entity type from the given factory,
 * size and category under modid:name, and registerSpawnEgg must point at that type. ModMobCategory
 * must map to the MobCategory of the same name, with CREATURE for null. The id, key, tag,
 * model-layer and sound helpers must join a mod id and path, or parse a whole key with minecraft
 * as the namespace when it has no colon. Holders are read only after createEntries has run on
 * their register.
 */
package renmevia.libs.helper;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static renmevia.libs.helper.RegisterFunctions.*;
import static net.minecraft.core.registries.Registries.*;

import java.util.Optional;

import org.junit.jupiter.api.Test;

import renmevia.libs.enums.ModMobCategory;
import renmevia.libs.testsupport.TestMobs.Plain;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.SpawnEggItem;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

class RegisterFunctionsTest {
    /**
     * JUnit makes a new test instance per test, so each test gets its own entity register under
     * "mymod".
     */
    private final DeferredRegister<EntityType<?>> mobs = DeferredRegister.create(ENTITY_TYPE, "mymod");

    private static Identifier id(String namespace, String path) {
        return Identifier.fromNamespaceAndPath(namespace, path);
    }

    /** The type is built from the factory, size and category, under modid:name. */
    private static void assertBuilt(EntityType<Plain> type, String name, MobCategory category) {
        assertEquals(ResourceKey.create(ENTITY_TYPE, id("mymod", name)), type.key());
        assertEquals(category, type.getCategory());
        assertEquals(0.7F, type.getWidth());
        assertEquals(1.3F, type.getHeight());
        // Creating an entity from the type and reading its type back shows the factory given to
        // registerMob is the one the type uses.
        assertSame(type, type.create(new ServerLevel(), EntitySpawnReason.NATURAL).getType());
    }

    @Test
    void registersMobAndItsSpawnEgg() {
        DeferredRegister<Item> items = DeferredRegister.create(ITEM, "mymod");
        // The size 0.7 by 1.3 matches what assertBuilt expects.
        DeferredHolder<EntityType<?>, EntityType<Plain>> mob = registerMob(mobs, "mymod", "deer", Plain::new, MobCategory.AMBIENT, 0.7F, 1.3F);
        DeferredHolder<Item, Item> egg = registerSpawnEgg(items, "mymod", "deer_egg", mob, 1, 2);
        // Both registers fill their holders here, before either holder is read.
        mobs.createEntries();
        items.createEntries();

        assertBuilt(mob.get(), "deer", MobCategory.AMBIENT);
        // The egg built from the mob's holder spawns exactly the registered type.
        assertSame(mob.get(), ((SpawnEggItem) egg.get()).getType());
        assertEquals(ResourceKey.create(ITEM, id("mymod", "deer_egg")), egg.get().getId());
    }

    @Test
    void modCategoryMapsToTheGameCategoryOfTheSameName() {
        for (ModMobCategory category : ModMobCategory.values()) {
            // The lowercased name serves as the path, so each category gets its own entry.
            String name = category.name().toLowerCase();
            DeferredHolder<EntityType<?>, EntityType<Plain>> mob = registerMob(mobs, "mymod", name, Plain::new, category, 0.7F, 1.3F);
            // This runs on each pass, so the holder registered in that pass can be read.
            mobs.createEntries();
            assertBuilt(mob.get(), name, MobCategory.valueOf(category.name()));
        }
        // The cast picks the overload that takes ModMobCategory, and null there yields CREATURE.
        DeferredHolder<EntityType<?>, EntityType<Plain>> none = registerMob(mobs, "mymod", "none", Plain::new, (ModMobCategory) null, 0.7F, 1.3F);
        mobs.createEntries();
        assertEquals(MobCategory.CREATURE, none.get().getCategory());
    }

    @Test
    void resourceLocationJoinsOrParses() {
        // The two-argument form joins namespace and path, while the one-argument form parses the
        // string and uses minecraft when there is no colon.
        assertEquals(id("mymod", "a/b"), new ModResourceLocation("mymod", "a/b").get());
        assertEquals(id("other", "a"), new ModResourceLocation("other:a").get());
        assertEquals(id("minecraft", "a"), new ModResourceLocation("a").get());
        // For both constructors, value() equals get().
        for (ModResourceLocation location : new ModResourceLocation[] {new ModResourceLocation("mymod", "a"), new ModResourceLocation("other:a")}) {
            assertEquals(location.get(), location.value());
        }
    }

    @Test
    void helpersWithModIdJoinNamespaceAndPath() {
        Identifier id = id("mymod", "x");
        // Each helper that takes a mod id builds the same identifier mymod:x under its own
        // registry, and createLayer uses "main" when no layer name is given.
        assertEquals(ResourceKey.create(ENTITY_TYPE, id), mobid("mymod", "x"));
        assertEquals(ResourceKey.create(ITEM, id), itemid("mymod", "x"));
        assertEquals(TagKey.create(ITEM, id), bind("mymod", "x"));
        assertEquals(TagKey.create(ITEM, id), createItemTag("mymod", "x"));
        assertEquals(TagKey.create(BLOCK, id), createBlockTag("mymod", "x"));
        assertEquals(TagKey.create(BIOME, id), createBiomeTag("mymod", "x"));
        assertEquals(TagKey.create(DAMAGE_TYPE, id), createDamageTypeTag("mymod", "x"));
        assertEquals(TagKey.create(BLOCK, id), createCustomTag(BLOCK, "mymod", "x"));
        assertEquals(new ModelLayerLocation(id, "main"), createLayer("mymod", "x"));
        assertEquals(new ModelLayerLocation(id, "eyes"), createLayer("mymod", "x", "eyes"));
        assertEquals(new SoundEvent(id, Optional.empty()), createVariableRangeEvent("mymod", "x"));
    }

    @Test
    void helpersWithoutModIdParseTheIdWhole() {
        // One key has a namespace and one has none. Each helper must match Identifier.parse on the
        // whole key, so "x" becomes minecraft:x.
        for (String key : new String[] {"other:x", "x"}) {
            Identifier id = Identifier.parse(key);
            assertEquals(key.contains(":") ? "other" : "minecraft", id.getNamespace());
            assertEquals(ResourceKey.create(BIOME, id), getBiome(key));
            assertEquals(ResourceKey.create(ENTITY_TYPE, id), mobid(key));
            assertEquals(ResourceKey.create(ITEM, id), itemid(key));
            assertEquals(TagKey.create(ITEM, id), bind(key));
            assertEquals(TagKey.create(ITEM, id), createItemTag(key));
            assertEquals(TagKey.create(BLOCK, id), createBlockTag(key));
            assertEquals(TagKey.create(BIOME, id), createBiomeTag(key));
            assertEquals(TagKey.create(DAMAGE_TYPE, id), createDamageTypeTag(key));
            assertEquals(TagKey.create(BLOCK, id), createCustomTag(BLOCK, key));
            assertEquals(new SoundEvent(id, Optional.empty()), createVariableRangeEvent(key));
        }
    }
}
