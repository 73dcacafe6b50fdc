/*
 * Deserializes a JSON object into BBlock, Tabelle, LegendeM or Legende by matching its
 * "entityType" tag, ignoring case, against those simple names, then delegates to the context with
 * the chosen class. LegendeMDeserializer registers it for Container, so any member declared as
 * Container passes through here. A tag outside the four returns null, and a missing tag throws
 * JsonParseException.
 */
package com.cydafen.myseat.services.adapter;

import com.example.manualparser.entities.content.Legende;
import com.example.manualparser.entities.content.LegendeM;
import com.example.manualparser.entities.content.container.BBlock;
import com.example.manualparser.entities.content.container.Tabelle;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class InterfaceAdapter<T> implements JsonSerializer<T>, JsonDeserializer<T> {

    public JsonElement serialize(T object, Type interfaceType,
                                 JsonSerializationContext context) {
        // Serialization discards the value and emits an empty JSON object.
        return new JsonObject();
    }

    public T deserialize(JsonElement elem, Type interfaceType,
                         JsonDeserializationContext context) throws JsonParseException {
        // Assumes an object; any other JSON shape fails on this cast.
        JsonObject wrapper = (JsonObject) elem;
        JsonElement element = get(wrapper, "entityType");
        if (compareClass(element, BBlock.class)) {
            return context.deserialize(wrapper, BBlock.class);
        } else if (compareClass(element, Tabelle.class)) {
            return context.deserialize(wrapper, Tabelle.class);
        } else if (compareClass(element, LegendeM.class)) {
            return context.deserialize(wrapper, LegendeM.class);
        } else if (compareClass(element, Legende.class)) {
            return context.deserialize(wrapper, Legende.class);
        }
        // An unmatched tag, for example "Paragraph", produces null for this member rather than an
        // error.
        return null;

    }

    /**
     * Case-insensitive on both sides, so "TABELLE" and "tabelle" both select Tabelle.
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

    /**
     * Turns an absent member into a JsonParseException that names it.
     */
    private JsonElement get(final JsonObject wrapper, String memberName) {
        final JsonElement elem = wrapper.get(memberName);
        if (elem == null)
            throw new JsonParseException("no '" + memberName
                    + "' member found in what was expected to be an interface wrapper");
        return elem;
    }
}
