/*
 * Custom Gson deserializer that builds a TipImgSlide from two independent keys, "imageList" and
 * "i6". Both lists start empty, so a missing key never leaves null. deserialize calls
 * parseImageList first and passes its result to parseSecondaryImageList, so an early return from
 * the first parser still lets the second run. Both parsers share one rule: an array becomes a list
 * of strings, a single value becomes a one-element list, and null or absent leaves the empty list.
 */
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

public class ImgTipSlideDeserializer implements JsonDeserializer<TipImgSlide> {

    private static final String IMAGE_LIST = "imageList";
    private static final String SECONDARY_IMAGE_LIST = "i6";

    @Override
    public TipImgSlide deserialize(JsonElement jsonElement, Type type,
                               JsonDeserializationContext context) throws JsonParseException {

        ArrayList<String> imageList = new ArrayList<>();
        ArrayList<String> secondaryImageList = new ArrayList<>();

        // The empty lists are passed to the constructor and then set again through the setters, so
        // both slots hold these lists before parsing starts.
        TipImgSlide imgSlide = new TipImgSlide(imageList, secondaryImageList);

        imgSlide.setImageList(imageList);
        imgSlide.setI6List(secondaryImageList);

        JsonObject jsonObject = jsonElement.getAsJsonObject();
        // For {"imageList":["a","b"],"i6":"c"} the image list is a new ["a","b"] from Gson, while
        // "c" is added to the original secondary list, giving ["c"].
        return parseSecondaryImageList(parseImageList(imgSlide, imageList, jsonObject),
                secondaryImageList, jsonObject);
    }

    private TipImgSlide parseSecondaryImageList(TipImgSlide imgSlide,
                                                  ArrayList<String> imageList,
                                                  JsonObject jsonObject) {
        // A missing or JSON-null "i6" returns early with the secondary list left as the empty list
        // set in deserialize.
        if (jsonObject.has(SECONDARY_IMAGE_LIST)) {
            JsonElement element = jsonObject.get(SECONDARY_IMAGE_LIST);
            if (element == null || element.isJsonNull()) {
                return imgSlide;
            }

            if (element.isJsonArray()) {
                Gson gson = new Gson();
                // Reassigns only the local parameter to the list Gson creates; setI6List below is
                // what places it on the slide.
                imageList = gson.fromJson(element, new TypeToken<List<String>>() {
                }.getType());
            } else {
                // A scalar is added to the list already held by the slide, and setI6List then sets
                // that same list again.
                imageList.add(element.getAsString());
            }

            imgSlide.setI6List(imageList);
        }
        return imgSlide;
    }

    private TipImgSlide parseImageList(TipImgSlide imgSlide,
                                         ArrayList<String> imageList,
                                         JsonObject jsonObject) {
        // Same rule as the secondary parser, applied to "imageList"; an early return here still
        // lets deserialize go on to parse "i6".
        if (jsonObject.has(IMAGE_LIST)) {
            JsonElement element = jsonObject.get(IMAGE_LIST);
            if (element == null || element.isJsonNull()) {
                return imgSlide;
            }

            if (element.isJsonArray()) {
                Gson gson = new Gson();
                // A fresh Gson parses the array, so this deserializer is not invoked again for the
                // inner strings.
                imageList = gson.fromJson(element, new TypeToken<List<String>>() {
                }.getType());
            } else {
                imageList.add(element.getAsString());
            }

            imgSlide.setImageList(imageList);
        }
        return imgSlide;
    }
}
