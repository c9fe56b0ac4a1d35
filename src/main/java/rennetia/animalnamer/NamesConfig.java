/*
 * Keeps an in-memory snapshot of mods/names.txt, a text file of [mob id] section headers each
 * followed by one name per line, and edits that file for callers. reload() parses the file into an
 * id-to-names map plus a list of ids whose sections hold no names, then publishes both through
 * volatile fields so readers get a complete map. Every edit reads the current file text, changes
 * its lines, writes them back in UTF-8 with the original line ending, then calls reload() so the
 * snapshot matches the file. load() must run first, because it sets the path that every file read
 * and write uses.
 */
package rennetia.animalnamer;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ThreadLocalRandom;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1299;
import net.minecraft.class_2960;
import net.minecraft.class_5135;
import net.minecraft.class_7923;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 好みの名前リスト {@code mods/names.txt} を管理する。
 * 内部では「mobのID → 名前のリスト」の Map として保持する。
 *
 * 初回起動時にはデフォルトのリストを自動生成する。
 * 起動中にファイルを編集したら {@link #reload()} で読み直す。
 */
public final class NamesConfig {
    private static final Logger LOGGER = LoggerFactory.getLogger("animalnamer");
    private static final String DEFAULT_RESOURCE = "/animalnamer_default_names.txt";
    private static final String DEFAULT_RESOURCE_EN = "/animalnamer_default_names_en.txt";
    /**
     * Substring searched in the file text to tell whether the other-mods banner was already
     * written; it also occurs inside MOD_SECTION_TITLE, so writing the title is enough to mark it.
     */
    private static final String MOD_SECTION_MARKER = "他のMODのMOB";
    private static final String MOD_SECTION_TITLE = "# 他のMODのMOB（起動時に自動で追記されます） / Mobs from other mods (added automatically)";

    /** 名前1件の最大長 */
    public static final int MAX_NAME_LENGTH = 32;

    /** names.txt が UTF-8 でないときに使う文字コード（Shift_JIS） */
    private static final Charset FALLBACK_CHARSET = Charset.forName("windows-31j");

    /** mobのID → 名前のリスト。名前が1つもないセクションは含まない。 */
    private static volatile Map<String, List<String>> nameMap = Map.of();
    /**
     * Section ids that appear in the file with no names under them; together with nameMap's keys
     * they form every id the file already mentions.
     */
    private static volatile List<String> unnamedKeys = List.of();
    /**
     * Set by load(); every file read and write goes through it.
     */
    private static Path configPath;

    private NamesConfig() {}

    /** names.txt が無ければデフォルトを作成してから読み込む。 */
    public static void load() {
        configPath = FabricLoader.getInstance().getGameDir().resolve("mods").resolve("names.txt");
        // The default is created only when the file is missing, so an existing file is never
        // overwritten; if creation fails, reload() below cannot read the file and the maps stay
        // empty.
        if (!Files.exists(configPath)) {
            createDefaultConfig();
        }
        reload();
    }

    /**
     * names.txt を読み直す。読み込みに失敗した場合は false を返す。
     */
    public static boolean reload() {
        // Built completely before publishing; LinkedHashMap keeps sections in file order, which
        // getAllNames() exposes.
        Map<String, List<String>> newMap = new LinkedHashMap<>();
        try {
            // Null means no valid section is open, so name lines are dropped until the next valid
            // header.
            List<String> currentNames = null;
            for (String line : readText().lines().toList()) {
                String trimmed = line.trim();
                if (trimmed.isEmpty() || trimmed.startsWith("#")) {
                    continue;
                }
                if (trimmed.startsWith("[")) {
                    String key = sectionKey(trimmed);
                    if (key == null) {
                        LOGGER.warn("[Auto Name Tag] Ignored a line with an unclosed ]: {}", trimmed);
                        // An unclosed header also closes the previous section, so the names after
                        // it are not added to the previous mob.
                        currentNames = null;
                        continue;
                    }
                    // 同じMOBを複数のセクションで書き分けた場合は1つにまとめる
                    currentNames = newMap.computeIfAbsent(key, k -> new ArrayList<>());
                } else if (currentNames != null) {
                    // Names are taken as trimmed lines without validation; a name written twice is
                    // kept twice, which doubles its chance in getRandomName.
                    currentNames.add(trimmed);
                }
                // セクションより前にある名前は行き先のMOBが決まらないため無視する
            }
        } catch (IOException e) {
            LOGGER.error("[Auto Name Tag] Failed to read names.txt: {}", e.getMessage());
            // Returning here skips the assignments below, so the previously loaded names stay in
            // effect.
            return false;
        }

        // Collected before empty lists are removed, so a section holding only blanks or comments,
        // e.g. [cow] followed by nothing, ends up here and not in nameMap.
        unnamedKeys = newMap.entrySet().stream()
                .filter(entry -> entry.getValue().isEmpty())
                .map(Map.Entry::getKey)
                .toList();
        newMap.values().removeIf(List::isEmpty);
        // Each list is made immutable so callers of getNames and getAllNames cannot change the
        // shared snapshot.
        newMap.replaceAll((key, names) -> List.copyOf(names));
        nameMap = Collections.unmodifiableMap(newMap);
        LOGGER.info("[Auto Name Tag] Loaded names.txt ({} mob types with names)", nameMap.size());
        return true;
    }

    /** 指定したmobに使える名前をランダムに1つ返す。リストが空ならnull。 */
    public static String getRandomName(class_1299<?> entityType) {
        List<String> names = getNames(entityType);
        if (names.isEmpty()) {
            return null;
        }
        // Uniform pick: with three names, nextInt(3) returns 0, 1 or 2.
        return names.get(ThreadLocalRandom.current().nextInt(names.size()));
    }

    /** 指定したmobの名前リスト（読み込み済みの不変ビュー）。ない場合は空。 */
    public static List<String> getNames(class_1299<?> entityType) {
        // Read once into a local so both lookups use the same snapshot even if reload() swaps the
        // map in between.
        Map<String, List<String>> map = nameMap;
        class_2960 id = class_7923.field_41177.method_10221(entityType);
        List<String> names = map.get(id.toString());
        if (names == null) {
            // A full-id section wins; otherwise a section written with the path alone, e.g. [pig]
            // for minecraft:pig, is used.
            names = map.get(id.method_12832());
        }
        return names == null ? List.of() : names;
    }

    /**
     * names.txt にセクションはあるが名前が1つもないmobのID一覧。
     */
    public static List<String> getUnnamedKeys() {
        return unnamedKeys;
    }

    /** 全mobの現在の名前一覧。 */
    public static Map<String, List<String>> getAllNames() {
        return nameMap;
    }

    /**
     * names.txtの該当セクションの末尾に名前を1つ追記する。既にその名前があればfalse、
     * セクションが無ければ末尾に新規作成して追記する。
     */
    public static boolean addName(class_1299<?> entityType, String name) throws IOException {
        // The duplicate check uses the in-memory snapshot, not the file text read below.
        if (getNames(entityType).contains(name)) {
            return false;
        }

        String text = readText();
        List<String> lines = new ArrayList<>(text.lines().toList());
        class_2960 id = class_7923.field_41177.method_10221(entityType);

        // Only the first matching header is used even if the id has several sections; reload()
        // merges them anyway.
        int header = -1;
        for (int i = 0; i < lines.size(); i++) {
            if (matchesSection(lines.get(i), id)) {
                header = i;
                break;
            }
        }
        if (header != -1) {
            // 最初に見つかったセクションの最後の名前の直後に入れる
            int insertAt = header + 1;
            // Scans to the next header, moving insertAt past each name line but not past blanks or
            // comments. Example: [cat], Tama, blank, # note, [dog] gives insertAt 2, right after
            // Tama; a header with no names gives header + 1.
            for (int i = header + 1; i < lines.size(); i++) {
                String trimmed = lines.get(i).trim();
                if (trimmed.startsWith("[")) {
                    break;
                }
                if (!trimmed.isEmpty() && !trimmed.startsWith("#")) {
                    insertAt = i + 1;
                }
            }
            lines.add(insertAt, name);
        } else {
            // Adds one blank separator line unless the file already ends with a blank line.
            if (!lines.isEmpty() && !lines.get(lines.size() - 1).isBlank()) {
                lines.add("");
            }
            // Ids in the minecraft namespace get the short form, e.g. [pig]; others keep the
            // namespace, e.g. [othermod:fox].
            String key = "minecraft".equals(id.method_12836()) ? id.method_12832() : id.toString();
            lines.add("[" + key + "]");
            lines.add(name);
        }

        // Writing then reloading keeps nameMap in step with the file, so the next duplicate check
        // sees the new name.
        writeLines(lines, text);
        reload();
        return true;
    }

    /**
     * Deletes every line equal to name in every section for this mob, in both the [path] and
     * [namespace:path] forms, and returns whether anything was removed; the file is written and
     * reloaded only in that case.
     */
    public static boolean removeName(class_1299<?> entityType, String name) throws IOException {
        String text = readText();
        List<String> lines = new ArrayList<>(text.lines().toList());
        class_2960 id = class_7923.field_41177.method_10221(entityType);

        boolean inSection = false;
        boolean removed = false;
        for (int i = 0; i < lines.size(); i++) {
            String trimmed = lines.get(i).trim();
            if (trimmed.startsWith("[")) {
                inSection = matchesSection(trimmed, id);
            } else if (inSection && trimmed.equals(name)) {
                // Decrementing i makes the loop re-examine the line that shifted into this index
                // after the removal.
                lines.remove(i--);
                removed = true;
            }
        }
        if (removed) {
            writeLines(lines, text);
            reload();
        }
        return removed;
    }

    /**
     * Deletes every name line from each section for this mob but keeps headers, comments and
     * blanks, so after reload the id moves from nameMap to unnamedKeys.
     */
    public static boolean removeAllNames(class_1299<?> entityType) throws IOException {
        String text = readText();
        List<String> lines = new ArrayList<>(text.lines().toList());
        class_2960 id = class_7923.field_41177.method_10221(entityType);

        boolean inSection = false;
        boolean removed = false;
        for (int i = 0; i < lines.size(); i++) {
            String trimmed = lines.get(i).trim();
            if (trimmed.startsWith("[")) {
                inSection = matchesSection(trimmed, id);
            } else if (inSection && !trimmed.isEmpty() && !trimmed.startsWith("#")) {
                lines.remove(i--);
                removed = true;
            }
        }
        if (removed) {
            writeLines(lines, text);
            reload();
        }
        return removed;
    }

    /** names.txt に無い他MODのMOBのセクションを末尾に自動追記し、追記した種数を返す。 */
    public static int addMissingModSections() throws IOException {
        // Known ids include the empty sections, so ids added by an earlier run of this method are
        // not added again.
        Set<String> known = new HashSet<>(nameMap.keySet());
        known.addAll(unnamedKeys);

        List<String> headers = new ArrayList<>();
        for (class_1299<?> type : class_7923.field_41177) {
            class_2960 id = class_7923.field_41177.method_10221(type);
            if ("minecraft".equals(id.method_12836())) {
                continue;
            }
            // Types for which class_5135.method_26875 returns false are skipped, as are ids
            // already present by full id or by path alone.
            if (!class_5135.method_26875(type)
                    || known.contains(id.toString()) || known.contains(id.method_12832())) {
                continue;
            }
            String displayName = type.method_5897().getString();
            // The display name becomes a trailing comment only when it differs from method_5882's
            // string; sectionKey ignores everything after the first ], so the comment does not
            // change the key.
            boolean translated = !displayName.equals(type.method_5882());
            headers.add("[" + id + "]" + (translated ? " # " + displayName : ""));
        }
        if (headers.isEmpty()) {
            return 0;
        }

        String text = readText();
        List<String> lines = new ArrayList<>(text.lines().toList());
        // Trailing blank lines are dropped so each appended block starts after exactly one blank
        // line.
        while (!lines.isEmpty() && lines.get(lines.size() - 1).isBlank()) {
            lines.remove(lines.size() - 1);
        }
        // Once the banner exists, later runs only append their headers at the end of the file.
        if (!text.contains(MOD_SECTION_MARKER)) {
            lines.add("");
            lines.add("# ============================================");
            lines.add(MOD_SECTION_TITLE);
            lines.add("# ============================================");
        }
        for (String header : headers) {
            lines.add("");
            lines.add(header);
        }
        writeLines(lines, text);
        // Reloading puts the new ids into unnamedKeys, since their sections have no names yet.
        reload();

        LOGGER.info("[Auto Name Tag] Added {} mob types from other mods to names.txt", headers.size());
        return headers.size();
    }

    /**
     * names.txt に1行の名前として書ける文字列か（空白のみ・長すぎるもの・#や[で始まるものは不可）。
     */
    public static boolean isValidName(String name) {
        // reload() trims each line, so a name starting with # or [ after trimming would be read
        // back as a comment or a header. Length is counted in UTF-16 chars.
        return !name.isBlank() && name.length() <= MAX_NAME_LENGTH
                && !name.trim().startsWith("#") && !name.trim().startsWith("[");
    }

    /**
     * Null until load() has run.
     */
    public static Path getConfigPath() {
        return configPath;
    }

    /** セクション見出し（[id] または [id] # コメント）のidを取り出す。小文字に正規化する。 */
    private static String sectionKey(String line) {
        String trimmed = line.trim();
        int closeBracket = trimmed.indexOf(']');
        // Example: "[Minecraft:Pig] # note" gives "minecraft:pig", and "[pig" gives null; text
        // after the first ] is ignored.
        if (!trimmed.startsWith("[") || closeBracket == -1) {
            return null;
        }
        return trimmed.substring(1, closeBracket).trim().toLowerCase(Locale.ROOT);
    }

    /** セクション見出しの行が指定したmobのものかを判定する（idはnamespace省略形も許す）。 */
    private static boolean matchesSection(String line, class_2960 id) {
        String key = sectionKey(line);
        // For minecraft:pig both [minecraft:pig] and [pig] match; a path-only header also matches
        // a same-path id from any namespace.
        return key != null && (key.equals(id.toString()) || key.equals(id.method_12832()));
    }

    /** names.txtを読む。UTF-8でないファイルはShift_JISとして読み直し、先頭のBOMは取り除く。 */
    private static String readText() throws IOException {
        byte[] bytes = Files.readAllBytes(configPath);
        String text;
        try {
            // A decoder from newDecoder() reports malformed bytes as CharacterCodingException
            // instead of replacing them, which is what triggers the Shift_JIS fallback.
            text = StandardCharsets.UTF_8.newDecoder()
                    .decode(ByteBuffer.wrap(bytes)).toString();
        } catch (CharacterCodingException e) {
            LOGGER.warn("[Auto Name Tag] names.txt is not UTF-8; reading it as Shift_JIS");
            text = new String(bytes, FALLBACK_CHARSET);
        }
        // A leading U+FEFF is dropped so the first line is not read as text starting with that
        // character, which would stop a header there from being recognized.
        return text.startsWith("\ufeff") ? text.substring(1) : text;
    }

    /** 元と同じ改行コード・UTF-8でnames.txtを書き出す。 */
    private static void writeLines(List<String> lines, String originalText) throws IOException {
        // A file containing any CRLF is written entirely with CRLF; output is always UTF-8 with
        // one trailing separator, so a file read as Shift_JIS is converted on its first edit.
        String separator = originalText.contains("\r\n") ? "\r\n" : "\n";
        Files.writeString(configPath, String.join(separator, lines) + separator,
                StandardCharsets.UTF_8);
    }

    private static void createDefaultConfig() {
        // The Japanese list is chosen only when the JVM default locale's language is ja; any other
        // language gets the English list.
        String resource = "ja".equals(Locale.getDefault().getLanguage())
                ? DEFAULT_RESOURCE
                : DEFAULT_RESOURCE_EN;
        try (InputStream in = NamesConfig.class.getResourceAsStream(resource)) {
            if (in == null) {
                throw new IOException("Default name list not found in the jar: " + resource);
            }
            Files.createDirectories(configPath.getParent());
            Files.copy(in, configPath);
            LOGGER.info("[Auto Name Tag] Created the default names.txt: {}", configPath);
        } catch (IOException e) {
            // Errors are logged rather than thrown, so startup continues and the following
            // reload() leaves the name list empty.
            LOGGER.error("[Auto Name Tag] Failed to create names.txt: {}", e.getMessage());
        }
    }
}
