// Stand-in for the game's text: literal or translated, with appended parts. A translation comes from the
// assets/<namespace>/lang/en_us.json files on the classpath, for minecraft and each loaded mod, with its %s
// arguments filled in; an unknown key shows as the key, as in the game.
package net.minecraft.network.chat;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.fabricmc.loader.api.FabricLoader;

public class Component {
    private static Map<String, String> language;

    private final String text;
    private final Object[] args;
    private final List<Component> siblings = new ArrayList<>();

    private Component(String text, Object[] args) {
        this.text = text;
        this.args = args;
    }

    public static Component literal(String text) {
        return new Component(text, null);
    }

    public static Component empty() {
        return literal("");
    }

    public static Component translatable(String key, Object... args) {
        return new Component(key, args);
    }

    public Component append(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    public Component append(String text) {
        return append(literal(text));
    }

    public String getString() {
        StringBuilder result = new StringBuilder(args == null ? text : translate());
        siblings.forEach(sibling -> result.append(sibling.getString()));
        return result.toString();
    }

    @Override
    public String toString() {
        return getString();
    }

    private String translate() {
        Object[] shown = new Object[args.length];
        for (int index = 0; index < args.length; index++) {
            shown[index] = args[index] instanceof Component component ? component.getString() : String.valueOf(args[index]);
        }
        // String.format throws on a missing argument or a bad pattern, such as %d given text; the
        // game's translation does not throw there.
        return String.format(Locale.ROOT, language().getOrDefault(text, text), shown);
    }

    private static synchronized Map<String, String> language() {
        if (language == null) {
            language = new HashMap<>();
            List<String> namespaces = new ArrayList<>(FabricLoader.getInstance().getModIds());
            namespaces.add(0, "minecraft");
            for (String namespace : namespaces) {
                try (InputStream input = Component.class.getResourceAsStream("/assets/" + namespace + "/lang/en_us.json")) {
                    if (input != null) {
                        language.putAll(new Gson().fromJson(new InputStreamReader(input, StandardCharsets.UTF_8),
                                new TypeToken<Map<String, String>>() { }.getType()));
                    }
                } catch (IOException exception) {
                    throw new UncheckedIOException(exception);
                }
            }
        }
        return language;
    }
}
