/*
 * Runs /animalnamer through the test Host as a player would type it and compares the chat text
 * that comes back, along with the contents of names.txt and animalnamer.properties. One Host and
 * one temporary game directory are shared by all tests. Before each test, operator level 4 is
 * restored and names.txt is reset to a cow and pig fixture. Settings are not reset between tests,
 * so the test that changes them turns special names off again at its end.
 */
package rennetia.animalnamer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import host.Host;
import net.fabricmc.loader.impl.FabricLoaderImpl;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Jobs 4 to 11: /animalnamer as the player types it. */
class CommandTest {
    @TempDir
    static Path dir;
    static Host host;

    @BeforeAll
    static void start() {
        // The game directory is set before Host.start so that both config files are created inside
        // the temporary directory.
        FabricLoaderImpl.gameDir = dir;
        host = Host.start();
        // Special names are turned off for the whole class, so spawned and nameall mobs take names
        // only from the list, for example Daisy and Bessie in the nameall test.
        host.run("/animalnamer special false");
    }

    @BeforeEach
    void reset() throws IOException {
        // Level 4 is set again here because the permission test drops the player to level 0.
        host.run("op 4");
        Files.writeString(dir.resolve("mods/names.txt"), "[cow]\nBessie\n\n[pig]\nWilbur\n");
        // Reloading after the write makes the in-memory names match the fixture file.
        NamesConfig.reload();
    }

    static String names() throws IOException {
        return Files.readString(dir.resolve("mods/names.txt"));
    }

    @Test
    void addPutsTheNameUnderItsSectionOrANewOne() throws IOException {
        assertEquals("[chat] Added Bessie Mae to Cow\n", host.run("/animalnamer add cow Bessie Mae"));
        assertEquals("[chat] Added Zed to Zombie\n", host.run("/animalnamer add minecraft:zombie Zed"));
        // Bessie Mae goes at the end of the cow section. The new zombie section is added at the
        // end of the file after a blank line, keyed zombie even though it was typed as
        // minecraft:zombie.
        assertEquals("[cow]\nBessie\nBessie Mae\n\n[pig]\nWilbur\n\n[zombie]\nZed\n", names());
    }

    @Test
    void addRefusesDuplicatesInvalidNamesAndUnknownMobs() throws IOException {
        assertEquals("[chat] [error] Cow already has the name Bessie\n", host.run("/animalnamer add cow Bessie"));
        assertTrue(host.run("/animalnamer add cow #x").startsWith("[chat] [error] Not a valid name: \"#x\""));
        // After trimming, the trailing space leaves an empty name, which the reply shows as "".
        assertTrue(host.run("/animalnamer add cow ").startsWith("[chat] [error] Not a valid name: \"\""));
        // 33 characters is one more than the 32 that NamesConfigTest accepts.
        assertTrue(host.run("/animalnamer add cow " + "x".repeat(33)).startsWith("[chat] [error] Not a valid name"));
        assertEquals("[chat] [error] Unknown mob: minecraft:nosuchmob\n", host.run("/animalnamer add nosuchmob X"));
        // After all these failed attempts, the file is unchanged.
        assertEquals("[cow]\nBessie\n\n[pig]\nWilbur\n", names());
    }

    @Test
    void removeTakesTheNameOut() throws IOException {
        assertEquals("[chat] Removed Bessie from Cow\n", host.run("/animalnamer remove cow Bessie"));
        assertEquals("[chat] [error] Cow has no name Bessie\n", host.run("/animalnamer remove cow Bessie"));
        // Removing the only name keeps the [cow] header, now with no names under it.
        assertEquals("[cow]\n\n[pig]\nWilbur\n", names());
    }

    @Test
    void listShowsTheNamesInFileOrder() {
        assertEquals("[chat] [cow] 1: Bessie\n[chat] [pig] 1: Wilbur\n", host.run("/animalnamer list"));
    }

    @Test
    void nameAllNamesOnlyLoadedMobsWithoutAName() {
        // The breeding cow is left unnamed and the zombie has no list. The natural cow takes
        // Bessie, the only cow name at this point.
        host.run("spawn cow breeding");
        host.run("spawn zombie natural");
        host.run("spawn cow natural");
        host.run("/animalnamer remove cow Bessie");
        host.run("/animalnamer add cow Daisy");
        // Only the breeding cow is named. It gets Daisy because Bessie was removed before nameall
        // ran.
        assertEquals("[chat] Named 1 mobs\n", host.run("/animalnamer nameall"));
        List<String> names = new ArrayList<>();
        host.world.method_27909().forEach(mob -> names.add(mob.method_16914() ? mob.method_5797().getString() : "-"));
        assertEquals(List.of("Daisy", "-", "Bessie"), names);
    }

    @Test
    void settingsAreChangedAndSaved() throws IOException {
        assertEquals("[chat] Show names always: On\n", host.run("/animalnamer showname true"));
        assertEquals("[chat] Special names: On\n", host.run("/animalnamer special true"));
        assertEquals("[chat] Special name chance: 40%\n", host.run("/animalnamer special chance 40"));
        // The 0 to 100 bound is checked during parsing, so the error comes from the argument type
        // and nothing is saved.
        assertTrue(host.run("/animalnamer special chance 101").startsWith("[chat] [error] Integer must not be more than 100"));
        String saved = Files.readString(dir.resolve("mods/animalnamer.properties"));
        assertTrue(saved.contains("showNameAlways=true") && saved.contains("specialNamesEnabled=true")
                && saved.contains("specialNamesChance=40"), saved);
        // Turns special names off again, since @BeforeEach does not reset settings and later tests
        // expect them off.
        host.run("/animalnamer special false");
    }

    @Test
    void reloadReadsTheFileAgain() throws IOException {
        Files.writeString(dir.resolve("mods/names.txt"), "[cow]\nMoo\n");
        assertEquals("[chat] Reloaded names.txt (1 mob types with names)\n", host.run("/animalnamer reload"));
        // The spawn reply shows the mob's custom name, proving the reload replaced the names held
        // in memory.
        assertTrue(host.run("spawn cow natural").contains("\"Moo\""));
        Files.delete(dir.resolve("mods/names.txt"));
        // With the file gone, reload fails and the user gets reload_failed.
        assertTrue(host.run("/animalnamer reload").startsWith("[chat] [error] Could not read names.txt"));
    }

    @Test
    void withoutPermissionEverySubcommandIsRefused() throws IOException {
        host.run("op 0");
        for (String command : List.of("add cow X", "remove cow Bessie", "list", "nameall", "showname true",
                "special true", "special chance 1", "reload")) {
            // Every subcommand, including the read-only list, is refused in the same way because
            // the check sits on the root literal.
            assertTrue(host.run("/animalnamer " + command).startsWith("[chat] [error] Unknown or incomplete command"), command);
        }
        assertEquals("[cow]\nBessie\n\n[pig]\nWilbur\n", names());
    }
}
