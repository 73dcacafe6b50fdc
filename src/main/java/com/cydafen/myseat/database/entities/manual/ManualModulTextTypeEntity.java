/*
 * Maps one ORMLite row holding a piece of manual text: the raw content string, a type string,
 * three eagerly loaded child collections (symbols, circles, link sections) and nine foreign
 * columns that tie the text to the element that contains it. The id comes from a random UUID at
 * construction, and ORMLite overwrites it with the stored value when it loads a row. The owner
 * links have setters only, so code here writes them but never reads them back. getHtmlContent
 * turns the stored content into styled text for display.
 */
package com.cydafen.myseat.database.entities.manual;

import android.os.Build;
import android.text.Html;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Collection;
import java.util.UUID;

/**
 * A styled text of the manual: its content (HTML) with the symbols, circled numbers and links
 * placed in it. The row points back at whichever element holds it.
 */
@DatabaseTable
public class ManualModulTextTypeEntity {
    /**
     * Column names used by the annotations below; renaming one changes the table's schema.
     */
    private static final String FIELD_ID = "id";
    private static final String FIELD_CONTENT = "content";
    private static final String FIELD_TYPE = "type";
    private static final String FIELD_SYMBOLS = "symbols";
    private static final String FIELD_CIRCLES = "circles";
    private static final String FIELD_LINK_SECTIONS = "link_sections";
    private static final String FIELD_MODUL = "modul";
    private static final String FIELD_MANUAL_MODUL_IMAGE_ENTITY = "image";
    private static final String FIELD_MANUAL_MODUL_PARAGRAPH_ENTITY = "paragraph";
    private static final String FIELD_MANUAL_MODUL_HYPEN_TEXT_ENTITY = "hypen_text";
    private static final String FIELD_MANUAL_MODUL_BBLOCK_ENTITY = "bblock";
    private static final String FIELD_MANUAL_MODUL_LEGENDE_MENTITY = "legendem";
    private static final String FIELD_LEGEND_ITEM_ENTITY = "legend_item";
    private static final String FIELD_PUNKT_ENUM = "punkt_enum";
    private static final String FIELD_DEF_LIST = "deflist";

    /**
     * Every new instance, including those ORMLite creates while loading, starts with a fresh UUID
     * that the loaded column then replaces; there is no setter, so callers cannot choose the key.
     */
    @DatabaseField(columnName = FIELD_ID, id = true)
    private String id = UUID.randomUUID().toString();
    @DatabaseField(columnName = FIELD_CONTENT)
    private String content;
    @DatabaseField(columnName = FIELD_TYPE)
    private String type;
    /**
     * With eager = true, ORMLite fills these children whenever this row is loaded. It finds them
     * through a foreign field of this type in each child class.
     */
    @ForeignCollectionField(columnName = FIELD_SYMBOLS, eager = true)
    private Collection<ManualModulTextSymbolEntity> symbols;
    @ForeignCollectionField(columnName = FIELD_CIRCLES, eager = true)
    private Collection<ManualModulTextCircleEntity> circles;
    @ForeignCollectionField(columnName = FIELD_LINK_SECTIONS, eager = true)
    private Collection<ManualModulLinkSectionEntity> linkSections;
    /**
     * A foreign column stores only the owner's id; on load the owner object has just its id set
     * unless it is refreshed.
     */
    @DatabaseField(columnName = FIELD_MODUL, foreign = true)
    private ManualModulEntity modul;
    /**
     * Each owner kind has its own nullable column. Nothing in this class requires exactly one of
     * them to be set.
     */
    @DatabaseField(columnName = FIELD_MANUAL_MODUL_IMAGE_ENTITY, foreign = true)
    private ManualModulImageEntity manualModulImageEntity;
    @DatabaseField(columnName = FIELD_MANUAL_MODUL_PARAGRAPH_ENTITY, foreign = true)
    private ManualModulParagraphEntity manualModulParagraphEntity;
    @DatabaseField(columnName = FIELD_MANUAL_MODUL_HYPEN_TEXT_ENTITY, foreign = true)
    private ManualModulHypenTextEntity manualModulHypenTextEntity;
    @DatabaseField(columnName = FIELD_MANUAL_MODUL_BBLOCK_ENTITY, foreign = true)
    private ManualModulBBlockEntity manualModulBBlockEntity;
    @DatabaseField(columnName = FIELD_MANUAL_MODUL_LEGENDE_MENTITY, foreign = true)
    private ManualModulLegendeMEntity manualModulLegendeMEntity;
    @DatabaseField(columnName = FIELD_LEGEND_ITEM_ENTITY, foreign = true)
    private ManualModulLegendItemEntity legendItemEntity;
    @DatabaseField(columnName = FIELD_PUNKT_ENUM, foreign = true)
    private ManualModulPunktEnumEntity punktEnum;
    @DatabaseField(columnName = FIELD_DEF_LIST, foreign = true)
    private ManualModulDefListEntity defList;

    public String getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Collection<ManualModulTextSymbolEntity> getSymbols() {
        return symbols;
    }

    public void setSymbols(Collection<ManualModulTextSymbolEntity> symbols) {
        this.symbols = symbols;
    }

    public Collection<ManualModulTextCircleEntity> getCircles() {
        return circles;
    }

    public void setCircles(Collection<ManualModulTextCircleEntity> circles) {
        this.circles = circles;
    }

    public Collection<ManualModulLinkSectionEntity> getLinkSections() {
        return linkSections;
    }

    public void setLinkSections(Collection<ManualModulLinkSectionEntity> linkSections) {
        this.linkSections = linkSections;
    }

    public void setModul(ManualModulEntity modul) {
        this.modul = modul;
    }

    public void setManualModulImageEntity(ManualModulImageEntity manualModulImageEntity) {
        this.manualModulImageEntity = manualModulImageEntity;
    }

    public void setManualModulParagraphEntity(ManualModulParagraphEntity manualModulParagraphEntity) {
        this.manualModulParagraphEntity = manualModulParagraphEntity;
    }

    public void setManualModulHypenTextEntity(ManualModulHypenTextEntity manualModulHypenTextEntity) {
        this.manualModulHypenTextEntity = manualModulHypenTextEntity;
    }

    public void setManualModulBBlockEntity(ManualModulBBlockEntity manualModulBBlockEntity) {
        this.manualModulBBlockEntity = manualModulBBlockEntity;
    }

    public void setManualModulLegendeMEntity(ManualModulLegendeMEntity manualModulLegendeMEntity) {
        this.manualModulLegendeMEntity = manualModulLegendeMEntity;
    }

    public void setLegendItemEntity(ManualModulLegendItemEntity legendItemEntity) {
        this.legendItemEntity = legendItemEntity;
    }

    public void setPunktEnum(ManualModulPunktEnumEntity punktEnum) {
        this.punktEnum = punktEnum;
    }

    public void setDefList(ManualModulDefListEntity defList) {
        this.defList = defList;
    }

    /**
     * The content with its HTML markup rendered.
     */
    public CharSequence getHtmlContent() {
        // Null content gives null rather than empty text, so callers must handle null.
        if (content == null) return null;
        // The two-argument fromHtml exists only from API 24. FROM_HTML_MODE_LEGACY keeps the older
        // rendering, so both branches produce the same result.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(content, Html.FROM_HTML_MODE_LEGACY);
        }
        return Html.fromHtml(content);
    }
}
