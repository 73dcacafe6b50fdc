/* Stand-in for the Places compat library (com.google.android.libraries.places.compat), which no registry serves: a place search answering from its own small place list; only the members the app calls. */
package com.google.android.libraries.places.compat;

/** Restricts a prediction search to kinds of place; the app passes none. */
public final class AutocompleteFilter {

    private AutocompleteFilter() {
    }
}
