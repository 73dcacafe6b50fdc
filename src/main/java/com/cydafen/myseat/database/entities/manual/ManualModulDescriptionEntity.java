/*
 * Represents one description row that can link to many parents and content kinds at once: a
 * module, a container, a base note, a BBlock, and single paragraph, HypenText, legend, M-legend,
 * ABlock, disp line, punkt enum, def list and text rows. Every link is a nullable foreign column
 * holding only the other row's id. Each link is auto-refreshed, so reading one description pulls
 * in every referenced row as well. The modul and container columns are the back-references that
 * ManualModulEntity.description and ManualModulContainerEntity.instructions collect. Setting one
 * of them and saving is how a description joins those lists.
 */
package com.cydafen.myseat.database.entities.manual;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.UUID;

@DatabaseTable
public class ManualModulDescriptionEntity {
    private static final String FIELD_ID = "id";
    private static final String FIELD_BASE_NOTES = "base_notes";
    private static final String FIELD_CONTAINER = "container";
    private static final String FIELD_MODUL = "modul";
    private static final String FIELD_BBLOCK = "bblock";
    /**
     * The stored column name is this string's value, so changing it changes the schema that
     * existing tables were created with.
     */
    private static final String FIELD_PARAGRAPHS = "paragrahs";
    private static final String FIELD_DISP_ZEILE = "disp_zeile";
    private static final String FIELD_ABLOCKS = "ablocks";
    private static final String FIELD_HYPEN_TEXTS = "hypen_texts";
    private static final String FIELD_LEGENDEMS = "legendems";
    private static final String FIELD_LEGENDES = "legendes";
    private static final String FIELD_PUNKT_ENUMS = "punkt_enums";
    private static final String FIELD_DEFLIST = "deflist";
    private static final String FIELD_ZEILENS = "zeilens";

    /**
     * Setting this and saving makes the row appear in that module's description collection on the
     * module's next read; the loop back here is bounded by ORMLite's auto-refresh level.
     */
    @DatabaseField(columnName = FIELD_MODUL, foreign = true, foreignAutoRefresh = true)
    private ManualModulEntity modul;
    @DatabaseField(columnName = FIELD_ZEILENS, foreign = true, foreignAutoRefresh = true)
    private ManualModulTextTypeEntity zeilens;
    /**
     * Refreshes three levels deep instead of ORMLite's default, so the paragraph's own nested
     * foreign rows are filled when a description is read.
     */
    @DatabaseField(columnName = FIELD_PARAGRAPHS, foreign = true, foreignAutoRefresh = true, maxForeignAutoRefreshLevel = 3)
    private ManualModulParagraphEntity paragraphs;
    /**
     * Same deeper refresh as paragraphs, for the HypenText row and its text link.
     */
    @DatabaseField(columnName = FIELD_HYPEN_TEXTS, foreign = true, foreignAutoRefresh = true, maxForeignAutoRefreshLevel = 3)
    private ManualModulHypenTextEntity hypenTexts;
    /**
     * Back-reference read by ManualModulContainerEntity.instructions; a description with this set
     * is listed as an instruction of that container.
     */
    @DatabaseField(columnName = FIELD_CONTAINER, foreign = true, foreignAutoRefresh = true)
    private ManualModulContainerEntity container;
    /**
     * Links this description to a base note; only the id is stored, and the base note's own
     * collections load eagerly when it is refreshed.
     */
    @DatabaseField(columnName = FIELD_BASE_NOTES, foreign = true, foreignAutoRefresh = true)
    private ManualModulBaseNoteEntity baseNotes;
    @DatabaseField(columnName = FIELD_BBLOCK, foreign = true, foreignAutoRefresh = true)
    private ManualModulBBlockEntity block;
    @DatabaseField(columnName = FIELD_LEGENDES, foreign = true, foreignAutoRefresh = true)
    private ManualModulLegendeEntity legends;
    @DatabaseField(columnName = FIELD_LEGENDEMS, foreign = true, foreignAutoRefresh = true)
    private ManualModulLegendeMEntity legendMs;
    @DatabaseField(columnName = FIELD_ABLOCKS, foreign = true, foreignAutoRefresh = true)
    private ManualModulABlockEntity aBlocks;
    @DatabaseField(columnName = FIELD_DISP_ZEILE, foreign = true, foreignAutoRefresh = true)
    private ManualModulDispZeileEntity dispZeiles;
    @DatabaseField(columnName = FIELD_PUNKT_ENUMS, foreign = true, foreignAutoRefresh = true)
    private ManualModulPunktEnumEntity punktEnums;
    @DatabaseField(columnName = FIELD_DEFLIST, foreign = true, foreignAutoRefresh = true)
    private ManualModulDefListEntity defList;
    /**
     * Random UUID by default; setId can replace it.
     */
    @DatabaseField(columnName = FIELD_ID, dataType = DataType.STRING, id = true)
    private String id = UUID.randomUUID().toString();

    public ManualModulParagraphEntity getParagraphs() {
        return paragraphs;
    }

    public void setParagraphs(ManualModulParagraphEntity paragraphs) {
        this.paragraphs = paragraphs;
    }

    public ManualModulABlockEntity getaBlocks() {
        return aBlocks;
    }

    public void setaBlocks(ManualModulABlockEntity aBlocks) {
        this.aBlocks = aBlocks;
    }

    public ManualModulDispZeileEntity getDispZeiles() {
        return dispZeiles;
    }

    public void setDispZeiles(ManualModulDispZeileEntity dispZeiles) {
        this.dispZeiles = dispZeiles;
    }

    public ManualModulHypenTextEntity getHypenTexts() {
        return hypenTexts;
    }

    public void setHypenTexts(ManualModulHypenTextEntity hypenTexts) {
        this.hypenTexts = hypenTexts;
    }

    public ManualModulPunktEnumEntity getPunktEnums() {
        return punktEnums;
    }

    public void setPunktEnums(ManualModulPunktEnumEntity punktEnums) {
        this.punktEnums = punktEnums;
    }

    public String getId() {
        return id;
    }

    public ManualModulTextTypeEntity getZeilens() {
        return zeilens;
    }

    public void setZeilens(ManualModulTextTypeEntity zeilens) {
        this.zeilens = zeilens;
    }

    public ManualModulBaseNoteEntity getBaseNotes() {
        return baseNotes;
    }

    public void setBaseNotes(ManualModulBaseNoteEntity baseNotes) {
        this.baseNotes = baseNotes;
    }

    public ManualModulLegendeEntity getLegends() {
        return legends;
    }

    public void setLegends(ManualModulLegendeEntity legends) {
        this.legends = legends;
    }

    public ManualModulLegendeMEntity getLegendMs() {
        return legendMs;
    }

    public void setLegendMs(ManualModulLegendeMEntity legendMs) {
        this.legendMs = legendMs;
    }

    /**
     * Replace the key before the row is created, because ORMLite update, refresh and delete all
     * locate the row by this id.
     */
    public void setId(String id) {
        this.id = id;
    }

    public ManualModulEntity getModul() {
        return modul;
    }

    public void setModul(ManualModulEntity modul) {
        this.modul = modul;
    }

    public ManualModulDefListEntity getDefList() {
        return defList;
    }

    public void setDefList(ManualModulDefListEntity defList) {
        this.defList = defList;
    }

    public ManualModulContainerEntity getContainer() {
        return container;
    }

    public void setContainer(ManualModulContainerEntity container) {
        this.container = container;
    }

    public ManualModulBBlockEntity getBlock() {
        return block;
    }

    public void setBlock(ManualModulBBlockEntity block) {
        this.block = block;
    }
}
