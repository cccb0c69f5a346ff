// Stand-in for the game's saved entity data: one map read and written through ValueOutput and ValueInput.
package net.minecraft.world.level.storage;

import com.mojang.serialization.Codec;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

/**
 * store and read skip the codec and keep the object itself, and a stored value of the wrong type
 * throws ClassCastException on read, unlike the game, which gives the fallback when the tag is not
 * a number.
 */
public class SavedValues implements ValueOutput, ValueInput {
    public final Map<String, Object> values = new HashMap<>();

    public void putInt(String key, int value) {
        values.put(key, value);
    }

    public void putLong(String key, long value) {
        values.put(key, value);
    }

    public void putBoolean(String key, boolean value) {
        values.put(key, value);
    }

    public void putFloat(String key, float value) {
        values.put(key, value);
    }

    public void putString(String key, String value) {
        values.put(key, value);
    }

    public void putByte(String key, byte value) {
        values.put(key, value);
    }

    public <T> void store(String key, Codec<T> codec, T value) {
        values.put(key, value);
    }

    @SuppressWarnings("unchecked")
    private <T> T getOr(String key, T fallback) {
        return values.containsKey(key) ? (T) values.get(key) : fallback;
    }

    public int getIntOr(String key, int fallback) {
        return getOr(key, fallback);
    }

    public long getLongOr(String key, long fallback) {
        return getOr(key, fallback);
    }

    public boolean getBooleanOr(String key, boolean fallback) {
        return getOr(key, fallback);
    }

    public float getFloatOr(String key, float fallback) {
        return getOr(key, fallback);
    }

    public String getStringOr(String key, String fallback) {
        return getOr(key, fallback);
    }

    public byte getByteOr(String key, byte fallback) {
        return getOr(key, fallback);
    }

    @SuppressWarnings("unchecked")
    public <T> Optional<T> read(String key, Codec<T> codec) {
        return Optional.ofNullable((T) values.get(key));
    }
}
