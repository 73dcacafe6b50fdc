/* Stand-in for the Places compat library (com.google.android.libraries.places.compat), which no registry serves: a place search answering from its own small place list; only the members the app calls. */
package com.google.android.libraries.places.compat;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.CharacterStyle;

import java.text.Normalizer;

/** One search suggestion: a place id with its name and address, the typed words marked. */
public final class AutocompletePrediction {

    private final Place place;
    private final String[] queryWords;

    AutocompletePrediction(Place place, String[] queryWords) {
        this.place = place;
        this.queryWords = queryWords;
    }

    public String getPlaceId() {
        return place.getId();
    }

    /** The place's name, with the parts that match the query in matchStyle. */
    public CharSequence getPrimaryText(CharacterStyle matchStyle) {
        return mark(place.getName().toString(), matchStyle);
    }

    /** The place's address, with the parts that match the query in matchStyle. */
    public CharSequence getSecondaryText(CharacterStyle matchStyle) {
        return mark(place.getAddress().toString(), matchStyle);
    }

    private CharSequence mark(String text, CharacterStyle style) {
        SpannableString spannable = new SpannableString(text);
        if (style == null) {
            return spannable;
        }
        String folded = fold(text);
        for (String word : queryWords) {
            int from = 0;
            int at;
            while (!word.isEmpty() && (at = folded.indexOf(word, from)) >= 0) {
                spannable.setSpan(CharacterStyle.wrap(style), at, at + word.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                from = at + word.length();
            }
        }
        return spannable;
    }

    /** Lower case without accents, the same length as text. */
    static String fold(String text) {
        StringBuilder out = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            String plain = Normalizer.normalize(String.valueOf(text.charAt(i)), Normalizer.Form.NFD);
            out.append(Character.toLowerCase(plain.charAt(0)));
        }
        return out.toString();
    }
}
