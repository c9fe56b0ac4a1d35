/*
 * Tests how NamesConfig reads and rewrites names.txt directly, without commands. Each case writes
 * raw bytes to the config path and reloads, asserting that the reload succeeds, then checks the
 * lists in memory or the text written back. Host.start runs once so the mob registry is filled and
 * the cow and pig types can be looked up.
 */
package rennetia.animalnamer;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import host.Host;
import net.fabricmc.loader.impl.FabricLoaderImpl;
import net.minecraft.class_1299;
import net.minecraft.class_2960;
import net.minecraft.class_7923;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The rules of names.txt that the jobs rest on. */
class NamesConfigTest {
    @TempDir
    static Path dir;
    static class_1299<?> cow;
    static class_1299<?> pig;

    @BeforeAll
    static void start() {
        FabricLoaderImpl.gameDir = dir;
        // The registry lookups in type need the game started, so this must run before them.
        Host.start();
        cow = type("cow");
        pig = type("pig");
    }

    static class_1299<?> type(String id) {
        // orElseThrow makes a mistyped id fail the setup at once instead of passing a null type to
        // NamesConfig.
        return class_7923.field_41177.method_17966(class_2960.method_60654(id)).orElseThrow();
    }

    static void write(byte[] bytes) throws IOException {
        Files.write(NamesConfig.getConfigPath(), bytes);
        assertTrue(NamesConfig.reload());
    }

    @Test
    void sectionsCommentsUnclosedHeadersAndRepeatedSections() throws IOException {
        // Stray comes before any header and is ignored. Lines starting with #, even after spaces,
        // are comments. [ Cow ] # moo opens the cow section despite the spaces, capital letter and
        // trailing comment. The unclosed [pig line is not a header, and Lost under it goes to no
        // list. The second cow section adds to the first, and the repeated Bessie is kept.
        write("Stray\n# [pig]\n[ Cow ] # moo\nBessie\n  # Daisy\n\n[pig\nLost\n[minecraft:pig]\nWilbur\n[cow]\nBessie\nClover\n[fox]\n"
                .getBytes(UTF_8));
        assertEquals(List.of("Bessie", "Bessie", "Clover"), NamesConfig.getNames(cow));
        assertEquals(List.of("Wilbur"), NamesConfig.getNames(pig));
        // Keys keep the spelling of the first header that names data for a type: cow comes from "[
        // Cow ]", and minecraft:pig is kept with its namespace.
        assertEquals(List.of("cow", "minecraft:pig"), List.copyOf(NamesConfig.getAllNames().keySet()));
        // fox has a header but no names, so it is listed as unnamed and left out of getAllNames.
        assertEquals(List.of("fox"), NamesConfig.getUnnamedKeys());
    }

    @Test
    void aBomIsSkippedAndShiftJisIsReadThenWrittenAsUtf8() throws IOException {
        write("\ufeff[cow]\nBessie\n".getBytes(UTF_8));
        assertEquals(List.of("Bessie"), NamesConfig.getNames(cow));

        // The bytes are not valid UTF-8, yet they are read as Shift_JIS. Files.readString at the
        // next check decodes as UTF-8 and fails on invalid input, so a passing check shows the
        // whole file was rewritten in UTF-8 after addName.
        write("[cow]\nハナコ\n".getBytes(Charset.forName("windows-31j")));
        assertEquals(List.of("ハナコ"), NamesConfig.getNames(cow));
        assertTrue(NamesConfig.addName(cow, "モー"));
        assertEquals("[cow]\nハナコ\nモー\n", Files.readString(NamesConfig.getConfigPath()));
    }

    @Test
    void namesAddedRemovedAndClearedKeepCrlfAndTheLayout() throws IOException {
        write("[cow]\r\nBessie\r\n\r\n# note\r\n[pig]\r\nWilbur\r\n".getBytes(UTF_8));
        assertTrue(NamesConfig.addName(cow, "Daisy"));
        // A second add of the same name returns false and writes nothing.
        assertFalse(NamesConfig.addName(cow, "Daisy"));
        assertTrue(NamesConfig.addName(type("fox"), "Foxy"));
        // New lines use the file's CRLF endings. The new fox section goes at the end after a blank
        // line, and the # note comment stays in place.
        assertEquals("[cow]\r\nBessie\r\nDaisy\r\n\r\n# note\r\n[pig]\r\nWilbur\r\n\r\n[fox]\r\nFoxy\r\n",
                Files.readString(NamesConfig.getConfigPath()));

        assertTrue(NamesConfig.removeName(cow, "Bessie"));
        assertFalse(NamesConfig.removeName(cow, "Bessie"));
        // Clearing pig keeps its header and the blank line after it, which makes pig an unnamed
        // key.
        assertTrue(NamesConfig.removeAllNames(pig));
        assertEquals("[cow]\r\nDaisy\r\n\r\n# note\r\n[pig]\r\n\r\n[fox]\r\nFoxy\r\n",
                Files.readString(NamesConfig.getConfigPath()));
        assertEquals(List.of("pig"), NamesConfig.getUnnamedKeys());
    }

    @Test
    void validNames() {
        assertTrue(NamesConfig.isValidName("Bessie Mae"));
        // 32 characters is the longest valid name, and 33 is rejected.
        assertTrue(NamesConfig.isValidName("x".repeat(32)));
        assertFalse(NamesConfig.isValidName("x".repeat(33)));
        assertFalse(NamesConfig.isValidName(" "));
        assertFalse(NamesConfig.isValidName("#x"));
        assertFalse(NamesConfig.isValidName("[x]"));
        // A leading space does not save a name that starts with # or [.
        assertFalse(NamesConfig.isValidName(" #x"));
    }
}
