// Stand-in for the game's Font: a value passed along with text; no glyphs are modelled.
package net.minecraft.client.gui;

public class Font {
}
