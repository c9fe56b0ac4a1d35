package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Minecraft's TextRenderer: every character is 6 pixels wide. */
public class class_327 {
    private static final int CHAR_WIDTH = 6;

    /** getWidth(String) */
    public int method_1727(String text) {
        return text.length() * CHAR_WIDTH;
    }

    /** getWidth(StringVisitable) */
    public int method_27525(class_5348 text) {
        return method_1727(text.getString());
    }

    /** trimToWidth(String, int) */
    public String method_27523(String text, int width) {
        return text.substring(0, Math.min(text.length(), width / CHAR_WIDTH));
    }

    /** wrapLines(StringVisitable, int): breaks between words where it can. */
    public List<class_5481> method_1728(class_5348 text, int width) {
        List<class_5481> lines = new ArrayList<>();
        String line = "";
        for (String word : text.getString().split(" ")) {
            String joined = line.isEmpty() ? word : line + " " + word;
            // Here a word wider than the width stays whole on its own line, where Minecraft's
            // renderer would split it.
            if (method_1727(joined) <= width || line.isEmpty()) {
                line = joined;
            } else {
                lines.add(ordered(line));
                line = word;
            }
        }
        lines.add(ordered(line));
        return lines;
    }

    private static class_5481 ordered(String line) {
        return new class_5481() {
            @Override
            public String toString() {
                return line;
            }
        };
    }
}
