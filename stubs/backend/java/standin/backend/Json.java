/*
 * Stand-in for the app's backend (see StandInBackend): small JSON helpers over gson.
 */
package standin.backend;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

final class Json {

    static final Charset UTF8 = StandardCharsets.UTF_8;
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private Json() {
    }

    static JsonElement parse(String text) {
        if (text == null || text.trim().isEmpty()) {
            return null;
        }
        return JsonParser.parseString(text);
    }

    static JsonObject obj(JsonElement e) {
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
    }

    static JsonArray arr(JsonElement e) {
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    /** The first of the keys that holds a non-null value, as a string; null when none does. */
    static String str(JsonObject o, String... keys) {
        JsonElement e = first(o, keys);
        return e == null ? null : e.getAsString();
    }

    /** The first of the keys that holds a number (or a numeric string); def when none does. */
    static double num(JsonObject o, double def, String... keys) {
        JsonElement e = first(o, keys);
        if (e == null || !e.isJsonPrimitive()) {
            return def;
        }
        try {
            return e.getAsDouble();
        } catch (NumberFormatException ex) {
            return def;
        }
    }

    static boolean bool(JsonObject o, boolean def, String... keys) {
        JsonElement e = first(o, keys);
        return e == null || !e.isJsonPrimitive() ? def : e.getAsBoolean();
    }

    private static JsonElement first(JsonObject o, String... keys) {
        if (o == null) {
            return null;
        }
        for (String k : keys) {
            JsonElement e = o.get(k);
            if (e != null && !e.isJsonNull()) {
                return e;
            }
        }
        return null;
    }

    /** Copies each member of from into to, replacing what to held under that name. */
    static JsonObject merge(JsonObject to, JsonObject from) {
        if (from != null) {
            for (String k : from.keySet()) {
                to.add(k, from.get(k).deepCopy());
            }
        }
        return to;
    }
}
