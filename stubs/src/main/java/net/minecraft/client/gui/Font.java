// Stand-in for net.minecraft.client.gui.Font: every glyph is 6 pixels wide.
package net.minecraft.client.gui;

import java.util.*;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.util.FormattedCharSequence;

public class Font {
    public int width(String text) { return text.length() * 6; }
    /**
     * Casts to Component and breaks only at spaces, unlike Minecraft, which accepts any
     * FormattedText.
     */
    public List<FormattedCharSequence> split(FormattedText text, int width) {
        List<FormattedCharSequence> lines = new ArrayList<>();
        String line = "";
        for (String word : ((Component) text).getString().split(" ")) {
            if (!line.isEmpty() && width(line + " " + word) > width) { lines.add(sequence(line)); line = word; }
            else line = line.isEmpty() ? word : line + " " + word;
        }
        lines.add(sequence(line));
        return lines;
    }
    private static FormattedCharSequence sequence(String line) { return new FormattedCharSequence() { public String toString() { return line; } }; }
}
