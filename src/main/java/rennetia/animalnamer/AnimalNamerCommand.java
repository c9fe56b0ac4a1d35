/*
 * Registers the /animalnamer command tree and sends each subcommand to a static handler that edits
 * names.txt through NamesConfig, changes ModConfig, or names loaded mobs. Name edits share one
 * argument chain, mobAndName, which resolves the mob id and trims the name before calling a
 * NameEdit. Setting changes are written into ModConfig in memory first and then written to disk by
 * saveSettings. Every reply is a translatable message under commands.animalnamer. Handlers return
 * 0 after an error reply, Command.SINGLE_SUCCESS after a single edit, and a count for list and
 * nameall.
 */
package rennetia.animalnamer;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.BoolArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2232;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_7923;

/** /animalnamer: edits names.txt and the settings from chat. Needs permission level 2. */
public final class AnimalNamerCommand {
    private AnimalNamerCommand() {}

    /** An edit of one mob's names; replies and returns the command result. */
    private interface NameEdit {
        /**
         * The name arrives already trimmed. An IOException thrown here is caught in mobAndName,
         * which logs it and replies save_failed.
         */
        int apply(class_2168 source, class_1299<?> type, String name) throws IOException;
    }

    /**
     * The permission check sits on the root literal, so it covers every subcommand. A source below
     * level 2 gets the dispatcher's unknown-command error, not a reply from this class.
     */
    public static void register(CommandDispatcher<class_2168> dispatcher) {
        dispatcher.register(class_2170.method_9247("animalnamer")
                .requires(source -> source.method_9259(2))
                .then(class_2170.method_9247("add").then(mobAndName(AnimalNamerCommand::add)))
                .then(class_2170.method_9247("remove").then(mobAndName(AnimalNamerCommand::remove)))
                .then(class_2170.method_9247("list").executes(context -> list(context.getSource())))
                .then(class_2170.method_9247("nameall").executes(context -> nameAll(context.getSource())))
                .then(class_2170.method_9247("showname").then(class_2170.method_9244("value", BoolArgumentType.bool())
                        .executes(context -> {
                            // The value is set before saving because saveSettings writes whatever
                            // ModConfig holds at that moment. If the write fails, the new value
                            // stays in memory and only the error is shown.
                            ModConfig.setShowNameAlways(BoolArgumentType.getBool(context, "value"));
                            return saveSettings(context.getSource(), "showname", onOff(ModConfig.isShowNameAlways()));
                        })))
                .then(class_2170.method_9247("special")
                        .then(class_2170.method_9244("value", BoolArgumentType.bool()).executes(context -> {
                            ModConfig.setSpecialNamesEnabled(BoolArgumentType.getBool(context, "value"));
                            return saveSettings(context.getSource(), "special", onOff(ModConfig.isSpecialNamesEnabled()));
                        }))
                        .then(class_2170.method_9247("chance").then(class_2170.method_9244("percent", IntegerArgumentType.integer(0, 100))
                                .executes(context -> {
                                    // IntegerArgumentType.integer(0, 100) rejects values outside 0
                                    // to 100 while parsing, so this line only sees values in
                                    // range. For example, "chance 101" fails before it gets here.
                                    ModConfig.setSpecialNamesChance(IntegerArgumentType.getInteger(context, "percent"));
                                    return saveSettings(context.getSource(), "chance", ModConfig.getSpecialNamesChance());
                                }))))
                .then(class_2170.method_9247("reload").executes(context -> reload(context.getSource()))));
    }

    /** {@code <mob> <name>}: the mob's id, then the rest of the line as the name. */
    private static RequiredArgumentBuilder<class_2168, class_2960> mobAndName(NameEdit edit) {
        // A bare id such as nosuchmob is reported back as minecraft:nosuchmob, so ids without a
        // namespace resolve in the default one.
        return class_2170.method_9244("mob", class_2232.method_9441())
                .then(class_2170.method_9244("name", StringArgumentType.greedyString()).executes(context -> {
                    class_2168 source = context.getSource();
                    class_2960 id = class_2232.method_9443(context, "mob");
                    // An id that is not in the registry gives an empty Optional, and the user gets
                    // unknown_mob instead of an exception.
                    Optional<class_1299<?>> type = class_7923.field_41177.method_17966(id);
                    if (type.isEmpty()) {
                        return error(source, "unknown_mob", id.toString());
                    }
                    try {
                        // greedyString takes the rest of the line, spaces included, so "Bessie
                        // Mae" is one name. trim turns "add cow " into an empty name, which add
                        // then rejects as invalid.
                        return edit.apply(source, type.get(), StringArgumentType.getString(context, "name").trim());
                    } catch (IOException e) {
                        AnimalNamerMod.LOGGER.error("[Auto Name Tag] Failed to write names.txt", e);
                        return error(source, "save_failed");
                    }
                }));
    }

