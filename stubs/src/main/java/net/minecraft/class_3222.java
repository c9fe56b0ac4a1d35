package net.minecraft;

import com.mojang.authlib.GameProfile;

import net.minecraft.server.MinecraftServer;

/** Stand-in for Minecraft's ServerPlayerEntity. */
public class class_3222 extends class_1657 {
    /** server */
    public final MinecraftServer field_13995;

    public class_3222(MinecraftServer server, class_3218 world, GameProfile profile) {
        super(world, profile);
        this.field_13995 = server;
    }

    /** getCommandSource() */
    public class_2168 method_5671() {
        return new class_2168(this);
    }
}
