package net.minecraft;

/** Stand-in for Minecraft's Element: something on a screen that takes mouse and key input. */
public interface class_364 {
    /** mouseClicked(x, y, button) */
    default boolean method_25402(double mouseX, double mouseY, int button) {
        return false;
    }

    /** mouseReleased(x, y, button) */
    default boolean method_25406(double mouseX, double mouseY, int button) {
        return false;
    }

    /** keyPressed(keyCode, scanCode, modifiers) */
    default boolean method_25404(int keyCode, int scanCode, int modifiers) {
        return false;
    }

    /** charTyped(chr, modifiers) */
    default boolean method_25400(char chr, int modifiers) {
        return false;
    }

    /** setFocused(boolean) */
    void method_25365(boolean focused);

    /** isFocused() */
    boolean method_25370();
}
