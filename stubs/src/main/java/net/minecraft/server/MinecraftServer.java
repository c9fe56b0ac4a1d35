package net.minecraft.server;

import java.util.List;

import com.mojang.authlib.GameProfile;

import net.minecraft.class_1255;
import net.minecraft.class_2170;
import net.minecraft.class_3218;

/** Stand-in for Minecraft's MinecraftServer: one world, its commands and, for a local game, its host. */
public class MinecraftServer extends class_1255 {
    private final List<class_3218> worlds;
    private final class_2170 commandManager = new class_2170(class_2170.class_5364.field_25419, null);
    private final GameProfile host;

    /** host: the profile of the player whose game this is, or null for a dedicated server. */
    public MinecraftServer(class_3218 world, GameProfile host) {
        this.worlds = List.of(world);
        this.host = host;
    }

    /** getWorlds() */
    public Iterable<class_3218> method_3738() {
        return worlds;
    }

    /** getCommandManager() */
    public class_2170 method_3734() {
        return commandManager;
    }

    /** isHost(GameProfile) */
    public boolean method_19466(GameProfile profile) {
        return host != null && host == profile;
    }
}
