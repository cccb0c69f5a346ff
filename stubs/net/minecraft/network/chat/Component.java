// Stand-in for the game's Component: text contents with appended siblings.
package net.minecraft.network.chat;

import java.util.List;
import net.minecraft.network.chat.contents.PlainTextContents;
import net.minecraft.network.chat.contents.TranslatableContents;

public interface Component {
    ComponentContents getContents();

    List<Component> getSiblings();

    default String getString() {
        StringBuilder text = new StringBuilder(getContents().text());
        getSiblings().forEach(sibling -> text.append(sibling.getString()));
        return text.toString();
    }

    static MutableComponent literal(String text) {
        return MutableComponent.create(new PlainTextContents(text));
    }

    static MutableComponent translatable(String key) {
        return MutableComponent.create(new TranslatableContents(key));
    }
}
