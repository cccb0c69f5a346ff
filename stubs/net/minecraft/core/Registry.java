// Stand-in for the game's Registry type: only used as a key's type here.
package net.minecraft.core;

public interface Registry<T> {
}
