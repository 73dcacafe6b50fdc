/*
 * Holds a list of image strings; ImgSlideDeserializer builds it from JSON and replaces the list
 * through setImages.
 */
package com.cydafen.myseat.services.model;

import java.util.List;

public class ImgSlide {
    private List<String> image;

    public ImgSlide(List<String> image) {
        this.image = image;
    }

    public List<String> getImageList() {
        return image;
    }

    public void setImages(List<String> image) {
        this.image = image;
    }
}
