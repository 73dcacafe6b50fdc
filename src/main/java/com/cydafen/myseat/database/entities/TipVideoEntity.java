/*
 * Maps a tip's video to an ORMLite row that holds the video id, title and description and a
 * foreign link to the owning tip. The class is Serializable, so when tip is set TipEntity must
 * also be serializable, or Java serialization throws NotSerializableException.
 */
package com.cydafen.myseat.database.entities;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * A video of a tip.
 */
@DatabaseTable
public class TipVideoEntity implements Serializable {
    private static final String FIELD_ID = "id";
    private static final String FIELD_TIP_TITLE = "tipTitle";
    private static final String FIELD_VIDEO_ID = "videoId";
    private static final String FIELD_VIDEO_DESCRIPTION = "videoDescription";
    private static final String FIELD_TIP = "tip";

    @DatabaseField(columnName = FIELD_ID, generatedId = true)
    private Integer id;
    @DatabaseField(columnName = FIELD_TIP_TITLE)
    private String tipTitle;
    @DatabaseField(columnName = FIELD_VIDEO_ID)
    private String videoId;
    @DatabaseField(columnName = FIELD_VIDEO_DESCRIPTION)
    private String videoDescription;
    /**
     * foreignAutoRefresh makes ORMLite query the TipEntity row whenever a video is read, so the
     * whole tip arrives with it at the cost of one extra query per video.
     */
    @DatabaseField(columnName = FIELD_TIP, foreign = true, foreignAutoRefresh = true)
    private TipEntity tip;

    public void setTipTitle(String tipTitle) {
        this.tipTitle = tipTitle;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public void setVideoDescription(String videoDescription) {
        this.videoDescription = videoDescription;
    }

    public void setTip(TipEntity tip) {
        this.tip = tip;
    }
}
