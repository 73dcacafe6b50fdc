/*
 * Immutable holder for one place suggestion's id, title and description, whose toString yields the
 * description so list widgets can display it directly.
 */
package com.cydafen.myseat.database.entities;

public class PlaceAutocomplete {

    public final CharSequence placeId;
    public final CharSequence description;
    public final CharSequence title;

    public PlaceAutocomplete(CharSequence placeId, CharSequence title, CharSequence description) {
        this.placeId = placeId;
        this.description = description;
        this.title = title;
    }

    @Override
    public String toString() {
        // Throws NullPointerException when description is null.
        return description.toString();
    }

}