    /**
     * The name is checked for validity before NamesConfig.addName, so an invalid name never
     * reaches the file. A false return from addName is reported as a duplicate, for example when
     * Bessie is added to a cow list that already has it.
     */
    private static int add(class_2168 source, class_1299<?> type, String name) throws IOException {
        if (!NamesConfig.isValidName(name)) {
            return error(source, "invalid_name", name, NamesConfig.MAX_NAME_LENGTH);
        }
        if (!NamesConfig.addName(type, name)) {
            return error(source, "duplicate", name, type.method_5897());
        }
        feedback(source, "added", name, type.method_5897());
        return Command.SINGLE_SUCCESS;
    }

    /**
     * No validity check is done here. Any name that is not in the type's list simply gets
     * not_found.
     */
    private static int remove(class_2168 source, class_1299<?> type, String name) throws IOException {
        if (!NamesConfig.removeName(type, name)) {
            return error(source, "not_found", name, type.method_5897());
        }
        feedback(source, "removed", name, type.method_5897());
        return Command.SINGLE_SUCCESS;
    }

    /**
     * Prints one line per key in the order the map returns them, then returns the number of keys.
     * An empty map gets the list.empty line, the forEach prints nothing, and the result is 0.
     */
    private static int list(class_2168 source) {
        Map<String, List<String>> all = NamesConfig.getAllNames();
        if (all.isEmpty()) {
            feedback(source, "list.empty");
        }
        all.forEach((key, names) -> feedback(source, "list.entry", key, names.size(), String.join(", ", names)));
        return all.size();
    }

    /** Names every loaded mob that has no custom name yet. */
    private static int nameAll(class_2168 source) {
        int named = 0;
        // Goes through every world the server has loaded, and within each world every entity it
        // currently holds.
        for (class_3218 world : source.method_9211().method_3738()) {
            for (class_1297 entity : world.method_27909()) {
                // Mobs that already have a custom name are skipped, so running nameall again
                // renames nobody.
                if (entity instanceof class_1308 mob && !mob.method_16914()) {
                    AnimalNamerMod.applyName(mob);
                    // The count is checked again after applyName because applyName does nothing
                    // for a type with no names. In the test, a breeding-spawned cow gets Daisy and
                    // the zombie stays unnamed, so 1 is reported.
                    if (mob.method_16914()) {
                        named++;
                    }
                }
            }
        }
        feedback(source, "nameall", named);
        return named;
    }

    /**
     * If the reload fails, the user gets reload_failed. On success, the reply gives the number of
     * mob types that now have names.
     */
    private static int reload(class_2168 source) {
        if (!NamesConfig.reload()) {
            return error(source, "reload_failed");
        }
        feedback(source, "reloaded", NamesConfig.getAllNames().size());
        return Command.SINGLE_SUCCESS;
    }

    /**
     * ModConfig.save writes all three settings, not only the one that changed. The key only
     * chooses which confirmation message is shown with value.
     */
    private static int saveSettings(class_2168 source, String key, Object value) {
        try {
            ModConfig.save();
        } catch (IOException e) {
            AnimalNamerMod.LOGGER.error("[Auto Name Tag] Failed to write the config file", e);
            return error(source, "save_failed");
        }
        feedback(source, key, value);
        return Command.SINGLE_SUCCESS;
    }

    /**
     * The On or Off label is a translatable key, so each client shows it in its own language.
     */
    private static class_2561 onOff(boolean value) {
        return class_2561.method_43471(value ? "gui.animalnamer.on" : "gui.animalnamer.off");
    }

    private static void feedback(class_2168 source, String key, Object... args) {
        source.method_9226(() -> class_2561.method_43469("commands.animalnamer." + key, args), false);
    }

    /**
     * Returns 0 so each handler can return the error call directly as the command's result.
     */
    private static int error(class_2168 source, String key, Object... args) {
        source.method_9213(class_2561.method_43469("commands.animalnamer." + key, args));
        return 0;
    }
}
