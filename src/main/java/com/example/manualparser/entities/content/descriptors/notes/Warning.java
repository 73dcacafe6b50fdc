/*
 * A note whose constructor replaces the inherited UNDEFINED type with WARNING.
 */
package com.example.manualparser.entities.content.descriptors.notes;

public class Warning extends  BaseNote{

    public Warning() {
        this.type = NoteType.WARNING;
    }

}
