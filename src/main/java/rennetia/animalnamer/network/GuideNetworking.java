/*
 * Registers the three guide payload types and handles both client requests on the server thread.
 * Settings changes go to ModConfig and are saved, name edits go to NamesConfig, and both are
 * dropped unless the sender passes canEdit. openGuide builds the guide state from the entity
 * registry and NamesConfig and sends it to one player. applyEdit calls openGuide after each
 * permitted edit whose id resolves, so the client's screen is refreshed. initialize must run
 * before any of these payloads is sent or received.
 */
package rennetia.animalnamer.network;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Optional;

import rennetia.animalnamer.AnimalNamerMod;
import rennetia.animalnamer.ModConfig;
import rennetia.animalnamer.NamesConfig;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1299;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_7923;

/**
 * Wires the Animal Namer Guide's client<->server channels: registers the payload types,
 * the settings receiver and the name-pool editor, both limited to permitted players.
 */
public final class GuideNetworking {

    private GuideNetworking() {
    }

    /**
     * Both receivers pass their work to context.server().execute, so config writes and registry
     * reads run on the server thread and not on the thread that delivered the packet.
     */
    public static void initialize() {
        PayloadTypeRegistry.playS2C().register(OpenGuidePayload.ID, OpenGuidePayload.CODEC);
        PayloadTypeRegistry.playC2S().register(UpdateSettingsPayload.ID, UpdateSettingsPayload.CODEC);
        PayloadTypeRegistry.playC2S().register(EditNamesPayload.ID, EditNamesPayload.CODEC);

        ServerPlayNetworking.registerGlobalReceiver(UpdateSettingsPayload.ID,
                (payload, context)
                        -> context.server().execute(() -> applySettings(context.player(), payload)));
        ServerPlayNetworking.registerGlobalReceiver(EditNamesPayload.ID,
                (payload, context)
                        -> context.server().execute(() -> applyEdit(context.player(), payload)));
    }

    /** Pushes the guide state (names + settings) to one player. */
    public static void openGuide(class_3222 player) {
        // canEdit is worked out for each recipient, so the same names and settings can reach one
        // player as editable and another as read-only.
        ServerPlayNetworking.send(player, new OpenGuidePayload(buildEntries(), buildUnnamed(),
                ModConfig.isShowNameAlways(), ModConfig.isSpecialNamesEnabled(),
                ModConfig.getSpecialNamesChance(), canEdit(player)));
    }

    /**
     * Permission level 2 (operator), or the server's own check on the player's profile.
     */
    private static boolean canEdit(class_3222 player) {
        return player.method_5687(2) || player.field_13995.method_19466(player.method_7334());
    }

    private static void applySettings(class_3222 player, UpdateSettingsPayload payload) {
        if (!canEdit(player)) {
            return;
        }
        ModConfig.setShowNameAlways(payload.showNameAlways());
        ModConfig.setSpecialNamesEnabled(payload.specialNamesEnabled());
        ModConfig.setSpecialNamesChance(payload.specialNamesChance());
        // A failed save is only logged, and the sender gets no message, unlike a failed name edit.
        try {
            ModConfig.save();
        } catch (IOException e) {
            AnimalNamerMod.LOGGER.error("[Auto Name Tag] Failed to write the config file", e);
        }
    }

    private static void applyEdit(class_3222 player, EditNamesPayload payload) {
        if (!canEdit(player)) {
            return;
        }
        // An id that isn't in the entity type registry drops the request without resending the
        // guide.
        Optional<class_1299<?>> type = class_7923.field_41177.method_17966(payload.entityId());
        if (type.isEmpty()) {
            return;
        }
        // Because of the trim, " Bob " adds or removes "Bob". CLEAR ignores the name.
        String name = payload.name().trim();
        try {
            switch (payload.action()) {
                case ADD -> {
                    // An invalid name is skipped without any message, but the guide is still
                    // resent below.
                    if (NamesConfig.isValidName(name)) {
                        NamesConfig.addName(type.get(), name);
                    }
                }
                case REMOVE -> NamesConfig.removeName(type.get(), name);
                case CLEAR -> NamesConfig.removeAllNames(type.get());
            }
        } catch (IOException e) {
            // A failed write is logged and the player is told through a translated message. The
            // guide is reopened anyway.
            AnimalNamerMod.LOGGER.error("[Auto Name Tag] Failed to write names.txt", e);
            player.method_7353(
                    class_2561.method_43470("[Auto Name Tag] ")
                            .method_10852(class_2561.method_43471(
                                    "commands.animalnamer.save_failed")), false);
        }
        // Reopening sends the refreshed state (names, entity groups, unnamed list).
        openGuide(player);
    }

    /**
     * Lists types that have no configured names and whose id is among the unnamed keys, in key
     * order. A key matches the id's full string or, failing that, its method_12832 value. For
     * example, keys ["minecraft:cod", "minecraft:bat"] give cod order 0 and bat order 1, so cod
     * comes first. Empty types with no matching key are left out.
     */
    private static List<class_2960> buildUnnamed() {
        List<String> keys = NamesConfig.getUnnamedKeys();
        record Indexed(int order, class_2960 id) {
        }
        List<Indexed> found = new ArrayList<>();
        for (class_1299<?> type : class_7923.field_41177) {
            if (!NamesConfig.getNames(type).isEmpty()) {
                continue;
            }
            class_2960 id = class_7923.field_41177.method_10221(type);
            int order = keys.indexOf(id.toString());
            if (order == -1) {
                order = keys.indexOf(id.method_12832());
            }
            if (order != -1) {
                found.add(new Indexed(order, id));
            }
        }
        // List.sort is stable, so types that share an order keep registry iteration order.
        found.sort(Comparator.comparingInt(Indexed::order));
        return found.stream().map(Indexed::id).toList();
    }

    /**
     * Returns one entry per type with a non-empty pool, ordered by where its key sits in
     * getAllNames' key set. Unlike buildUnnamed, a type with no matching key is kept rather than
     * dropped.
     */
    private static List<OpenGuidePayload.Entry> buildEntries() {
        List<String> keys = new ArrayList<>(NamesConfig.getAllNames().keySet());
        record Indexed(int order, OpenGuidePayload.Entry entry) {
        }
        List<Indexed> found = new ArrayList<>();
        for (class_1299<?> type : class_7923.field_41177) {
            List<String> names = NamesConfig.getNames(type);
            if (names.isEmpty()) {
                continue;
            }
            class_2960 id = class_7923.field_41177.method_10221(type);
            int order = keys.indexOf(id.toString());
            if (order == -1) {
                order = keys.indexOf(id.method_12832());
            }
            found.add(new Indexed(order, new OpenGuidePayload.Entry(id, names)));
        }
        // Keep names.txt's own section order; entries whose key isn't found come first,
        // in registry iteration order.
        found.sort(Comparator.comparingInt(Indexed::order));
        return found.stream().map(Indexed::entry).toList();
    }
}
