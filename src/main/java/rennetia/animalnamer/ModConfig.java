/*
 * Holds the three gameplay settings as static fields that start at their defaults and are read by
 * other code through the getters. load must run first because it sets configPath, which save
 * writes to. A missing file is created holding the current values, and a missing key keeps its
 * default. Setters change memory only, so callers must call save to keep a change.
 */
package rennetia.animalnamer;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

import net.fabricmc.loader.api.FabricLoader;

/** The gameplay settings, kept in mods/animalnamer.properties beside names.txt. */
public final class ModConfig {
    private static boolean showNameAlways = false;
    private static boolean specialNamesEnabled = true;
    /** Percent chance of a special name. */
    private static int specialNamesChance = 5;
    /**
     * Set only by load. Until load has run it is null, and save cannot write.
     */
    private static Path configPath;

    private ModConfig() {}

    /** Reads the settings file; a missing one is written with the defaults. */
    public static void load() {
        // The file sits under the game directory's mods folder, which the tests point at a
        // temporary directory.
        configPath = FabricLoader.getInstance().getGameDir().resolve("mods").resolve("animalnamer.properties");
        try {
            // When there is no file, save writes the current values and return skips the read, so
            // the first start leaves a complete file on disk.
            if (!Files.exists(configPath)) {
                save();
                return;
            }
            Properties properties = new Properties();
            try (Reader reader = Files.newBufferedReader(configPath)) {
                properties.load(reader);
            }
            // A setting missing from the file takes its default.
            showNameAlways = Boolean.parseBoolean(properties.getProperty("showNameAlways", "false"));
            specialNamesEnabled = Boolean.parseBoolean(properties.getProperty("specialNamesEnabled", "true"));
            // trim allows spaces around the number. Text that is not a number throws
            // NumberFormatException, but the two booleans have already been assigned by then and
            // keep their new values while the chance keeps its old one. No 0 to 100 bound is
            // applied here.
            specialNamesChance = Integer.parseInt(properties.getProperty("specialNamesChance", "5").trim());
        } catch (IOException | NumberFormatException e) {
            // Only the message is logged. An IOException from the first-start save also ends up
            // here.
            AnimalNamerMod.LOGGER.error("[Auto Name Tag] Failed to read the config file: {}", e.getMessage());
        }
    }

    /**
     * Writes all three current values over the whole file. createDirectories lets this run before
     * the mods folder exists.
     */
    public static void save() throws IOException {
        Properties properties = new Properties();
        properties.setProperty("showNameAlways", String.valueOf(showNameAlways));
        properties.setProperty("specialNamesEnabled", String.valueOf(specialNamesEnabled));
        properties.setProperty("specialNamesChance", String.valueOf(specialNamesChance));
        Files.createDirectories(configPath.getParent());
        try (Writer writer = Files.newBufferedWriter(configPath)) {
            properties.store(writer, "Auto Name Tag settings (specialNamesChance is a percentage)");
        }
    }

    public static boolean isShowNameAlways() {
        return showNameAlways;
    }

    public static void setShowNameAlways(boolean value) {
        showNameAlways = value;
    }

    public static boolean isSpecialNamesEnabled() {
        return specialNamesEnabled;
    }

    public static void setSpecialNamesEnabled(boolean value) {
        specialNamesEnabled = value;
    }

    public static int getSpecialNamesChance() {
        return specialNamesChance;
    }

    public static void setSpecialNamesChance(int value) {
        specialNamesChance = value;
    }
}
