/*
 * Checks ModButton drawing and clicking against a recording GuiGraphicsExtractor whose fills and
 * texts lists keep each draw call in order. Each test starts from the same 40x16 button and then
 * changes its public fields (opacity, text, visible, selected, changeColorOnHover, canBeClicked).
 * Each click that the button accepts passes the button to pressed::add, so the pressed list counts
 * the accepted clicks.
 */
package renmevia.libs.defaultbutton;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.GuiGraphicsExtractor.Fill;
import net.minecraft.client.gui.GuiGraphicsExtractor.Text;

class ModButtonTest {
    private static final int HOVER = 0x3300FF00;
    private final List<ModButton> pressed = new ArrayList<>();

    /** 40x16 at (10,20), border 2, hover colour on, clickable. */
    private ModButton button() {
        ModButton button = new ModButton();
        // The arguments are label, text colour, x, y, width, height, border, hover colour, two
        // switches and the press callback. The right edge is 10+40=50 and the bottom edge is
        // 20+16=36.
        button.data("Go", 0xFFEEDD, 10, 20, 40, 16, 2, HOVER, true, true, pressed::add);
        return button;
    }

    private GuiGraphicsExtractor draw(ModButton button, int mouseX, int mouseY) {
        GuiGraphicsExtractor gui = new GuiGraphicsExtractor();
        button.render(gui, mouseX, mouseY);
        return gui;
    }

    @Test
    void drawsAndAnswersAClick() {
        ModButton button = button();
        GuiGraphicsExtractor gui = draw(button, 0, 0);
        // With the mouse at (0,0), off the button, and nothing selected, only the four frame
        // layers are drawn.
        assertEquals(4, gui.fills.size());
        // The label's x of 30 is the button's horizontal middle, 10 + 40/2.
        assertEquals(List.of(new Text(Minecraft.getInstance().font, "Go", 30, 23, 0xFFEEDD)), gui.texts);
        assertTrue(button.clicked(15, 25, 0));
        assertEquals(List.of(button), pressed);
    }

    @Test
    void frameLayersInTheOpacityAndTextOnlyWhenNotBlank() {
        ModButton button = button();
        button.opacity = 0x80;
        button.text = "  ";
        GuiGraphicsExtractor gui = draw(button, 0, 0);
        // The layers are the outer frame (x to x+w, y to y+h), a light inset one pixel in, a dark
        // layer shifted by the border of 2, and the face. Each colour takes opacity 0x80 as its
        // top byte.
        assertEquals(List.of(
                new Fill(10, 20, 50, 36, 0x80000000),
                new Fill(11, 21, 47, 33, 0x80FFFFFF),
                new Fill(13, 23, 49, 35, 0x80555555),
                new Fill(13, 23, 47, 33, 0x80C6C6C6)), gui.fills);
        // A label of only spaces counts as blank, so no text is drawn.
        assertTrue(gui.texts.isEmpty());

        button.visible = false;
        gui = draw(button, 15, 25);
        assertTrue(gui.fills.isEmpty());
        assertTrue(gui.texts.isEmpty());
    }

    @Test
    void selectedOverlayComesBeforeTheHoverColour() {
        ModButton button = button();
        button.opacity = 0x80;
        button.selected = true;
        List<Fill> fills = draw(button, 15, 25).fills;
        // At (15,25) the mouse is over the button, yet the fifth fill is the selected overlay on
        // the face area, not the hover colour.
        assertEquals(5, fills.size());
        assertEquals(new Fill(13, 23, 49, 35, 0x40000000), fills.get(4));

        button.selected = false;
        // (49,35) is the last pixel inside, so it still hovers. x=50 is past the right edge and
        // gives no fifth fill.
        assertEquals(new Fill(13, 23, 49, 35, HOVER), draw(button, 49, 35).fills.get(4));
        assertEquals(4, draw(button, 50, 25).fills.size());

        button.changeColorOnHover = false;
        assertEquals(4, draw(button, 15, 25).fills.size());
    }

    @Test
    void clickNeedsButtonZeroInsideVisibleAndClickable() {
        ModButton button = button();
        assertTrue(button.clicked(10, 20, 0));
        // Left and top edges are inclusive and right and bottom edges are exclusive. So 49.9 and
        // 35.9 hit, while 50 and 36 miss, as does 9.9.
        assertTrue(button.clicked(49.9, 35.9, 0));
        assertFalse(button.clicked(15, 25, 1));
        assertFalse(button.clicked(50, 25, 0));
        assertFalse(button.clicked(15, 36, 0));
        assertFalse(button.clicked(9.9, 25, 0));
        button.visible = false;
        assertFalse(button.clicked(15, 25, 0));
        button.visible = true;
        button.canBeClicked = false;
        assertFalse(button.clicked(15, 25, 0));
        // Only the two accepted clicks above reached the callback.
        assertEquals(2, pressed.size());
    }
}
