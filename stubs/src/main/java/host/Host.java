package host;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;

import com.mojang.authlib.GameProfile;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.loader.impl.FabricLoaderImpl;
import net.minecraft.class_1266;
import net.minecraft.class_1268;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1463;
import net.minecraft.class_1472;
import net.minecraft.class_1632;
import net.minecraft.class_1799;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_332;
import net.minecraft.class_3730;
import net.minecraft.class_437;
import net.minecraft.class_638;
import net.minecraft.class_746;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;

/**
 * The host example: does the game's part that starts the mod outside Minecraft. It boots the loader
 * stand-in (entrypoints and mixins), starts a server with one world and one player, and a client that
 * plays as that player, then reads lines: {@code /...} runs a command as the player, {@code spawn
 * <mob> <reason>}, {@code use}, {@code op <level>}, {@code click x y}, {@code scroll x y amount},
 * {@code type text}, {@code key code}, {@code look}. After each line the queued server and client work
 * runs, and the chat lines and the open screen are printed.
 */
public final class Host {
    private static final Map<String, class_3730> REASONS = Map.of("natural", class_3730.field_16459,
            "chunk_generation", class_3730.field_16472, "spawn_egg", class_3730.field_16465,
            "spawner", class_3730.field_16469, "breeding", class_3730.field_16466);

    static {
        // The game's own mobs, then, as another mod would, a living and a non-living type of its own.
        entity("cow", class_1308::new, 0.9F, 1.4F);
        entity("pig", class_1308::new, 0.9F, 0.9F);
        entity("chicken", class_1308::new, 0.4F, 0.7F);
        entity("sheep", class_1472::new, 0.9F, 1.3F);
        entity("wolf", class_1308::new, 0.6F, 0.85F);
        entity("cat", class_1308::new, 0.6F, 0.7F);
        entity("horse", class_1308::new, 1.4F, 1.6F);
        entity("rabbit", class_1463::new, 0.4F, 0.5F);
        entity("fox", class_1308::new, 0.6F, 0.7F);
        entity("goat", class_1308::new, 0.9F, 1.3F);
        entity("axolotl", class_1308::new, 0.75F, 0.42F);
        entity("vindicator", class_1632::new, 0.6F, 1.95F);
        entity("zombie", class_1308::new, 0.6F, 1.95F);
        entity("arrow", class_1297::new, 0.5F, 0.5F);
        entity("examplemod:critter", class_1308::new, 0.5F, 0.5F);
        entity("examplemod:spark", class_1297::new, 0.3F, 0.3F);
    }

    public final class_3218 world = new class_3218();
    public final MinecraftServer server;
    public final class_3222 player;
    public final class_310 client = new class_310();
    private int mouseX;
    private int mouseY;

    /** Starts a dedicated-style server: the player is not its host. */
    public static Host start() {
        FabricLoaderImpl.boot();
        return new Host(false);
    }

    /** A server and a client, after the loader has booted; with playerIsHost, a local game that the player hosts. */
    public Host(boolean playerIsHost) {
        GameProfile profile = new GameProfile(UUID.randomUUID(), "Player");
        server = new MinecraftServer(world, playerIsHost ? profile : null);
        player = new class_3222(server, world, profile);
        player.mainHandStack = new class_1799(class_7923.field_41178
                .method_17966(class_2960.method_60655("animalnamer", "animal_guide")).orElseThrow());
        client.field_1687 = new class_638();
        client.field_1724 = new class_746(client.field_1687, profile);
        client.serverPlayer = player;
        op(4);
        ServerLifecycleEvents.SERVER_STARTED.invoker().onServerStarted(server);
    }

    private static <T extends class_1297> void entity(String id, class_1299.class_4049<T> factory, float width, float height) {
        class_2378.method_10230(class_7923.field_41177, class_2960.method_60654(id), new class_1299<>(factory, width, height));
    }

    private void op(int level) {
        player.permissionLevel = level;
        client.field_1724.permissionLevel = level;
    }

    /** Runs one input line and gives what it printed. */
    public String run(String line) {
        String[] words = line.trim().split(" +");
        class_437 screen = client.field_1755;
        StringBuilder out = new StringBuilder();
        if (line.startsWith("/")) {
            server.execute(() -> server.method_3734().method_44252(player.method_5671(), line));
        } else if (words[0].equals("spawn") && words.length == 3) {
            out.append(spawn(class_2960.method_60654(words[1]), REASONS.get(words[2]))).append('\n');
        } else if (words[0].equals("use")) {
            server.execute(() -> player.mainHandStack.method_7909().method_7836(world, player, class_1268.field_5808));
        } else if (words[0].equals("op") && words.length == 2) {
            op(Integer.parseInt(words[1]));
        } else if (words[0].equals("look")) {
            // The open screen prints below, as after every line.
        } else if (screen == null) {
            out.append(words[0].matches("click|scroll|type|key") ? "No screen is open.\n" : "Unknown input: " + line + "\n");
        } else if (words[0].equals("click") && words.length == 3) {
            mouseX = Integer.parseInt(words[1]);
            mouseY = Integer.parseInt(words[2]);
            screen.method_25402(mouseX, mouseY, 0);
            screen.method_25406(mouseX, mouseY, 0);
        } else if (words[0].equals("scroll") && words.length == 4) {
            mouseX = Integer.parseInt(words[1]);
            mouseY = Integer.parseInt(words[2]);
            screen.method_25401(mouseX, mouseY, 0, Double.parseDouble(words[3]));
        } else if (words[0].equals("type") && line.length() > 5) {
            line.substring(line.indexOf("type ") + 5).chars().forEach(c -> screen.method_25400((char) c, 0));
        } else if (words[0].equals("key") && words.length == 2) {
            screen.method_25404(Integer.parseInt(words[1]), 0, 0);
        } else {
            out.append("Unknown input: ").append(line).append('\n');
        }
        while (server.method_16075() | client.method_16075()) {
            // Runs until neither side has work left.
        }
        player.chat.forEach(message -> out.append("[chat] ").append(message).append('\n'));
        player.chat.clear();
        if (client.field_1755 != null) {
            class_332 context = new class_332();
            client.field_1755.method_25394(context, mouseX, mouseY, 0);
            out.append("== ").append(client.field_1755.method_25440().getString()).append(" ==\n").append(context).append('\n');
        }
        return out.toString();
    }

    private String spawn(class_2960 id, class_3730 reason) {
        class_1299<?> type = class_7923.field_41177.method_17966(id).orElse(null);
        if (type == null || reason == null) {
            return type == null ? "Unknown mob: " + id : "Reasons: " + String.join(", ", REASONS.keySet());
        }
        class_1297 entity = type.method_5883(world);
        if (entity instanceof class_1308 mob) {
            mob.method_5943(world, new class_1266(), reason, null);
        }
        world.method_8649(entity);
        return "Spawned " + type.method_5897().getString() + " (" + id + "): "
                + (entity.method_16914() ? "custom name \"" + entity.method_5797().getString() + "\", always shown: "
                + entity.method_5807() : "no custom name");
    }

    public static void main(String[] args) throws IOException {
        Host host = start();
        System.out.println("Server and client started; type a command (/animalnamer ...) or spawn, use, op, click, scroll, type, key, look.");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            if (!line.isBlank()) {
                try {
                    System.out.print(host.run(line));
                } catch (RuntimeException e) {
                    System.out.println("error: " + e);
                }
            }
        }
    }
}
