/*
 * Represents one legend item that links to an owning legend or M-legend, to a text row and to a
 * punkt enum, and carries an eagerly loaded collection of paragraphs. Reading an item
 * auto-refreshes all four single links and runs the paragraph query at once. One read can
 * therefore touch several tables. The id defaults to a random UUID string per instance.
 */
package com.cydafen.myseat.database.entities.manual;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Collection;
import java.util.UUID;

@DatabaseTable
public class ManualModulLegendItemEntity {
    private static final String FIELD_ID = "id";
    private static final String FIELD_TEXT = "text";
    private static final String FIELD_PARAGRAHPS = "paragraphs";
    private static final String FIELD_PUNKT_ENUM = "punkt_enum";
    private static final String FIELD_LEGEND = "legend";
    private static final String FIELD_LEGENDM = "legendm";

    /**
     * legend and legendM are separate foreign columns for the two legend kinds; an unset one stays
     * null and stores no id.
     */
    @DatabaseField(columnName = FIELD_LEGEND, foreign = true, foreignAutoRefresh = true)
    private ManualModulLegendeEntity legend;
    @DatabaseField(columnName = FIELD_LEGENDM, foreign = true, foreignAutoRefresh = true)
    private ManualModulLegendeMEntity legendM;
    /**
     * Only the text row's id is stored; its content is reloaded whenever the item is read.
     */
    @DatabaseField(columnName = FIELD_TEXT, foreign = true, foreignAutoRefresh = true)
    private ManualModulTextTypeEntity text;
    /**
     * Filled during the read from the paragraph table; ORMLite builds this query from a foreign
     * field of this type in ManualModulParagraphEntity.
     */
    @ForeignCollectionField(columnName = FIELD_PARAGRAHPS, eager = true)
    private Collection<ManualModulParagraphEntity> paragraphs;
    /**
     * Auto-refreshed link to a punkt enum row; null when the item has none.
     */
    @DatabaseField(columnName = FIELD_PUNKT_ENUM, foreign = true, foreignAutoRefresh = true)
    private ManualModulPunktEnumEntity punktEnum;
    /**
     * Random UUID key per new instance, with no setter, so the generated value is the key the row
     * is created with.
     */
    @DatabaseField(columnName = FIELD_ID, dataType = DataType.STRING, id = true)
    private String id = UUID.randomUUID().toString();

    public Collection<ManualModulParagraphEntity> getParagraphs() {
        return paragraphs;
    }

    public void setParagraphs(Collection<ManualModulParagraphEntity> paragraphs) {
        this.paragraphs = paragraphs;
    }

    public ManualModulPunktEnumEntity getPunktEnum() {
        return punktEnum;
    }

    public void setPunktEnum(ManualModulPunktEnumEntity punktEnum) {
        this.punktEnum = punktEnum;
    }

    public ManualModulLegendeEntity getLegend() {
        return legend;
    }

    public void setLegend(ManualModulLegendeEntity legend) {
        this.legend = legend;
    }

    public ManualModulLegendeMEntity getLegendM() {
        return legendM;
    }

    public void setLegendM(ManualModulLegendeMEntity legendM) {
        this.legendM = legendM;
    }

    public ManualModulTextTypeEntity getText() {
        return text;
    }

    public void setText(ManualModulTextTypeEntity text) {
        this.text = text;
    }
}
