/*
 * Describes a reminder with a generated id, a description, a timestamp and a VIN, mapped to
 * columns through ORMLite field annotations. equals and hashCode compare all four fields, so two
 * reminders are equal only when their ids match as well as their content. The same four fields
 * travel through a Parcel in a fixed order that writeToParcel and the Parcel constructor must
 * share.
 */
package com.cydafen.myseat.database.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;

/**
 * This class represents the entity of a reminder
 */
@SuppressWarnings("unused")
public class ReminderEntity implements Parcelable {

    private static final String FIELD_ID = "id";
    private static final String FIELD_DESCRIPTION = "description";
    private static final String FIELD_REMINDER_TIMESTAMP = "reminder_timestamp";
    private static final String FIELD_VIN = "vin";

    /**
     * A primitive int, so an unsaved reminder has id 0 rather than null, and that 0 also takes
     * part in equals.
     */
    @DatabaseField(columnName = FIELD_ID, generatedId = true)
    private int id;

    @DatabaseField(columnName = FIELD_DESCRIPTION, dataType = DataType.STRING)
    private String description;

    @DatabaseField(columnName = FIELD_REMINDER_TIMESTAMP, dataType = DataType.LONG)
    private long reminderTimestamp;

    @DatabaseField(columnName = FIELD_VIN, dataType = DataType.STRING)
    private String vin;

    public int getId() {
        return id;
    }

    public void setId(final int id) {
        this.id = id;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(final String description) {
        this.description = description;
    }

    public long getReminderTimestamp() {
        return reminderTimestamp;
    }

    public void setReminderTimestamp(final long reminderTimestamp) {
        this.reminderTimestamp = reminderTimestamp;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(final String vin) {
        this.vin = vin;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        final ReminderEntity that = (ReminderEntity) o;

        // Primitive fields are compared directly; the string fields use null-safe checks so two
        // null descriptions or two null VINs count as equal.
        if (id != that.id) return false;
        if (reminderTimestamp != that.reminderTimestamp) return false;
        if (description != null ? !description.equals(that.description) : that.description != null)
            return false;
        return vin != null ? vin.equals(that.vin) : that.vin == null;

    }

    @Override
    public int hashCode() {
        // Uses the same fields as equals so equal reminders hash alike. The long timestamp is
        // folded by XORing its high and low 32 bits: 0x100000002 gives 0x100000003, which casts to
        // int 3.
        int result = id;
        result = 31 * result + (description != null ? description.hashCode() : 0);
        result = 31 * result + (int) (reminderTimestamp ^ (reminderTimestamp >>> 32));
        result = 31 * result + (vin != null ? vin.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "ReminderEntity{" +
                "id=" + id +
                ", description='" + description + '\'' +
                ", reminderTimestamp=" + reminderTimestamp +
                ", vin='" + vin + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // Writes id, description, timestamp and VIN; the Parcel constructor reads them in this
        // exact order, and changing one side alone shifts every later value.
        dest.writeInt(this.id);
        dest.writeString(this.description);
        dest.writeLong(this.reminderTimestamp);
        dest.writeString(this.vin);
    }

    public ReminderEntity() {
    }

    protected ReminderEntity(final Parcel in) {
        this.id = in.readInt();
        this.description = in.readString();
        this.reminderTimestamp = in.readLong();
        this.vin = in.readString();
    }

    public static final Creator<ReminderEntity> CREATOR = new Creator<ReminderEntity>() {
        @Override
        public ReminderEntity createFromParcel(final Parcel source) {
            return new ReminderEntity(source);
        }

        @Override
        public ReminderEntity[] newArray(final int size) {
            return new ReminderEntity[size];
        }
    };
}
