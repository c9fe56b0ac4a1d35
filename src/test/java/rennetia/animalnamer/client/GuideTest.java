/*
 * Drives the Animal Guide screen on the test Host by use, mouse clicks at screen coordinates,
 * typing and key codes, then checks the screen text the host renders. It also checks names.txt and
 * animalnamer.properties. Before each test the screen is closed and names.txt is reset to five
 * pages. Further tests send the three payloads through their codecs and check that the server
 * drops edits from a player without permission but applies those from the local host.
 */
package rennetia.animalnamer.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import com.mojang.authlib.GameProfile;
import host.Host;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.fabricmc.loader.impl.FabricLoaderImpl;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_437;
import net.minecraft.server.MinecraftServer;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import rennetia.animalnamer.ModConfig;
import rennetia.animalnamer.NamesConfig;
import rennetia.animalnamer.network.EditNamesPayload;
import rennetia.animalnamer.network.OpenGuidePayload;
import rennetia.animalnamer.network.UpdateSettingsPayload;

/** Jobs 12 to 20: the guide as the player opens it and works it by mouse and keyboard. */
class GuideTest {
    static final class_2960 COW = class_2960.method_60654("cow");
    /**
     * PREV, NEXT and DELETE are click coordinates of the page-turn buttons and the page's clear
     * button.
     */
    static final String PREV = "click 70 210";
    static final String NEXT = "click 310 210";
    static final String DELETE = "click 300 28";
    @TempDir
    static Path dir;
    static Host host;

    @BeforeAll
    static void start() {
        FabricLoaderImpl.gameDir = dir;
        host = Host.start();
    }

    /** Pages: cow (1 name), pig (12 names), not named yet (fox), commands, settings. */
    @BeforeEach
    void closeAndReset() throws IOException {
        // Closing the screen first means each test's use opens a new guide, not an update of one
        // left open.
        host.client.method_1507(null);
        host.run("op 4");
        // Makes names P01 to P12, and %n ends each line with the platform's line separator.
        String pigs = IntStream.rangeClosed(1, 12).mapToObj(i -> String.format("P%02d%n", i)).collect(Collectors.joining());
        Files.writeString(NamesConfig.getConfigPath(), "[cow]\nBessie\n\n[pig]\n" + pigs + "\n[fox]\n");
        NamesConfig.reload();
        // Settings are reset in memory only. The properties file keeps whatever the last test
        // saved until a settings click writes it again.
        ModConfig.setShowNameAlways(false);
        ModConfig.setSpecialNamesEnabled(true);
        ModConfig.setSpecialNamesChance(5);
    }

    static String names() throws IOException {
        return Files.readString(NamesConfig.getConfigPath());
    }

    @Test
    void useBringsTheGuideWithItsEntriesUnnamedTypesSettingsAndPermission() {
        String cow = host.run("use");
        assertTrue(cow.contains("Cow") && cow.contains("・Bessie") && cow.contains("1 / 5") && cow.contains("[Clear all]"), cow);
        // Going back from the first page wraps to the last, the settings page, so pages 5, 4 and 3
        // follow in reverse.
        String settings = host.run(PREV);
        assertTrue(settings.contains("[Off] 126x20\n") && settings.contains("[On] 126x20\n") && settings.contains("[5%]"), settings);
        assertTrue(host.run(PREV).contains("Click to open chat"));
        String unnamed = host.run(PREV);
        assertTrue(unnamed.contains("Fox") && unnamed.contains("1 to name"), unnamed);
    }

    @Test
    void aSecondPushUpdatesTheOpenGuide() {
        host.run("use");
        class_437 screen = host.client.field_1755;
        host.run("/animalnamer add cow Rosie");
        assertTrue(host.run("use").contains("・Rosie"));
        // A second open-guide message updates the screen already shown instead of opening a new
        // one.
        assertSame(screen, host.client.field_1755);
    }

    @Test
    void payloadsComeThroughTheirCodecs() {
        OpenGuidePayload open = new OpenGuidePayload(List.of(new OpenGuidePayload.Entry(COW, List.of("Bessie", "ハナコ"))),
                List.of(class_2960.method_60654("examplemod:critter")), true, false, 300, true);
        assertEquals(open, PayloadTypeRegistry.Impl.S2C.transfer(open));
        EditNamesPayload edit = new EditNamesPayload(EditNamesPayload.Action.CLEAR, COW, "");
        assertEquals(edit, PayloadTypeRegistry.Impl.C2S.transfer(edit));
        // A chance of 150 shows the settings payload carries any int through its codec.
        UpdateSettingsPayload settings = new UpdateSettingsPayload(false, true, 150);
        assertEquals(settings, PayloadTypeRegistry.Impl.C2S.transfer(settings));
    }

    @Test
    void pagesTurnBothWaysTheListScrollsAndCloseCloses() {
        host.run("use");
        assertTrue(host.run(PREV).contains("5 / 5"));
        assertTrue(host.run(NEXT).contains("1 / 5"));
        String pig = host.run(NEXT);
        // The pig page shows ten names, P01 to P10, and P11 is not visible yet.
        assertTrue(pig.contains("model: Pig") && pig.contains("・P10") && !pig.contains("・P11"), pig);
        String scrolled = host.run("scroll 250 60 -3");
        // After scrolling, P02 to P11 are visible.
        assertTrue(scrolled.contains("・P11") && !scrolled.contains("・P01") && !scrolled.contains("・P12"), scrolled);
        // The middle button closes the screen, and no text is printed.
        assertEquals("", host.run("click 190 210"));
        assertNull(host.client.field_1755);
    }

