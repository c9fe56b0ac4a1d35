package rennetia.animalnamer;

import java.io.IOException;

import rennetia.animalnamer.network.GuideNetworking;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.minecraft.class_1308;
import net.minecraft.class_1792;
import net.minecraft.class_2378;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** Auto Name Tag: names mobs from mods/names.txt when they spawn. */
public class AnimalNamerMod implements ModInitializer {
    public static final String MOD_ID = "animalnamer";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    @Override
    public void onInitialize() {
        ModConfig.load();
        NamesConfig.load();
        class_2378.method_10230(class_7923.field_41178, class_2960.method_60655(MOD_ID, "animal_guide"),
                new AnimalGuideItem(new class_1792.class_1793().method_7889(1)));
        GuideNetworking.initialize();
        CommandRegistrationCallback.EVENT.register(
                (dispatcher, registryAccess, environment) -> AnimalNamerCommand.register(dispatcher));
        // Other mods' mobs are registered by the time the server has started.
        ServerLifecycleEvents.SERVER_STARTED.register(server -> {
            try {
                NamesConfig.addMissingModSections();
            } catch (IOException e) {
                LOGGER.error("[Auto Name Tag] Failed to add other mods' mobs to names.txt", e);
            }
        });
    }

    /** Gives the mob a random name from its type's list, or a special name; a type without names stays unnamed. */
    public static void applyName(class_1308 mob) {
        String name = NamesConfig.getRandomName(mob.method_5864());
        if (name == null) {
            return;
        }
        String special = SpecialNames.roll(mob);
        mob.method_5665(class_2561.method_43470(special != null ? special : name));
        mob.method_5880(ModConfig.isShowNameAlways());
    }
}
