/*
 * Stores one dongle alarm row, keyed by a string id, with a characteristic, a numeric code, a URL
 * and its linked alert rows. Instances are ORMLite rows that can also be passed in a Parcel. The
 * Parcel constructor reads the four scalar fields in the order writeToParcel writes them. The
 * alert collection is loaded eagerly by ORMLite but is not included in the parcel.
 */
package com.cydafen.myseat.database.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Collection;

@DatabaseTable
public class DongleAlarmsEnriched implements Parcelable {

    /**
     * Alert rows that ORMLite fills when this alarm is queried. The field is null on instances
     * rebuilt from a Parcel.
     */
    @ForeignCollectionField(eager = true, columnName = FIELD_ACTIVITIES)
    private Collection<AlertEntity> alertEntities;

    private static final String FIELD_CHARACTERISTIC = "characteristic";
    private static final String FIELD_CODE = "code";
    private static final String FIELD_ID = "id";
    private static final String FIELD_URL = "url";
    private static final String FIELD_ACTIVITIES = "activities";
    @DatabaseField(columnName = FIELD_CHARACTERISTIC, dataType = DataType.STRING)
    private String characteristic;
    @DatabaseField(columnName = FIELD_CODE, dataType = DataType.INTEGER)
    private int code;
    /**
     * String primary key, so alarms with equal ids map to the same table row.
     */
    @DatabaseField(columnName = FIELD_ID, dataType = DataType.STRING, id = true)
    private String id;
    @DatabaseField(columnName = FIELD_URL, dataType = DataType.STRING)
    private String url;

    public DongleAlarmsEnriched() {
    }

    /**
     * Reads characteristic, code, id and url in exactly the order writeToParcel writes them. Any
     * mismatch shifts values into the wrong fields.
     */
    protected DongleAlarmsEnriched(Parcel in) {
        characteristic = in.readString();
        code = in.readInt();
        id = in.readString();
        url = in.readString();
    }

    public static final Creator<DongleAlarmsEnriched> CREATOR = new Creator<DongleAlarmsEnriched>() {
        @Override
        public DongleAlarmsEnriched createFromParcel(Parcel in) {
            return new DongleAlarmsEnriched(in);
        }

        @Override
        public DongleAlarmsEnriched[] newArray(int size) {
            return new DongleAlarmsEnriched[size];
        }
    };

    /**
     * Writes only the four scalar fields, in constructor order, and leaves alertEntities out.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(characteristic);
        dest.writeInt(code);
        dest.writeString(id);
        dest.writeString(url);
    }

    public Collection<AlertEntity> getAlertEntities() {
        return alertEntities;
    }

    public void setAlertEntities(Collection<AlertEntity> alertEntities) {
        this.alertEntities = alertEntities;
    }

    public String getCharacteristic() {
        return characteristic;
    }

    public void setCharacteristic(String characteristic) {
        this.characteristic = characteristic;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
