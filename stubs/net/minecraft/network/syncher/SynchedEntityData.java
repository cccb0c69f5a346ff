// Stand-in for the game's SynchedEntityData: the values an entity defines in defineSynchedData; the values
// set since the last pack go to the clients, which assign them to their copy of the entity.
package net.minecraft.network.syncher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

public class SynchedEntityData {
    private static final AtomicInteger NEXT_ID = new AtomicInteger();
    private final Map<EntityDataAccessor<?>, Object> values;
    private final Set<EntityDataAccessor<?>> dirty = new LinkedHashSet<>();

    public record DataValue<T>(int id, EntityDataSerializer<T> serializer, T value) {
    }

    private SynchedEntityData(Map<EntityDataAccessor<?>, Object> values) {
        this.values = values;
    }

    /**
     * The owner is ignored and ids count up across all classes, unlike the game's numbering per
     * entity class.
     */
    public static <T> EntityDataAccessor<T> defineId(Class<?> owner, EntityDataSerializer<T> serializer) {
        return new EntityDataAccessor<>(NEXT_ID.getAndIncrement(), serializer);
    }

    @SuppressWarnings("unchecked")
    public <T> T get(EntityDataAccessor<T> key) {
        if (!values.containsKey(key)) throw new IllegalArgumentException("Unknown synched data key " + key.id());
        return (T) values.get(key);
    }

    public <T> void set(EntityDataAccessor<T> key, T value) {
        if (!values.containsKey(key)) throw new IllegalArgumentException("Unknown synched data key " + key.id());
        values.put(key, value);
        // Marked dirty even when unchanged; the game marks only changed values.
        dirty.add(key);
    }

    /** The values set since the last call, as sent to the clients; null when there are none. */
    public List<DataValue<?>> packDirty() {
        if (dirty.isEmpty()) return null;
        List<DataValue<?>> packed = new ArrayList<>();
        for (EntityDataAccessor<?> key : dirty) packed.add(pack(key));
        dirty.clear();
        return packed;
    }

    private <T> DataValue<T> pack(EntityDataAccessor<T> key) {
        return new DataValue<>(key.id(), key.serializer(), get(key));
    }

    /** Takes the values a server sent. */
    public void assignValues(List<DataValue<?>> sent) {
        for (DataValue<?> value : sent) values.put(new EntityDataAccessor<>(value.id(), value.serializer()), value.value());
    }

    public static class Builder {
        private final Map<EntityDataAccessor<?>, Object> values = new HashMap<>();

        public <T> Builder define(EntityDataAccessor<T> key, T value) {
            if (values.containsKey(key)) throw new IllegalArgumentException("Duplicate synched data key " + key.id());
            values.put(key, value);
            return this;
        }

        public SynchedEntityData build() {
            return new SynchedEntityData(values);
        }
    }
}
