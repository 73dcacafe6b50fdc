/*
 * Creates a new note of the subclass that matches the given NoteType.
 */
package com.example.manualparser.entities.content.descriptors.notes;

class NoteFactory {
    /**
     * UNDEFINED returns null, and a null type makes the switch throw NullPointerException.
     */
    public static BaseNote getNewNote(NoteType type) {
        switch (type) {
            case CAUTION: return new Caution();
            case WARNING: return new Warning();
            case ENVIRONMENT: return new EnvironmentNote();
            case ATTENTION: return new Attention();
            case UNDEFINED: break;
        }
        return null;
    }
}
