/*
 * A note whose constructor replaces the inherited UNDEFINED type with CAUTION.
 */
package com.example.manualparser.entities.content.descriptors.notes;

public class Caution extends BaseNote {

    public Caution() {
        this.type = NoteType.CAUTION;
    }

}
