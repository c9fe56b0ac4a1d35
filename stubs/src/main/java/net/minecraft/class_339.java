package net.minecraft;

/** Stand-in for Minecraft's ClickableWidget: a labelled box that is drawn as its label. */
public abstract class class_339 implements class_364 {
    protected final int x;
    protected final int y;
    protected final int width;
    protected final int height;
    private class_2561 message;
    private boolean focused;
    /** visible */
    public boolean field_22764 = true;
    /** active */
    public boolean field_22763 = true;

    protected class_339(int x, int y, int width, int height, class_2561 message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    /** setMessage(Text) */
    public void method_25355(class_2561 message) {
        this.message = message;
    }

    /** getMessage() */
    public class_2561 method_25369() {
        return message;
    }

    @Override
    public void method_25365(boolean focused) {
        this.focused = focused;
    }

    @Override
    public boolean method_25370() {
        return focused;
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        if (field_22763 && field_22764 && button == 0
                && mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height) {
            // This stub plays no click sound, unlike Minecraft's widget, which plays one before
            // calling onClick.
            method_25348(mouseX, mouseY);
            return true;
        }
        return false;
    }

    @Override
    public boolean method_25406(double mouseX, double mouseY, int button) {
        if (button != 0) {
            return false;
        }
        method_25357(mouseX, mouseY);
        return true;
    }

    /** onClick(x, y) */
    public void method_25348(double mouseX, double mouseY) {
    }

    /** onRelease(x, y) */
    public void method_25357(double mouseX, double mouseY) {
    }

    /** render(context, mouseX, mouseY, delta) */
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        if (field_22764) {
            context.print(x, y, "[" + label() + "] " + width + "x" + height + (field_22763 ? "" : " (inactive)"));
        }
    }

    protected String label() {
        return message.getString();
    }
}
