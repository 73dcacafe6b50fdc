/*
 * The kinds of note. UNDEFINED is BaseNote's default and has no subclass of its own.
 */
package com.example.manualparser.entities.content.descriptors.notes;

public enum NoteType {
    ATTENTION,
    CAUTION,
    WARNING,
    ENVIRONMENT,
    UNDEFINED
}
