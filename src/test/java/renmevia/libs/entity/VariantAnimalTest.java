/*
 * Checks how the test mobs choose, keep and share a body variant. A random variant picked in
 * finalizeSpawn must survive a save and load. Breeding must pick a random variant, copy the
 * parent, or keep the default. The variant must reach a client copy through packed entity data and
 * be written under the MobBodyVariant key. One more test checks that a water creature is kept only
 * when it is named or marked persistent. All tests share the level field.
 */
package renmevia.libs.entity;

import static org.junit.jupiter.api.Assertions.*;
import static renmevia.libs.testsupport.TestMobs.*;

import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import org.junit.jupiter.api.Test;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.*;
import net.minecraft.world.level.storage.SavedValues;
import renmevia.libs.entity.interfaces.IVariant;

class VariantAnimalTest {
    /**
     * The four variant types that the breeding and sync tests loop over, so each assertion runs
     * once per type.
     */
    private static final List<EntityType<? extends AgeableMob>> TYPES = List.of(VARIANT, NEUTRAL_VARIANT, VARIANT_TAME, NEUTRAL_VARIANT_TAME);
    private final ServerLevel level = new ServerLevel();

    /**
     * Lets the IVariant getters and setters be called on the AgeableMob values that type.create
     * returns.
     */
    private static IVariant v(Object mob) {
        return (IVariant) mob;
    }

    private void spawnSetup(Mob mob) {
        // Runs the spawn-time setup with a natural spawn reason, a fresh difficulty and no group
        // data; this is where a random variant gets picked.
        mob.finalizeSpawn(level, new DifficultyInstance(), EntitySpawnReason.NATURAL, null);
    }

    @Test
    void job14_variantPickedAtSpawnIsKeptThroughSaveAndLoad() {
        // loaded is a second mob of the same type that only receives the saved values, so its
        // variant can come only from the save.
        Variant mob = spawn(VARIANT, level, 0, 64, 0), loaded = VARIANT.create(level, EntitySpawnReason.NATURAL);
        mob.settings().randomVariant = true;
        // Seeding the mob's own random makes the spawn pick repeatable; the assertion below
        // expects variant 2 for seed 3.
        mob.getRandom().setSeed(3);
        spawnSetup(mob);
        SavedValues saved = new SavedValues();
        mob.saveWithoutId(saved);
        loaded.load(saved);
        assertEquals(2, loaded.getBodyVariant());
    }

    @Test
    void job15_waterCreatureIsKeptOnlyWhenNamedOrPersistent() {
        Water plain = spawn(WATER, level, 0, 50, 0), named = spawn(WATER, level, 1, 50, 0), persistent = spawn(WATER, level, 2, 50, 0);
        named.setCustomName(Component.literal("Nemo"));
        persistent.settings().persistent = true;
        // The plain creature fails both persistence checks; the named one and the flagged one must
        // pass both.
        assertFalse(plain.isPersistenceRequired() || plain.requiresCustomPersistence());
        for (Water kept : List.of(named, persistent)) assertTrue(kept.isPersistenceRequired() && kept.requiresCustomPersistence());
    }

    @Test
    void spawnAndBreedingPickARandomVariantElseTheChildCopiesThisParentOrKeepsTheDefault() {
        for (EntityType<? extends AgeableMob> type : TYPES) {
            AgeableMob spawned = type.create(level, null), parent = type.create(level, null), partner = type.create(level, null);
            ((Hooks) spawned).settings().randomVariant = ((Hooks) parent).settings().randomVariant = true;
            v(parent).setBodyVariant(2);
            v(partner).setBodyVariant(1);
            Set<Integer> onSpawn = new TreeSet<>(), onBreeding = new TreeSet<>();
            // Over 30 seeds the test expects every variant 0 to 2 to appear, both at spawn and in
            // offspring; the TreeSets drop duplicates so only the set of values is compared.
            for (int seed = 0; seed < 30; seed++) {
                spawned.getRandom().setSeed(seed);
                parent.getRandom().setSeed(seed);
                spawnSetup(spawned);
                onSpawn.add(v(spawned).getBodyVariant());
                onBreeding.add(v(parent.getBreedOffspring(level, partner)).getBodyVariant());
            }
            assertEquals(List.of(Set.of(0, 1, 2), Set.of(0, 1, 2)), List.of(onSpawn, onBreeding));
            ((Hooks) parent).settings().randomVariant = false;
            // With random picking off, the child copies this parent's 2, not the partner's 1.
            assertEquals(2, v(parent.getBreedOffspring(level, partner)).getBodyVariant());
            ((Hooks) parent).settings().inheritBody = false;
            // With inheriting also off, the child keeps the default 0.
            assertEquals(0, v(parent.getBreedOffspring(level, partner)).getBodyVariant());
        }
    }

    @Test
    void variantIsSynchedAndSavedAndAMissingKeyLoadsTheDefault() {
        for (EntityType<? extends AgeableMob> type : TYPES) {
            // client lives in a ClientLevel and gets its variant only from the packed data below,
            // not from a setter.
            AgeableMob mob = type.create(level, null), client = type.create(new ClientLevel(), null), loaded = type.create(level, null);
            v(mob).setBodyVariant(2);
            ((Hooks) client).entityData().assignValues(((Hooks) mob).entityData().packDirty());
            SavedValues saved = new SavedValues();
            mob.saveWithoutId(saved);
            assertEquals(2, saved.values.get("MobBodyVariant"));
            loaded.load(saved);
            assertEquals("2 2", v(client).getBodyVariant() + " " + v(loaded).getBodyVariant());
            // Loading the same mob again without the key resets it to 0, so a missing key does not
            // keep the value from the earlier load.
            saved.values.remove("MobBodyVariant");
            loaded.load(saved);
            assertEquals(0, v(loaded).getBodyVariant());
        }
    }
}
