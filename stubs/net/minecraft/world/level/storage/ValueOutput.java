// Stand-in for the game's ValueOutput: where an entity writes its saved values.
package net.minecraft.world.level.storage;

import com.mojang.serialization.Codec;

public interface ValueOutput {
    void putInt(String key, int value);

    void putLong(String key, long value);

    void putBoolean(String key, boolean value);

    void putFloat(String key, float value);

    void putString(String key, String value);

    void putByte(String key, byte value);

    <T> void store(String key, Codec<T> codec, T value);

    /** Nothing is written for a null value. */
    default <T> void storeNullable(String key, Codec<T> codec, T value) {
        if (value != null) store(key, codec, value);
    }
}
