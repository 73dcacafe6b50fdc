/*
 * A note whose constructor replaces the inherited UNDEFINED type with ATTENTION.
 */
package com.example.manualparser.entities.content.descriptors.notes;

public class Attention extends BaseNote {

    public Attention() {
        this.type = NoteType.ATTENTION;
    }

}
