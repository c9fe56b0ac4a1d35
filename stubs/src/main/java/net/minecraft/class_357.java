package net.minecraft;

/** Stand-in for Minecraft's SliderWidget: a click sets its value from where it lands. */
public abstract class class_357 extends class_339 {
    /** value, 0 to 1 */
    protected double field_22753;

    public class_357(int x, int y, int width, int height, class_2561 text, double value) {
        super(x, y, width, height, text);
        this.field_22753 = value;
    }

    /** updateMessage() */
    protected abstract void method_25346();

    /** applyValue() */
    protected abstract void method_25344();

    @Override
    public void method_25348(double mouseX, double mouseY) {
        field_22753 = class_3532.method_15350((mouseX - (x + 4)) / (width - 8), 0.0, 1.0);
        method_25344();
        method_25346();
    }
}
