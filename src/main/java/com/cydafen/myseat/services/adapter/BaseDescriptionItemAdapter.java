/*
 * Gson adapter that turns a JSON object into one of thirteen concrete content types. It reads the
 * object's "entityType" member and matches it, ignoring case, against each class's simple name. On
 * a match it hands the object back to the deserialization context with the concrete class, so
 * nested members are resolved by whatever adapters that Gson instance has registered. An unknown
 * name yields null, and a missing "entityType" throws JsonParseException.
 */
package com.cydafen.myseat.services.adapter;

import com.example.manualparser.entities.content.Legende;
import com.example.manualparser.entities.content.LegendeM;
import com.example.manualparser.entities.content.container.DefListe;
import com.example.manualparser.entities.content.descriptors.ABlock;
import com.example.manualparser.entities.content.descriptors.DispZeile;
import com.example.manualparser.entities.content.descriptors.HyphenText;
import com.example.manualparser.entities.content.descriptors.Paragraph;
import com.example.manualparser.entities.content.descriptors.PunktEnum;
import com.example.manualparser.entities.content.descriptors.Zeilen;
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

public class BaseDescriptionItemAdapter<T> implements JsonSerializer<T>, JsonDeserializer<T> {

    /**
     * Ignores the value and returns an empty JSON object, so none of the item's fields are
     * written.
     */
    public JsonElement serialize(T object, Type interfaceType,
                                 JsonSerializationContext context) {
        return new JsonObject();
    }

    public T deserialize(JsonElement elem, Type interfaceType,
                         JsonDeserializationContext context) throws JsonParseException {
        // The cast assumes a JSON object; an array or primitive here throws ClassCastException
        // before the tag is read.
        JsonObject wrapper = (JsonObject) elem;

        // get throws JsonParseException when the member is absent, so every item must carry a type
        // tag.
        JsonElement element = get(wrapper, "entityType");
        // Names are compared exactly apart from case, so "legendem" selects only LegendeM and
        // "legende" only Legende. The four note types are also dispatched here, not only in
        // NotesAdapter.
        if (compareClass(element, LegendeM.class)) {
            return context.deserialize(wrapper, LegendeM.class);
        } else if (compareClass(element, Legende.class)) {
            return context.deserialize(wrapper, Legende.class);
        } else if (compareClass(element, DefListe.class)) {
            return context.deserialize(wrapper, DefListe.class);
        } else if (compareClass(element, ABlock.class)) {
            return context.deserialize(wrapper, ABlock.class);
        } else if (compareClass(element, DispZeile.class)) {
            return context.deserialize(wrapper, DispZeile.class);
        } else if (compareClass(element, HyphenText.class)) {
            return context.deserialize(wrapper, HyphenText.class);
        } else if (compareClass(element, Paragraph.class)) {
            return context.deserialize(wrapper, Paragraph.class);
        } else if (compareClass(element, PunktEnum.class)) {
            return context.deserialize(wrapper, PunktEnum.class);
        } else if (compareClass(element, Zeilen.class)) {
            return context.deserialize(wrapper, Zeilen.class);
        } else if (compareClass(element, Attention.class)) {
            return context.deserialize(wrapper, Attention.class);
        } else if (compareClass(element, Caution.class)) {
            return context.deserialize(wrapper, Caution.class);
        } else if (compareClass(element, EnvironmentNote.class)) {
            return context.deserialize(wrapper, EnvironmentNote.class);
        } else if (compareClass(element, Warning.class)) {
            return context.deserialize(wrapper, Warning.class);
        }

        // Reached when the tag matches none of the thirteen names, for example "Tabelle"; the
        // caller then gets null for this item instead of an exception.
        return null;

    }

    /**
     * The match ignores case on both sides. getAsString throws for a tag that is an object or
     * array, while a number tag is compared by its text.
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
     * Turns Gson's null for an absent member into a JsonParseException that names the member.
     */
    private JsonElement get(final JsonObject wrapper, String memberName) {
        final JsonElement elem = wrapper.get(memberName);
        if (elem == null)
            throw new JsonParseException("no '" + memberName
                    + "' member found in what was expected to be an interface wrapper");
        return elem;
    }
}