    @Test
    void aNameTypedInTheBoxIsAddedAndAnInvalidOneStays() throws IOException {
        host.run("use");
        host.run("click 230 160");
        host.run("type Rosie");
        // 257 is the Enter key code. The typed name is added and the box is left empty, shown as
        // [_].
        String page = host.run("key 257");
        assertTrue(page.contains("・Rosie") && page.contains("[_]"), page);
        assertTrue(names().startsWith("[cow]\nBessie\nRosie\n"));
        host.run("type #x");
        // #x is not a valid name, so it stays in the box and is not written to the file.
        assertTrue(host.run("click 320 160").contains("[#x]"));
        assertFalse(names().contains("#x"));
    }

    @Test
    void theRemoveMarkRemovesThatName() throws IOException {
        host.run("use");
        host.run(NEXT);
        // The remove mark on the second row takes out P02, and the rows below move up.
        String page = host.run("click 345 58");
        assertTrue(!page.contains("・P02") && page.contains("・P03"), page);
        assertFalse(names().contains("P02"));
    }

    @Test
    void deletingAPageAsksFirstThenClearsIt() throws IOException {
        host.run("use");
        // The first click only asks for confirmation, so Bessie is still in the file.
        assertTrue(host.run(DELETE).contains("[Sure?]"));
        assertTrue(names().contains("Bessie"));
        String unnamed = host.run(DELETE);
        // Once cleared, cow has no names left and appears on the not-named-yet page.
        assertTrue(unnamed.contains("Not named yet") && unnamed.contains("Cow"), unnamed);
        assertFalse(names().contains("Bessie"));
    }

    @Test
    void aDraftPageIsDroppedWhenLeftAndBecomesRealWithItsFirstName() {
        host.run("use");
        host.run(PREV);
        host.run(PREV);
        host.run(PREV);
        // Clicking an unnamed type opens an empty page for it, showing Names (0).
        assertTrue(host.run("click 190 45").contains("Names (0)"));
        // Leaving the empty page drops it, so the next page is the unnamed page again and the one
        // before it is pig.
        assertTrue(host.run(NEXT).contains("Not named yet"));
        assertTrue(host.run(PREV).contains("・P01"));
        host.run(NEXT);
        host.run("click 190 45");
        host.run("type Foxy");
        String fox = host.run("key 257");
        // Giving fox its first name makes it a real page, placed third of five.
        assertTrue(fox.contains("・Foxy") && fox.contains("3 / 5"), fox);
    }

    @Test
    void aCommandButtonOpensChatAndEnterRunsIt() throws IOException {
        host.run("use");
        host.run(PREV);
        host.run(PREV);
        // The command button opens chat with the command already filled in, with the cursor shown
        // after it.
        assertTrue(host.run("click 80 55").contains("> /animalnamer add _"));
        host.run("type cow Rosie");
        // Enter sends the command, and the host's chat shows its reply.
        assertEquals("[chat] Added Rosie to Cow\n", host.run("key 257"));
        assertTrue(names().contains("Rosie"));
    }

    @Test
    void theSettingsPageChangesTheServersSettings() throws IOException {
        host.run("use");
        host.run(PREV);
        host.run("click 300 45");
        host.run("click 300 85");
        host.run("click 276 125");
        String saved = Files.readString(dir.resolve("mods/animalnamer.properties"));
        // The three clicks turn showNameAlways on, turn special names off and set the chance to
        // 40, and the server saves them to the file.
        assertTrue(saved.contains("showNameAlways=true") && saved.contains("specialNamesEnabled=false")
                && saved.contains("specialNamesChance=40"), saved);
    }

    @Test
    void withoutPermissionTheGuideIsReadOnly() {
        host.run("op 0");
        String cow = host.run("use");
        // Without permission, the clear, remove and add controls are not drawn at all.
        assertTrue(!cow.contains("[Clear all]") && !cow.contains("×") && !cow.contains("[Add]"), cow);
        String settings = host.run(PREV);
        // The settings and command buttons are still drawn, but inactive.
        assertTrue(settings.contains("[5%] 126x20 (inactive)") && settings.contains("Operators only"), settings);
        assertTrue(host.run(PREV).contains("[list] 126x20 (inactive)"));
    }

    @Test
    void theServerDropsEditsWithoutPermissionButItsHostMayEdit() throws IOException {
        host.run("op 0");
        ClientPlayNetworking.send(new EditNamesPayload(EditNamesPayload.Action.ADD, COW, "Sneaky"));
        ClientPlayNetworking.send(new UpdateSettingsPayload(true, true, 77));
        // look gives the server a turn to handle the two payloads before the file and settings are
        // checked.
        host.run("look");
        assertFalse(names().contains("Sneaky"));
        assertNotEquals(77, ModConfig.getSpecialNamesChance());

        GameProfile owner = new GameProfile(UUID.randomUUID(), "Owner");
        MinecraftServer local = new MinecraftServer(host.world, owner);
        // A player whose profile is the local server's owner has its edit applied, even though the
        // shared player is at level 0.
        ServerPlayNetworking.receive(new class_3222(local, host.world, owner),
                new EditNamesPayload(EditNamesPayload.Action.ADD, COW, "Hosted"));
        local.method_16075();
        // The edit is in the file after local.method_16075() has run.
        assertTrue(names().contains("Hosted"));
    }
}
