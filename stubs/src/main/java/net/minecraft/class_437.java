package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Minecraft's Screen: its widgets, their focus, and input as the game delivers it. */
public abstract class class_437 {
    /** title */
    protected final class_2561 field_22785;
    /** client */
    protected class_310 field_22787;
    /** width */
    public int field_22789;
    /** height */
    public int field_22790;
    /** textRenderer */
    protected class_327 field_22793;
    private final List<class_364> children = new ArrayList<>();
    private class_364 focused;

    protected class_437(class_2561 title) {
        this.field_22785 = title;
    }

    /** getTitle() */
    public class_2561 method_25440() {
        return field_22785;
    }

    /** init(client, width, height) */
    public void method_25423(class_310 client, int width, int height) {
        this.field_22787 = client;
        this.field_22793 = client.field_1772;
        this.field_22789 = width;
        this.field_22790 = height;
        method_41843();
    }

    /** init() */
    protected void method_25426() {
    }

    /** clearAndInit() */
    protected void method_41843() {
        children.clear();
        focused = null;
        method_25426();
    }

    /** addDrawableChild(element) */
    protected <T extends class_364> T method_37063(T child) {
        children.add(child);
        return child;
    }

    /** setFocused(Element) */
    public void method_25395(class_364 element) {
        if (focused != null) {
            focused.method_25365(false);
        }
        focused = element;
        if (element != null) {
            element.method_25365(true);
        }
    }

    /** close() */
    public void method_25419() {
        field_22787.method_1507(null);
    }

    /** removed() */
    public void method_25432() {
    }

    /** shouldPause() */
    public boolean method_25421() {
        return true;
    }

    /** renderBackground(context, mouseX, mouseY, delta) */
    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
    }

    /** render(context, mouseX, mouseY, delta): the background, then the widgets. */
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        method_25420(context, mouseX, mouseY, delta);
        for (class_364 child : children) {
            if (child instanceof class_339 widget) {
                widget.method_25394(context, mouseX, mouseY, delta);
            }
        }
    }

    /** mouseClicked: the first widget that takes the click becomes the focused one. */
    public boolean method_25402(double mouseX, double mouseY, int button) {
        for (class_364 child : children) {
            if (child.method_25402(mouseX, mouseY, button)) {
                method_25395(child);
                return true;
            }
        }
        return false;
    }

    /** mouseReleased: to the focused widget. */
    public boolean method_25406(double mouseX, double mouseY, int button) {
        return focused != null && focused.method_25406(mouseX, mouseY, button);
    }

    /** mouseScrolled(x, y, horizontal, vertical) */
    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        return false;
    }

    /** keyPressed: Escape closes the screen; other keys go to the focused widget. */
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        if (keyCode == 256) {
            method_25419();
            return true;
        }
        return focused != null && focused.method_25404(keyCode, scanCode, modifiers);
    }

    /** charTyped: to the focused widget. */
    public boolean method_25400(char chr, int modifiers) {
        return focused != null && focused.method_25400(chr, modifiers);
    }
}
