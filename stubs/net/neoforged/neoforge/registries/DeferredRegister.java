// Stand-in for the loader's DeferredRegister: keeps entries by name and creates them when told, as the loader does.
package net.neoforged.neoforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

/**
 * A repeated name quietly replaces the earlier holder and supplier here, unlike NeoForge, which
 * throws on a duplicate registration name; holders fill only when createEntries is called.
 */
public class DeferredRegister<T> {
    private final ResourceKey<? extends Registry<T>> registryKey;
    private final String namespace;
    private final Map<String, DeferredHolder<T, ? extends T>> entries = new LinkedHashMap<>();
    private final Map<String, Supplier<? extends T>> suppliers = new LinkedHashMap<>();

    protected DeferredRegister(ResourceKey<? extends Registry<T>> registryKey, String namespace) {
        this.registryKey = registryKey;
        this.namespace = namespace;
    }

    public static <T> DeferredRegister<T> create(ResourceKey<? extends Registry<T>> registryKey, String namespace) {
        return new DeferredRegister<>(registryKey, namespace);
    }

    public <I extends T> DeferredHolder<T, I> register(String name, Supplier<? extends I> supplier) {
        DeferredHolder<T, I> holder = new DeferredHolder<>(ResourceKey.create(registryKey, Identifier.fromNamespaceAndPath(namespace, name)));
        entries.put(name, holder);
        suppliers.put(name, supplier);
        return holder;
    }

    /** Creates every entry in the order registered, as the loader does when the registry fills. */
    @SuppressWarnings("unchecked")
    public void createEntries() {
        for (Map.Entry<String, Supplier<? extends T>> e : suppliers.entrySet()) {
            ((DeferredHolder<T, T>) entries.get(e.getKey())).value = e.getValue().get();
        }
    }

    public Map<String, DeferredHolder<T, ? extends T>> getEntries() {
        return entries;
    }

    public String getNamespace() {
        return namespace;
    }
}
