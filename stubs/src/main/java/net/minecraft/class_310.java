package net.minecraft;

/** Stand-in for Minecraft's MinecraftClient: its screen, player and world, in a 427 x 240 window. */
public class class_310 extends class_1255 {
    private static final int WIDTH = 427;
    private static final int HEIGHT = 240;
    private static class_310 instance;
    /** currentScreen */
    public class_437 field_1755;
    /** player */
    public class_746 field_1724;
    /** world */
    public class_638 field_1687;
    /** textRenderer */
    public final class_327 field_1772 = new class_327();
    /** The connection: the player this client plays as on the server. */
    public class_3222 serverPlayer;

    public class_310() {
        instance = this;
    }

    /** getInstance() */
    public static class_310 method_1551() {
        return instance;
    }

    /** setScreen(Screen): the old screen is removed, the new one initialised to the window. */
    public void method_1507(class_437 screen) {
        if (field_1755 != null) {
            field_1755.method_25432();
        }
        field_1755 = screen;
        if (screen != null) {
            screen.method_25423(this, WIDTH, HEIGHT);
        }
    }
}
