// Stand-in for the loader's DeferredHolder: an entry's key and, once its register has created it, its value.
package net.neoforged.neoforge.registries;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public class DeferredHolder<R, T extends R> {
    private final ResourceKey<R> key;
    T value;

    DeferredHolder(ResourceKey<R> key) {
        this.key = key;
    }

    public T get() {
        if (value == null) {
            throw new IllegalStateException("Entry not created yet: " + key.location());
        }
        return value;
    }

    public ResourceKey<R> getKey() {
        return key;
    }

    public Identifier getId() {
        return key.location();
    }
}
