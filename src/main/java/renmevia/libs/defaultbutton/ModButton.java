/*
 * Draws a rectangular button with a bevelled border, an optional centred label, a selected shade
 * and a hover tint, and runs a callback on a left click inside it. Callers fill the public fields,
 * directly or through data, then call render each frame and pass mouse clicks to clicked. Both
 * methods read the current field values.
 */
package renmevia.libs.defaultbutton;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.util.ARGB;

public class ModButton {
    public String text;
    public int textColor;
    public int x;
    public int y;
    public int width;
    public int height;
    public int borderSize;
    public int hoverColor;
    public boolean changeColorOnHover = false;
    public boolean canBeClicked = false;
    public OnPress onPress;
    public boolean visible = true;
    public boolean selected = false;
    /**
     * Alpha from 0 to 255 for the frame and face fills; the text and hover colours keep their own
     * alpha.
     */
    public int opacity = 0xFF;

    public void data(String text, int textColor, int x, int y, int width, int height, int borderSize, int hoverColor, boolean changeColorOnHover, boolean canBeClicked, OnPress onPress) {
        this.text = text;
        this.textColor = textColor;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.borderSize = borderSize;
        this.hoverColor = hoverColor;
        this.changeColorOnHover = changeColorOnHover;
        this.canBeClicked = canBeClicked;
        this.onPress = onPress;
    }

    /**
     * Later fills paint over earlier ones. With width 20 and borderSize 2, white spans x+1 to
     * x+17, dark grey x+3 to x+19 and the face x+3 to x+17. That leaves a 2-pixel white edge on
     * the left and top and a grey edge on the right and bottom.
     */
    public void render(GuiGraphicsExtractor gui, int mouseX, int mouseY) {
        if (visible) {
            Font font = Minecraft.getInstance().font;

            // externals
            gui.fill(x,
                    y,
                    x + width, y + height, ARGB.color(opacity, 0, 0, 0));

            // Border
            gui.fill(x + 1,
                    y + 1,
                    x + width - 1 - borderSize,
                    y + height - 1 - borderSize, ARGB.color(opacity, 255, 255, 255));

            gui.fill(x + 1 + borderSize,
                    y + 1 + borderSize,
                    x + width - 1,
                    y + height - 1, ARGB.color(opacity, 85, 85, 85));

            gui.fill(x + 1 + borderSize,
                    y + 1 + borderSize,
                    x + width - 1 - borderSize,
                    y + height - 1 - borderSize, ARGB.color(opacity, 198, 198, 198));

            // Background
            if (selected) {
                gui.fill(x + 1 + borderSize,
                        y + 1 + borderSize,
                        x + width - 1,
                        y + height - 1, ARGB.color((int) (opacity * 0.5), 0, 0, 0));

            }
            else if (changeColorOnHover && isMouseOverArea(mouseX, mouseY, x, y, width, height)) {
                gui.fill(x + 1 + borderSize,
                        y + 1 + borderSize,
                        x + width - 1,
                        y + height - 1, hoverColor);
            }

            // Text
            if (!text.isBlank()) {
                gui.centeredText(font, text,
                        x + width / 2,
                        y + 3, textColor);
            }
        }
    }

    /**
     * Only button code 0 counts. onPress must be set whenever canBeClicked is true; returning true
     * tells the caller the click was used.
     */
    public boolean clicked(double mouseX, double mouseY, int mouseKeyCode) {
        if (canBeClicked && mouseKeyCode == 0 && visible && isMouseOverArea(mouseX, mouseY, x, y, width, height)) {
            onPress.onPress(this);
            return true;
        }
        return false;
    }

    /**
     * The bounds are half-open: with posX 10 and sizeX 20, x from 10 up to 29.99 hits, and 30
     * misses.
     */
    public static boolean isMouseOverArea(double mouseX, double mouseY, int posX, int posY, int sizeX, int sizeY) {
        return mouseX >= posX && mouseX < posX + sizeX && mouseY >= posY && mouseY < posY + sizeY;
    }

    public interface OnPress {
        void onPress(ModButton button);
    }
}
