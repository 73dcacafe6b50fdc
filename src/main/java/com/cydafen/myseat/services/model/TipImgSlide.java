/*
 * Pairs two lists of image strings for a tip slide, set together by the constructor and each
 * replaceable through a setter.
 */
package com.cydafen.myseat.services.model;

import java.util.List;

public class TipImgSlide {
    private List<String> imageList;
    private List<String> secondaryImageList;

    public TipImgSlide(List<String> imageList, List<String> secondaryImageList) {
        this.imageList = imageList;
        this.secondaryImageList = secondaryImageList;
    }

    public List<String> getImageList() {
        return imageList;
    }

    public void setImageList(List<String> imageList) {
        this.imageList = imageList;
    }

    /**
     * The I6 accessors read and write secondaryImageList; renaming that field would change its
     * Gson key but not these method names.
     */
    public List<String> getI6List() {
        return secondaryImageList;
    }

    public void setI6List(List<String> secondaryImageList) {
        this.secondaryImageList = secondaryImageList;
    }
}
