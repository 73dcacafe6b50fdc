/*
 * Base class for typed notes. It holds an id, ordered paragraph and point lists, and a type, and
 * Gson writes all of them. The type field is package-private and starts as UNDEFINED. Each
 * subclass constructor overwrites it after the field initializers have run, and there is no
 * setter, so the type is fixed by the subclass.
 */
package com.example.manualparser.entities.content.descriptors.notes;

import com.example.manualparser.entities.BaseEntity;
import com.example.manualparser.entities.content.descriptors.BaseDescriptionItem;
import com.example.manualparser.entities.content.descriptors.Paragraph;
import com.example.manualparser.entities.content.descriptors.Punkt;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseNote extends BaseEntity implements BaseDescriptionItem {

    @SerializedName("note_id")
    private String id = "";

    @SerializedName("note_paragraphs")
    private final List<Paragraph> paragraphList = new ArrayList<>();

    @SerializedName("note_punkt")
    private final List<Punkt> punktList = new ArrayList<>();

    @SerializedName("note_type")
    NoteType type = NoteType.UNDEFINED;


    public String getId() {
        return id;
    }

    /**
     * Both list getters return the lists themselves rather than copies, so callers can add to them
     * or clear them.
     */
    public List<Paragraph> getParagraphList() {
        return paragraphList;
    }

    public List<Punkt> getPunktList() {
        return punktList;
    }

    /**
     * Stores the value as given, so a null here replaces the non-null default.
     */
    public void setId(String id) { this.id = id; }

    public void addParagraph(Paragraph paragraph) {
        paragraphList.add(paragraph);
    }

    public void addPunkt(Punkt punkt) {
        punktList.add(punkt);
    }

    public NoteType getType() {
        return type;
    }
}
