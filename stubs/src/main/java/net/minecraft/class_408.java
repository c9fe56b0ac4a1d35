package net.minecraft;

/** Stand-in for Minecraft's ChatScreen: Enter sends the line; one starting with / runs as a command. */
public class class_408 extends class_437 {
    private String text;

    public class_408(String originalChatText) {
        super(class_2561.method_43470("Chat"));
        this.text = originalChatText;
    }

    @Override
    public boolean method_25400(char chr, int modifiers) {
        text += chr;
        return true;
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        if (keyCode == 257 || keyCode == 335) {
            class_3222 player = field_22787.serverPlayer;
            String line = text.trim();
            // A line without a leading slash is dropped here, where Minecraft's chat screen would
            // send it as a chat message.
            if (line.startsWith("/")) {
                player.field_13995.execute(() -> player.field_13995.method_3734().method_44252(player.method_5671(), line));
            }
            field_22787.method_1507(null);
            return true;
        }
        if (keyCode == 259 && !text.isEmpty()) {
            text = text.substring(0, text.length() - 1);
            return true;
        }
        return super.method_25404(keyCode, scanCode, modifiers);
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        context.print(2, field_22790 - 12, "> " + text + "_");
    }
}
