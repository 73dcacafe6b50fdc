/*
 * A note whose constructor replaces the inherited UNDEFINED type with ENVIRONMENT.
 */
package com.example.manualparser.entities.content.descriptors.notes;

public class EnvironmentNote extends BaseNote {

    public EnvironmentNote() {
        this.type = NoteType.ENVIRONMENT;
    }

}
