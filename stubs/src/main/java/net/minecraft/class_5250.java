package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Minecraft's MutableText: a literal or a translation key, then appended texts. */
public class class_5250 implements class_2561 {
    private final String literal;
    private final String key;
    private final Object[] args;
    private final List<class_2561> siblings = new ArrayList<>();

    class_5250(String literal, String key, Object... args) {
        this.literal = literal;
        this.key = key;
        this.args = args;
    }

    /** append(Text) */
    public class_5250 method_10852(class_2561 text) {
        siblings.add(text);
        return this;
    }

    @Override
    public String getString() {
        StringBuilder builder = new StringBuilder(literal != null ? literal : class_2477.method_10517().translate(key, args));
        siblings.forEach(sibling -> builder.append(sibling.getString()));
        return builder.toString();
    }

    @Override
    public String toString() {
        // Gives the resolved string, unlike Minecraft's MutableText, whose toString describes its
        // content, siblings and style.
        return getString();
    }
}
