package net.minecraft;

import java.util.function.Consumer;

/** Stand-in for Minecraft's TextFieldWidget: takes typed characters while focused. */
public class class_342 extends class_339 {
    private String text = "";
    private int maxLength = 32;
    private class_2561 placeholder;
    private Consumer<String> changedListener;

    public class_342(class_327 textRenderer, int x, int y, int width, int height, class_2561 text) {
        super(x, y, width, height, text);
    }

    /** setMaxLength(int) */
    public void method_1880(int maxLength) {
        this.maxLength = maxLength;
    }

    /** setPlaceholder(Text) */
    public void method_47404(class_2561 placeholder) {
        this.placeholder = placeholder;
    }

    /** setChangedListener(Consumer) */
    public void method_1863(Consumer<String> changedListener) {
        this.changedListener = changedListener;
    }

    /** setText(String) */
    public void method_1852(String text) {
        this.text = text.length() > maxLength ? text.substring(0, maxLength) : text;
        if (changedListener != null) {
            changedListener.accept(this.text);
        }
    }

    @Override
    public boolean method_25400(char chr, int modifiers) {
        if (!field_22764 || !method_25370() || text.length() >= maxLength) {
            return false;
        }
        // Here typed characters always go at the end, while Minecraft's text field inserts them at
        // its cursor and replaces any selection.
        method_1852(text + chr);
        return true;
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        // Backspace
        if (keyCode != 259 || !method_25370() || text.isEmpty()) {
            return false;
        }
        method_1852(text.substring(0, text.length() - 1));
        return true;
    }

    @Override
    protected String label() {
        return text.isEmpty() && !method_25370() && placeholder != null
                ? "(" + placeholder.getString() + ")" : text + (method_25370() ? "_" : "");
    }
}
