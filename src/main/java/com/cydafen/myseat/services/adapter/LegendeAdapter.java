/*
 * Chooses between the two legend row types for a JSON object by its "entityType" tag and lets the
 * context build the chosen class. LegendeMDeserializer registers it for LegendeItem, so each
 * member declared with that type is dispatched here. Any other tag gives null, a missing tag
 * throws JsonParseException, and serialization writes an empty object.
 */
package com.cydafen.myseat.services.adapter;

import com.example.manualparser.entities.content.descriptors.MultipleLegendeRow;
import com.example.manualparser.entities.content.descriptors.SimpleLegendeRow;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class LegendeAdapter<T> implements JsonSerializer<T>, JsonDeserializer<T> {

    /**
     * Name of the discriminator member read from every incoming object.
     */
    private static final String ENTITY_TYPE = "entityType";

    public JsonElement serialize(T object, Type interfaceType,
                                 JsonSerializationContext context) {
        return new JsonObject();
    }

    public T deserialize(JsonElement elem, Type interfaceType,
                         JsonDeserializationContext context) throws JsonParseException {
        JsonObject wrapper = (JsonObject) elem;
        JsonElement element = get(wrapper, ENTITY_TYPE);

        // "simplelegenderow" selects SimpleLegendeRow and "MULTIPLELEGENDEROW" selects
        // MultipleLegendeRow; matching ignores case but not spelling.
        if (compareClass(element, SimpleLegendeRow.class)) {
            return context.deserialize(wrapper, SimpleLegendeRow.class);
        } else if (compareClass(element, MultipleLegendeRow.class)) {
            return context.deserialize(wrapper, MultipleLegendeRow.class);
        } else {
            // Any other tag, including one for a note or block type, yields null.
            return null;
        }
    }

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

    /**
     * The null check turns a missing tag into a JsonParseException that carries the member name.
     */
    private JsonElement get(final JsonObject wrapper, String memberName) {
        final JsonElement elem = wrapper.get(memberName);
        if (elem == null)
            throw new JsonParseException("no '" + memberName
                    + "' member found in what was expected to be an interface wrapper");
        return elem;
    }
}
