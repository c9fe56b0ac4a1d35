package net.minecraft;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IllegalFormatException;
import java.util.Map;
import java.util.Set;

import com.google.gson.JsonParser;

/**
 * Stand-in for Minecraft's Language: en_us translations from the lang files on the class path,
 * assets/(namespace)/lang/en_us.json, loaded for each namespace a key names.
 */
public class class_2477 {
    private static final class_2477 INSTANCE = new class_2477();
    private final Map<String, String> translations = new HashMap<>();
    private final Set<String> loaded = new HashSet<>();

    /** getInstance() */
    public static class_2477 method_10517() {
        return INSTANCE;
    }

    /** get(String): the translation, or the key itself when there is none. */
    public synchronized String method_48307(String key) {
        // Keys name their namespace among their parts: entity.minecraft.cow, gui.animalnamer.next.
        for (String namespace : key.split("\\.")) {
            if (loaded.add(namespace)) {
                load(namespace);
            }
        }
        return translations.getOrDefault(key, key);
    }

    /** The translation with its %s placeholders filled in; texts among the args show as their string. */
    public String translate(String key, Object... args) {
        String template = method_48307(key);
        Object[] values = new Object[args.length];
        for (int i = 0; i < args.length; i++) {
            values[i] = args[i] instanceof class_5348 text ? text.getString() : args[i];
        }
        try {
            return String.format(template, values);
        } catch (IllegalFormatException e) {
            return template;
        }
    }

    private void load(String namespace) {
        try (InputStream in = ClassLoader.getSystemResourceAsStream("assets/" + namespace + "/lang/en_us.json")) {
            if (in != null) {
                JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject()
                        .entrySet().forEach(entry -> translations.put(entry.getKey(), entry.getValue().getAsString()));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
