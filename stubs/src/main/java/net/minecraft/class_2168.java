package net.minecraft;

import java.util.function.Supplier;

import net.minecraft.server.MinecraftServer;

/** Stand-in for Minecraft's ServerCommandSource: a player running a command. */
public class class_2168 {
    private final class_3222 player;

    public class_2168(class_3222 player) {
        this.player = player;
    }

    /** hasPermissionLevel(int) */
    public boolean method_9259(int level) {
        return player.method_5687(level);
    }

    /** sendFeedback(Supplier of Text, broadcastToOps) */
    public void method_9226(Supplier<class_2561> feedback, boolean broadcastToOps) {
        player.method_7353(feedback.get(), false);
    }

    /** sendError(Text): shown in red in the game, marked here. */
    public void method_9213(class_2561 message) {
        player.method_7353(class_2561.method_43470("[error] ").method_10852(message), false);
    }

    /** getServer() */
    public MinecraftServer method_9211() {
        return player.field_13995;
    }
}
