// Stand-in for Minecraft's Component: a translatable text, read through the en_us language files.
package net.minecraft.network.chat;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public final class Component {

    /** The en_us language file of each namespace, an empty one where there is none. */
    private static final Map<String, JsonObject> LANGUAGES = new HashMap<>();

    private final String key;

    private Component(String key) {
        this.key = key;
    }

    public static Component translatable(String key) {
        return new Component(key);
    }

    /** The text of the key in the language file of any namespace named in it, else the key. */
    public String getString() {
        for (String namespace : key.split("\\.")) {
            JsonObject language = LANGUAGES.computeIfAbsent(namespace, Component::loadLanguage);
            if (language.has(key)) return language.get(key).getAsString();
        }
        return key;
    }

    private static JsonObject loadLanguage(String namespace) {
        String path = "assets/" + namespace + "/lang/en_us.json";
        try (InputStream in = Component.class.getClassLoader().getResourceAsStream(path)) {
            if (in == null) return new JsonObject();
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
