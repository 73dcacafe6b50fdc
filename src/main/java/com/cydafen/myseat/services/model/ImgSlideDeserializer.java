package com.cydafen.myseat.services.model;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Custom Gson deserializer that always yields an ImgSlide, even when the "imageList" key is
 * missing or JSON null. An array value becomes a list of strings and a single value becomes a
 * one-element list. It must be registered with a Gson instance to be used.
 */
public class ImgSlideDeserializer implements JsonDeserializer<ImgSlide> {
    private static final String IMAGE_LIST = "imageList";

    @Override
    public ImgSlide deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext context) throws JsonParseException {
        // Starting with an empty list means a missing or null key gives an empty list, never null.
        List<String> imageList = new ArrayList<>();
        ImgSlide imgSlide = new ImgSlide(imageList);

        // Expects a JSON object; any other element type fails here.
        JsonObject jsonObject = jsonElement.getAsJsonObject();
        if (jsonObject.has(IMAGE_LIST)) {
            JsonElement element = jsonObject.get(IMAGE_LIST);
            if (element == null || element.isJsonNull()) {
                return imgSlide;
            }

            if (element.isJsonArray()) {
                Gson gson = new Gson();
                // Uses a fresh Gson rather than the context, so this registered deserializer is
                // not re-entered for the inner strings. The result is a new list that replaces the
                // empty one through setImages.
                imageList = gson.fromJson(element, new TypeToken<List<String>>() {
                }.getType());
            } else {
                // A scalar value is wrapped, so "imageList": "a.png" gives ["a.png"].
                imageList.add(element.getAsString());
            }

            imgSlide.setImages(imageList);
        }
        return imgSlide;
    }
}
