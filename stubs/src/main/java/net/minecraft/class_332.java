package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Minecraft's DrawContext: renders as text, each drawn string and widget at its
 * position, sorted top to bottom, left to right. Filled shapes are not shown.
 */
public class class_332 {
    private final List<String> lines = new ArrayList<>();

    /** Records one drawn item at x, y. */
    public void print(int x, int y, String text) {
        lines.add(String.format("%4d %4d  %s", y, x, text));
    }

    /** fill(x1, y1, x2, y2, color) */
    public void method_25294(int x1, int y1, int x2, int y2, int color) {
    }

    /** drawText(TextRenderer, String, x, y, color, shadow) */
    public int method_51433(class_327 renderer, String text, int x, int y, int color, boolean shadow) {
        print(x, y, text);
        return x + renderer.method_1727(text);
    }

    /** drawText(TextRenderer, Text, x, y, color, shadow) */
    public int method_51439(class_327 renderer, class_2561 text, int x, int y, int color, boolean shadow) {
        return method_51433(renderer, text.getString(), x, y, color, shadow);
    }

    /** drawText(TextRenderer, OrderedText, x, y, color, shadow) */
    public int method_51430(class_327 renderer, class_5481 text, int x, int y, int color, boolean shadow) {
        return method_51433(renderer, text.toString(), x, y, color, shadow);
    }

    /** drawTooltip(TextRenderer, Text, x, y) */
    public void method_51438(class_327 renderer, class_2561 text, int x, int y) {
        print(x, y, "tooltip: " + text.getString());
    }

    @Override
    public String toString() {
        return String.join("\n", lines.stream().sorted().toList());
    }
}
