// Stand-in for the game's SoundEvent: a sound's id and its fixed range, if any, held as values.
package net.minecraft.sounds;

import java.util.Optional;

import net.minecraft.resources.Identifier;

public record SoundEvent(Identifier location, Optional<Float> fixedRange) {
}
