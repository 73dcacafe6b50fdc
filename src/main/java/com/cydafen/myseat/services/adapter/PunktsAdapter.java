/*
 * Resolves a point entry to PunktK or Punkt by its "entityType" tag, matched against the simple
 * class names without regard to case. PunktK goes back through the context. Punkt is parsed by a
 * bare Gson with no registered adapters, so its own nested fields get only default reflective
 * binding. Unknown tags return null, and serializing yields an empty object.
 */
package com.cydafen.myseat.services.adapter;

import com.example.manualparser.entities.content.descriptors.Punkt;
import com.example.manualparser.entities.content.descriptors.PunktK;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class PunktsAdapter<T> implements JsonSerializer<T>, JsonDeserializer<T>  {
    /**
     * Discriminator member read from each incoming point object.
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

        // Parse failures for either type are printed and rethrown. A missing "entityType"
        // is checked before this block and still throws.
        try {
            // compareClass sits inside the try, so a tag that is an object or array makes
            // getAsString throw, and that is rethrown as JsonParseException.
            if (compareClass(element, PunktK.class)) {
                return context.deserialize(wrapper, PunktK.class);
            } else if (compareClass(element, Punkt.class)) {
                // A plain Gson avoids recursing into this adapter for Punkt itself
                Gson gson = new GsonBuilder().create();
                // elem and wrapper are the same object, so the full JSON, tag included, is parsed
                // as a Punkt.
                return (T) gson.fromJson(elem, Punkt.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new JsonParseException(e);
        }

        // Reached only when the tag is neither name, for example "Paragraph"; no exception is
        // raised.
        return null;
    }


    private JsonElement get(final JsonObject wrapper, String memberName) {
        final JsonElement elem = wrapper.get(memberName);
        if (elem == null)
            throw new JsonParseException("no '" + memberName
                    + "' member found in what was expected to be an interface wrapper");
        return elem;
    }

    /**
     * Matching is exact apart from case, so "PunktK" never selects Punkt even though one name
     * begins with the other.
     */
    private boolean compareClass(JsonElement element1, Class<?> clazz2) {
        String element = element1.getAsString().toLowerCase();
        String clazz = clazz2.getSimpleName().toLowerCase();
        return element.equalsIgnoreCase(clazz);
    }
}
