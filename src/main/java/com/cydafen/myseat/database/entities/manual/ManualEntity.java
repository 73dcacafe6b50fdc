/*
 * Describes a vehicle's manual as an ORMLite row whose key is set by the code, with columns for
 * the XML URLs and the interactive flag. The four collections are foreign collections that are
 * loaded eagerly from child tables each time a manual is read, and hotspotPdfData is a single
 * ManualUrlEntity that is loaded with it. Child rows are saved through their own tables with their
 * link set to this manual; the setters here only replace the values held in memory.
 */
package com.cydafen.myseat.database.entities.manual;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Collection;

/**
 * A vehicle's manual, keyed by the VIN. Its Teils, PDF URLs, hotspot images and multimedia
 * videos are rows of their own tables that point back here.
 */
@DatabaseTable
public class ManualEntity {
    private static final String FIELD_ID = "id";
    private static final String FIELD_TEILS = "teils";
    private static final String FIELD_MANUAL_URLS = "manual_urls";
    private static final String FIELD_MANUAL_XML_URL = "manual_xml_url";
    private static final String FIELD_HAS_INTERACTIVE_VERSION = "has_interactive_version";
    private static final String FIELD_HOTSPOT_IMAGES = "hotspot_images";
    private static final String FIELD_HOTSPOT_PDF_DATA = "hotspot_pdf_data";
    private static final String FIELD_HOTSPOT_XML_URL = "hotspot_xml_url";
    private static final String FIELD_MULTIMEDIA_VIDEOS = "multimedia_videos";

    /**
     * Supplied by the code (id = true), not generated, so saving two manuals with the same id
     * points at the same row.
     */
    @DatabaseField(columnName = FIELD_ID, id = true)
    private String id;
    /**
     * All four collections are eager, so one read of a manual runs at least five extra queries:
     * one per collection, plus the refresh of hotspotPdfData, plus whatever the children load for
     * themselves.
     */
    @ForeignCollectionField(columnName = FIELD_TEILS, eager = true)
    private Collection<ManualTeilEntity> teils;
    @ForeignCollectionField(columnName = FIELD_MANUAL_URLS, eager = true)
    private Collection<ManualUrlEntity> manualUrls;
    @DatabaseField(columnName = FIELD_MANUAL_XML_URL)
    private String manualXmlUrl;
    /**
     * A primitive boolean, so a manual built without this value counts as having no interactive
     * version.
     */
    @DatabaseField(columnName = FIELD_HAS_INTERACTIVE_VERSION)
    private boolean hasInteractiveVersion;
    @ForeignCollectionField(columnName = FIELD_HOTSPOT_IMAGES, eager = true)
    private Collection<ManualHotspotImageEntity> hotspotImages;
    /**
     * Refreshed on read, so the whole ManualUrlEntity row is loaded and not just its id. This is a
     * separate link from the manualUrls collection, even though both hold ManualUrlEntity.
     */
    @DatabaseField(columnName = FIELD_HOTSPOT_PDF_DATA, foreign = true, foreignAutoRefresh = true)
    private ManualUrlEntity hotspotPdfData;
    @DatabaseField(columnName = FIELD_HOTSPOT_XML_URL)
    private String hotspotXmlUrl;
    @ForeignCollectionField(columnName = FIELD_MULTIMEDIA_VIDEOS, eager = true)
    private Collection<ManualMultimediaVideoEntity> multimediaVideos;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Collection<ManualTeilEntity> getTeils() {
        return teils;
    }

    public void setTeils(Collection<ManualTeilEntity> teils) {
        this.teils = teils;
    }

    public Collection<ManualUrlEntity> getManualUrls() {
        return manualUrls;
    }

    public void setManualUrls(Collection<ManualUrlEntity> manualUrls) {
        this.manualUrls = manualUrls;
    }

    public String getManualXmlUrl() {
        return manualXmlUrl;
    }

    public void setManualXmlUrl(String manualXmlUrl) {
        this.manualXmlUrl = manualXmlUrl;
    }

    public boolean isHasInteractiveVersion() {
        return hasInteractiveVersion;
    }

    public void setHasInteractiveVersion(boolean hasInteractiveVersion) {
        this.hasInteractiveVersion = hasInteractiveVersion;
    }

    public Collection<ManualHotspotImageEntity> getHotspotImages() {
        return hotspotImages;
    }

    public void setHotspotImages(Collection<ManualHotspotImageEntity> hotspotImages) {
        this.hotspotImages = hotspotImages;
    }

    public ManualUrlEntity getHotspotPdfData() {
        return hotspotPdfData;
    }

    public void setHotspotPdfData(ManualUrlEntity hotspotPdfData) {
        this.hotspotPdfData = hotspotPdfData;
    }

    public String getHotspotXmlUrl() {
        return hotspotXmlUrl;
    }

    public void setHotspotXmlUrl(String hotspotXmlUrl) {
        this.hotspotXmlUrl = hotspotXmlUrl;
    }

    public Collection<ManualMultimediaVideoEntity> getMultimediaVideos() {
        return multimediaVideos;
    }

    public void setMultimediaVideos(Collection<ManualMultimediaVideoEntity> multimediaVideos) {
        this.multimediaVideos = multimediaVideos;
    }
}
