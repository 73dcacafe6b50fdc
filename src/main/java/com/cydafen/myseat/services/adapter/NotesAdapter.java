/*
 * Maps a JSON note object to Attention, Caution, EnvironmentNote or Warning according to its
 * "entityType" tag, compared with each simple class name regardless of case, and passes it to the
 * context to build that class. LegendeMDeserializer registers it for BaseNote. A tag outside the
 * four gives null, a missing tag throws JsonParseException, and serializing writes an empty
 * object.
 */
package com.cydafen.myseat.services.adapter;

import com.example.manualparser.entities.content.descriptors.notes.Attention;
import com.example.manualparser.entities.content.descriptors.notes.Caution;
import com.example.manualparser.entities.content.descriptors.notes.EnvironmentNote;
import com.example.manualparser.entities.content.descriptors.notes.Warning;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class NotesAdapter<T> implements JsonSerializer<T>, JsonDeserializer<T> {

    /**
     * Discriminator member expected on every note object.
     */
    private static final String ENTITY_TYPE = "entityType";


    public JsonElement serialize(T object, Type interfaceType,
                                 JsonSerializationContext context) {
        return new JsonObject();
    }

    public T deserialize(JsonElement elem, Type interfaceType,
                         JsonDeserializationContext context) throws JsonParseException {
        // A non-object element, such as an array, fails here with ClassCastException.
        JsonObject wrapper = (JsonObject) elem;
        JsonElement element = get(wrapper, ENTITY_TYPE);

        // Example: {"entityType":"WARNING"} matches Warning after lowercasing, and the whole
        // object is passed on to be built as a Warning.
        if (compareClass(element, Attention.class)) {
            return  context.deserialize(wrapper, Attention.class);
        } else if (compareClass(element, Caution.class)) {
            return  context.deserialize(wrapper, Caution.class);
        } else if (compareClass(element, EnvironmentNote.class)) {
            return  context.deserialize(wrapper, EnvironmentNote.class);
        } else if (compareClass(element, Warning.class)) {
            return  context.deserialize(wrapper, Warning.class);
        }

        // Any unrecognised tag ends here, and the note becomes null.
        return null;
    }

    /**
     * getAsString throws for an object or array tag, so only string or number tags reach the
     * comparison.
     */
    private boolean compareClass(JsonElement element1, Class<?> clazz2) {
        String element = element1.getAsString().toLowerCase();
        String clazz = clazz2.getSimpleName().toLowerCase();
        return element.equalsIgnoreCase(clazz);
    }


    private Type typeForName(final JsonElement typeElem) {
        try {
            return Class.forName(typeElem.getAsString());
        } catch (final ClassNotFoundException e) {
            throw new JsonParseException(e);
        }
    }

    private JsonElement get(final JsonObject wrapper, String memberName) {
        final JsonElement elem = wrapper.get(memberName);
        if (elem == null)
            throw new JsonParseException("no '" + memberName
                    + "' member found in what was expected to be an interface wrapper");
        return elem;
    }
}
