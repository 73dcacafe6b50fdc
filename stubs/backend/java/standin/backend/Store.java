/*
 * Stand-in for the app's backend (see StandInBackend): what the app posts, kept in memory per
 * signed-in user (the subject of the access token): named collections of JSON documents by id
 * (vehicles by VIN, expenses, trips, POIs, devices, accident reports, bookings...) and single
 * documents (customer, settings, avatar).
 */
package standin.backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import com.google.gson.JsonObject;

final class Store {

    final Seed seed;
    private final Identity identity;
    private final Map<String, User> users = new LinkedHashMap<>();
    private final AtomicLong ids = new AtomicLong(1000);

    static final class User {
        final String subject;
        private final Map<String, JsonObject> documents = new LinkedHashMap<>();
        private final Map<String, Map<String, JsonObject>> collections = new LinkedHashMap<>();

        User(String subject) {
            this.subject = subject;
        }

        synchronized JsonObject doc(String name) {
            return documents.get(name);
        }

        synchronized void putDoc(String name, JsonObject value) {
            if (value == null) {
                documents.remove(name);
            } else {
                documents.put(name, value);
            }
        }

        /** The collection of that name (kept in insertion order), made on first use. */
        synchronized Map<String, JsonObject> col(String name) {
            return collections.computeIfAbsent(name, k -> new LinkedHashMap<>());
        }

        synchronized List<JsonObject> list(String name) {
            return new ArrayList<>(col(name).values());
        }
    }

    Store(Seed seed, Identity identity) {
        this.seed = seed;
        this.identity = identity;
    }

    synchronized User user(String subject) {
        return users.computeIfAbsent(subject, User::new);
    }

    /** What the app posted to a collection, over all users. */
    synchronized List<JsonObject> posted(String name) {
        List<JsonObject> all = new ArrayList<>();
        for (User user : users.values()) {
            all.addAll(user.list(name));
        }
        return all;
    }

    String newId() {
        return Long.toString(ids.incrementAndGet());
    }

    synchronized void clear() {
        users.clear();
        seed.clearOverrides();
        identity.clear();
    }
}
