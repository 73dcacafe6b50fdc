/*
 * Stand-in for the app's backend (see StandInBackend): the seed data file
 * (standin-backend/seed.json on the class path: countries, languages, features, texts, dealers,
 * offers, vehicle catalogue and manuals, mapping tables, identity users and clients...).
 * "{base}" in any string of it becomes the server's base URL, "{origin}" the same without its
 * closing "/".
 */
package standin.backend;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

final class Seed {

    static final String DIR = "standin-backend/";

    private final JsonObject root;
    private final String baseUrl;
    /** Sections replaced while the server runs (see StandInBackend.configure). */
    private final Map<String, JsonElement> overrides = new java.util.concurrent.ConcurrentHashMap<>();

    private Seed(JsonObject root, String baseUrl) {
        this.root = root;
        this.baseUrl = baseUrl;
    }

    static Seed load(String baseUrl) {
        byte[] bytes = resource("seed.json");
        if (bytes == null) {
            throw new IllegalStateException("seed data " + DIR + "seed.json not on the class path");
        }
        JsonElement root = Json.parse(new String(bytes, Json.UTF8));
        return new Seed(root.getAsJsonObject(), baseUrl);
    }

    /** A file of standin-backend/ on the class path, or null. */
    static byte[] resource(String name) {
        if (name.contains("..")) {
            return null;
        }
        try (InputStream in = Seed.class.getClassLoader().getResourceAsStream(DIR + name)) {
            if (in == null) {
                return null;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        } catch (IOException e) {
            return null;
        }
    }

    /** A copy of a top-level section, with {base} filled in; null when the file has none. */
    JsonElement get(String section) {
        JsonElement e = overrides.containsKey(section) ? overrides.get(section) : root.get(section);
        return e == null ? null : fill(e.deepCopy());
    }

    void override(String section, JsonElement value) {
        overrides.put(section, value);
    }

    void clearOverrides() {
        overrides.clear();
    }

    JsonObject object(String section) {
        JsonObject o = Json.obj(get(section));
        return o != null ? o : new JsonObject();
    }

    JsonArray array(String section) {
        return Json.arr(get(section));
    }

    /** The member of section (an object) for key, or else its "default" member. */
    JsonElement byKey(String section, String key) {
        JsonObject o = object(section);
        if (key != null) {
            for (Map.Entry<String, JsonElement> e : o.entrySet()) {
                if (e.getKey().equalsIgnoreCase(key)) {
                    return e.getValue();
                }
            }
        }
        return o.get("default");
    }

    private JsonElement fill(JsonElement e) {
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> m : e.getAsJsonObject().entrySet()) {
                m.setValue(fill(m.getValue()));
            }
        } else if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) {
                a.set(i, fill(a.get(i)));
            }
        } else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            String s = e.getAsString();
            if (s.contains("{base}") || s.contains("{origin}")) {
                return new JsonPrimitive(s.replace("{base}", baseUrl).replace("{origin}", baseUrl.replaceAll("/$", "")));
            }
        }
        return e;
    }
}
