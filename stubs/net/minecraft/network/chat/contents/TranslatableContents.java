// Stand-in for the game's TranslatableContents: a translation key, shown as the key itself here.
package net.minecraft.network.chat.contents;

import net.minecraft.network.chat.ComponentContents;

public record TranslatableContents(String key) implements ComponentContents {
    public String text() {
        return key;
    }
}
