// Stand-in for the game's ValueInput: where an entity reads its saved values back.
package net.minecraft.world.level.storage;

import com.mojang.serialization.Codec;
import java.util.Optional;

public interface ValueInput {
    int getIntOr(String key, int fallback);

    long getLongOr(String key, long fallback);

    boolean getBooleanOr(String key, boolean fallback);

    float getFloatOr(String key, float fallback);

    String getStringOr(String key, String fallback);

    byte getByteOr(String key, byte fallback);

    <T> Optional<T> read(String key, Codec<T> codec);
}
