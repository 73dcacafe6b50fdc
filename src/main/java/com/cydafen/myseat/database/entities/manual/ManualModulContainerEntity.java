/*
 * Groups, under one parent module, single references to a BBlock, a legend, an M-legend and a
 * table, plus an eagerly loaded list of description rows used as instructions. The instructions
 * are the ManualModulDescriptionEntity rows whose container column holds this id, so saving a
 * description after setContainer(this) is what adds one. ManualModulEntity lists its containers
 * through this class's modul column. Module, container and description therefore form a loop that
 * ORMLite loading walks from either side until its refresh limits stop it.
 */
package com.cydafen.myseat.database.entities.manual;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Collection;
import java.util.UUID;

@DatabaseTable
public class ManualModulContainerEntity {
    private static final String FIELD_ID = "id";
    private static final String FIELD_BBLOCKS = "bblocks";
    private static final String FIELD_LEGENDS = "legends";
    private static final String FIELD_LEGENDEMS = "legendms";
    private static final String FIELD_TABELLES = "tabelles";
    private static final String FIELD_INSTRUCTIONS = "instructions";
    private static final String FIELD_MODUL = "modul";

    /**
     * Refreshes up to three levels deep instead of ORMLite's default, so a container read on its
     * own reaches further into the module's foreign fields; this column is also what fills
     * ManualModulEntity.getContainer.
     */
    @DatabaseField(columnName = FIELD_MODUL, foreign = true, foreignAutoRefresh = true, maxForeignAutoRefreshLevel = 3)
    private ManualModulEntity modul;
    /**
     * Each of these single links stores only the other row's id and is reloaded in full whenever
     * this container is read; an unset link stays null.
     */
    @DatabaseField(columnName = FIELD_BBLOCKS, foreign = true, foreignAutoRefresh = true)
    private ManualModulBBlockEntity blocks;
    @DatabaseField(columnName = FIELD_LEGENDS, foreign = true, foreignAutoRefresh = true)
    private ManualModulLegendeEntity legends;
    @DatabaseField(columnName = FIELD_LEGENDEMS, foreign = true, foreignAutoRefresh = true)
    private ManualModulLegendeMEntity legendMs;
    @DatabaseField(columnName = FIELD_TABELLES, foreign = true, foreignAutoRefresh = true)
    private ManualModulTabelleEntity tabelles;
    /**
     * Filled from ManualModulDescriptionEntity rows whose container column points here; the
     * columnName only names the collection and creates no column.
     */
    @ForeignCollectionField(columnName = FIELD_INSTRUCTIONS, eager = true)
    private Collection<ManualModulDescriptionEntity> instructions;
    /**
     * Random UUID key per new instance; there is no setter, so the generated value is the key the
     * row is created with.
     */
    @DatabaseField(columnName = FIELD_ID, dataType = DataType.STRING, id = true)
    private String id = UUID.randomUUID().toString();

    public ManualModulBBlockEntity getBlocks() {
        return blocks;
    }

    public void setBlocks(ManualModulBBlockEntity blocks) {
        this.blocks = blocks;
    }

    public Collection<ManualModulDescriptionEntity> getInstructions() {
        return instructions;
    }

    public void setInstructions(Collection<ManualModulDescriptionEntity> instructions) {
        this.instructions = instructions;
    }

    public ManualModulTabelleEntity getTabelles() {
        return tabelles;
    }

    public void setTabelles(ManualModulTabelleEntity tabelles) {
        this.tabelles = tabelles;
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

    public ManualModulEntity getModul() {
        return modul;
    }

    public void setModul(ManualModulEntity modul) {
        this.modul = modul;
    }
}
