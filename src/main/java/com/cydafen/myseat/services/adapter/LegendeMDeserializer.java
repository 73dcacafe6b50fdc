/*
 * Deserializes a LegendeM by building a separate Gson that knows the five polymorphic base types
 * used inside it: Container, BaseDescriptionItem, LegendeItem, BaseNote and Punkt. Each one is
 * mapped to the adapter that picks a concrete class from the "entityType" tag.
 */
package com.cydafen.myseat.services.adapter;

import com.example.manualparser.entities.content.LegendeM;
import com.example.manualparser.entities.content.container.Container;
import com.example.manualparser.entities.content.descriptors.BaseDescriptionItem;
import com.example.manualparser.entities.content.descriptors.LegendeItem;
import com.example.manualparser.entities.content.descriptors.Punkt;
import com.example.manualparser.entities.content.descriptors.notes.BaseNote;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class LegendeMDeserializer implements JsonDeserializer<LegendeM> {



    @Override
    public LegendeM deserialize(JsonElement element, Type type, JsonDeserializationContext context) throws JsonParseException {
        // The Gson is rebuilt on every call, and the incoming context is not used. It has no
        // adapter for LegendeM itself, so the top level is bound reflectively rather than by this
        // class, while nested fields of the five registered types dispatch through their adapters.
        Gson gson =
                new GsonBuilder().registerTypeAdapter(Container.class, new InterfaceAdapter<Container>())
                        .registerTypeAdapter(BaseDescriptionItem.class, new BaseDescriptionItemAdapter<BaseDescriptionItem>())
                        .registerTypeAdapter(LegendeItem.class, new LegendeAdapter<LegendeItem>())
                        .registerTypeAdapter(BaseNote.class, new NotesAdapter<BaseNote>())
                        .registerTypeAdapter(Punkt.class, new PunktsAdapter<Punkt>()).create();
        return gson.fromJson(element, LegendeM.class);
    }
}
