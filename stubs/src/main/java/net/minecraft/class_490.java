package net.minecraft;

/** Stand-in for Minecraft's InventoryScreen: a drawn entity model shows as one line. */
public class class_490 {
    /** drawEntity(context, x1, y1, x2, y2, size, scale, mouseX, mouseY, entity) */
    public static void method_2486(class_332 context, int x1, int y1, int x2, int y2, int size, float scale,
                                   float mouseX, float mouseY, class_1309 entity) {
        context.print(x1, y1, "model: " + entity.method_5864().method_5897().getString() + ", size " + size
                + ", in " + (x2 - x1) + "x" + (y2 - y1));
    }
}
