/*
 * Maps one ORMLite table row that ties a note id and a type string to an optional parent
 * description and to two child collections, paragraphs and punkts. Reading a row through a DAO
 * does two things: it fills the description by auto-refresh, and it loads both collections from
 * their child tables at once. The caller therefore gets a populated object without further
 * queries. Each new instance starts with a random UUID string as its key, and a loaded row's
 * stored key replaces it.
 */
package com.cydafen.myseat.database.entities.manual;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Collection;
import java.util.UUID;

@DatabaseTable
public class ManualModulBaseNoteEntity {
    private static final String FIELD_ID = "id";
    private static final String FIELD_PARAGRAPHS = "paragraphs";
    private static final String FIELD_PUNKTS = "punkts";
    private static final String FIELD_NOTE_TYPE = "type";
    private static final String FIELD_NOTE_ID = "note_id";
    private static final String FIELD_DESCRIPTION = "description";

    /**
     * Only the description's id is stored in this column; foreignAutoRefresh makes ORMLite query
     * the description table for its other fields whenever this row is read.
     */
    @DatabaseField(columnName = FIELD_DESCRIPTION, foreign = true, foreignAutoRefresh = true)
    private ManualModulDescriptionEntity descriptionEntity;
    @DatabaseField(columnName = FIELD_NOTE_ID, dataType = DataType.STRING)
    private String noteId;
    @DatabaseField(columnName = FIELD_NOTE_TYPE, dataType = DataType.STRING)
    private String type;
    /**
     * A foreign collection adds no column to this table; eager = true makes ORMLite run the child
     * query while this row is read instead of on first iteration.
     */
    @ForeignCollectionField(columnName = FIELD_PARAGRAPHS, eager = true)
    private Collection<ManualModulParagraphEntity> paragraphs;
    @ForeignCollectionField(columnName = FIELD_PUNKTS, eager = true)
    private Collection<ManualModulPunktEntity> punkts;
    /**
     * Primary key; distinct new instances get distinct random keys, so setId is only needed when
     * an existing key must be reused.
     */
    @DatabaseField(columnName = FIELD_ID, dataType = DataType.STRING, id = true)
    private String id = UUID.randomUUID().toString();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Collection<ManualModulParagraphEntity> getParagraphs() {
        return paragraphs;
    }

    public void setParagraphs(Collection<ManualModulParagraphEntity> paragraphs) {
        this.paragraphs = paragraphs;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Collection<ManualModulPunktEntity> getPunkts() {
        return punkts;
    }

    public void setPunkts(Collection<ManualModulPunktEntity> punkts) {
        this.punkts = punkts;
    }

    public String getNoteId() {
        return noteId;
    }

    public void setNoteId(String noteId) {
        this.noteId = noteId;
    }

    public ManualModulDescriptionEntity getDescriptionEntity() {
        return descriptionEntity;
    }

    public void setDescriptionEntity(ManualModulDescriptionEntity descriptionEntity) {
        this.descriptionEntity = descriptionEntity;
    }
}
