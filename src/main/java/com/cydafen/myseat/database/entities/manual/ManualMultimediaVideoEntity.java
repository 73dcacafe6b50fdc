/*
 * Stores one video of a manual in ORMLite: its title, thumbnail and video URLs, and a foreign link
 * to its ManualEntity. The class is Serializable, and the manual link is kept out of
 * serialization.
 */
package com.cydafen.myseat.database.entities.manual;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.UUID;

/**
 * A video of a manual.
 */
@DatabaseTable
public class ManualMultimediaVideoEntity implements Serializable {
    private static final String FIELD_ID = "id";
    private static final String FIELD_TITLE = "title";
    private static final String FIELD_THUMBNAIL_URL = "thumbnail_url";
    private static final String FIELD_VIDEO_URL = "video_url";
    private static final String FIELD_MANUAL = "manual";

    /**
     * The key is a random UUID made at construction; with no getter or setter for it, each
     * instance keeps its own key.
     */
    @DatabaseField(columnName = FIELD_ID, id = true)
    private String id = UUID.randomUUID().toString();
    @DatabaseField(columnName = FIELD_TITLE)
    private String title;
    @DatabaseField(columnName = FIELD_THUMBNAIL_URL)
    private String thumbnailUrl;
    @DatabaseField(columnName = FIELD_VIDEO_URL)
    private String videoUrl;
    /**
     * Because the field is transient, a deserialized copy has manual set to null; only the video's
     * own fields travel.
     */
    @DatabaseField(columnName = FIELD_MANUAL, foreign = true)
    private transient ManualEntity manual;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public void setManual(ManualEntity manual) {
        this.manual = manual;
    }
}
