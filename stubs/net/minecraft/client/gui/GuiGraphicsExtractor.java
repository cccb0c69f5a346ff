// Stand-in for the game's GuiGraphicsExtractor: keeps the rectangles and text submitted to it, in order.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

public class GuiGraphicsExtractor {
    public record Fill(int x1, int y1, int x2, int y2, int color) {}

    public record Text(Font font, String text, int x, int y, int color) {}

    public final List<Fill> fills = new ArrayList<>();
    public final List<Text> texts = new ArrayList<>();

    public void fill(int x1, int y1, int x2, int y2, int color) {
        fills.add(new Fill(x1, y1, x2, y2, color));
    }

    public void centeredText(Font font, String text, int x, int y, int color) {
        texts.add(new Text(font, text, x, y, color));
    }
}
