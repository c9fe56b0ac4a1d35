/*
 * Tests the first start of the server and naming on spawn, using one shared Host and temporary
 * game directory. The names.txt written by that start is kept in firstStart, checked against, and
 * written back after tests that replace the file. Settings are changed by writing
 * animalnamer.properties and calling ModConfig.load again, so every key left out of the file goes
 * back to its default.
 */
package rennetia.animalnamer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import host.Host;
import net.fabricmc.loader.impl.FabricLoaderImpl;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Jobs 1 to 3: the first start, names on spawn, and other mods' mobs in names.txt. */
class StartTest {
    @TempDir
    static Path dir;
    static Host host;
    static String firstStart;

    @BeforeAll
    static void start() throws IOException {
        FabricLoaderImpl.gameDir = dir;
        host = Host.start();
        // Read straight after the first start, before any test edits the file.
        firstStart = Files.readString(dir.resolve("mods/names.txt"));
    }

    /** The custom name the host printed for a spawn, or null. */
    static String spawn(String mob, String reason) {
        // The host prints a spawned mob's name as custom name "…". The group takes the text
        // between the first and last quote on that line, and a spawn with no such text gives null.
        Matcher name = Pattern.compile("custom name \"(.*)\"").matcher(host.run("spawn " + mob + " " + reason));
        return name.find() ? name.group(1) : null;
    }

    static void settings(String properties) throws IOException {
        Files.writeString(dir.resolve("mods/animalnamer.properties"), properties);
        // Loading again applies the file at once. For example, "specialNamesEnabled=false" on its
        // own also resets showNameAlways to false and the chance to 5.
        ModConfig.load();
    }

    @Test
    void firstStartWritesTheEnglishListAndOtherModsLivingMobsOnce() throws IOException {
        assertTrue(firstStart.startsWith("# Auto Name Tag: names for mobs"));
        assertTrue(firstStart.contains("[cow]\nBessie\n"));
        // Splitting on the heading and subtracting one counts how many times it appears, so the
        // other-mods block must be written exactly once.
        assertEquals(1, firstStart.split("Mobs from other mods").length - 1);
        // The critter section is written with no names and a comment after its header.
        assertTrue(firstStart.endsWith("\n\n[examplemod:critter] # Example Critter\n"));
        assertFalse(firstStart.contains("spark"));

        new Host(false);
        // A second start must leave the file byte for byte the same, so sections already present
        // are not added again.
        assertEquals(firstStart, Files.readString(dir.resolve("mods/names.txt")));
    }

    @Test
    void japaneseLocaleGetsTheJapaneseListAndAnExistingFileIsKept(@TempDir Path other) throws IOException {
        Locale locale = Locale.getDefault();
        try {
            Locale.setDefault(Locale.JAPANESE);
            FabricLoaderImpl.gameDir = other;
            // A new directory and a Japanese default locale make load write a new file, and that
            // file uses the Japanese list.
            NamesConfig.load();
            assertTrue(Files.readString(other.resolve("mods/names.txt")).contains("[cow]\nハナコ"));

            Files.writeString(other.resolve("mods/names.txt"), "[cow]\nMoo\n");
            // Loading over an existing file keeps its text and reads Moo from it.
            NamesConfig.load();
            assertEquals("[cow]\nMoo\n", Files.readString(other.resolve("mods/names.txt")));
            assertEquals(Map.of("cow", List.of("Moo")), NamesConfig.getAllNames());
        } finally {
            Locale.setDefault(locale);
            FabricLoaderImpl.gameDir = dir;
            // The finally block puts back the locale, the shared directory and its names, so later
            // tests still see the English file.
            NamesConfig.load();
        }
    }

    @Test
    void naturalChunkAndEggSpawnsGetANameFromTheList() throws IOException {
        // With special names off, every spawned name must come from the cow list.
        settings("specialNamesEnabled=false\n");
        List<String> cows = List.of("Bessie", "Daisy", "Buttercup", "Clover");
        Set<String> seen = new HashSet<>();
        for (int i = 0; i < 10; i++) {
            for (String reason : List.of("natural", "chunk_generation", "spawn_egg")) {
                String name = spawn("cow", reason);
                assertTrue(cows.contains(name), name);
                seen.add(name);
            }
        }
        // Thirty spawns that all gave the same name would mean no random choice was made.
        assertTrue(seen.size() > 1);
        assertEquals(null, spawn("cow", "breeding"));
        assertEquals(null, spawn("cow", "spawner"));
        // breeding and spawner spawns are not named, and zombie has no list.
        assertEquals(null, spawn("zombie", "natural"));
        assertTrue(host.run("spawn cow natural").endsWith("always shown: false\n"));
    }

    @Test
    void specialNamesAndShowingFollowTheSettingsFile() throws IOException {
        // specialNamesEnabled is missing from the text, so it keeps its default of true, and a
        // chance of 100 gives a special name on every spawn.
        settings("specialNamesChance=100\nshowNameAlways=true\n");
        for (int i = 0; i < 10; i++) {
            assertTrue(List.of("Dinnerbone", "Grumm", "jeb_").contains(spawn("sheep", "natural")));
        }
        assertTrue(host.run("spawn sheep natural").endsWith("always shown: true\n"));

        // With special names off, a chance of 100 does nothing and sheep take names from their own
        // list.
        settings("specialNamesEnabled=false\nspecialNamesChance=100\n");
        for (int i = 0; i < 10; i++) {
            assertTrue(List.of("Dolly", "Woolly", "Fleece").contains(spawn("sheep", "natural")));
        }
    }

    @Test
    void aModSectionWrittenByHandIsNotAppended() throws IOException {
        try {
            // A bare path, a full id, and an id in a different case with a comment all count as
            // the critter section already being present, so nothing is added and the file stays
            // exactly as written.
            for (String text : List.of("[critter]\n", "[examplemod:critter]\nCritty\n", "[EXAMPLEMOD:Critter] # mine\n")) {
                Files.writeString(dir.resolve("mods/names.txt"), text);
                NamesConfig.reload();
                assertEquals(0, NamesConfig.addMissingModSections());
                assertEquals(text, Files.readString(dir.resolve("mods/names.txt")));
            }
        } finally {
            // Restores the first-start file so later tests see the usual list.
            Files.writeString(dir.resolve("mods/names.txt"), firstStart);
            NamesConfig.reload();
        }
    }
}
