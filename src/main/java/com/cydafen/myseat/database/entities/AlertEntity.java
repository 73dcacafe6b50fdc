/*
 * Holds one alert as an OrmLite table row that is also Android Parcelable, so the same object can
 * be stored in the database and passed between components. The @DatabaseField annotations map each
 * field to a column named by the FIELD_ constants or VIN_CAR; the typography and enriched-alarm
 * references are separate rows that OrmLite creates and loads along with the alert. writeToParcel
 * and the Parcel constructor must move the fields in the same order, and CREATOR routes incoming
 * parcels to that constructor. equals and hashCode cover the same set of fields, which is every
 * persisted field except vinCar.
 */
package com.cydafen.myseat.database.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Objects;

@DatabaseTable
public class AlertEntity implements Parcelable {

    /**
     * These column names are public, along with FIELD_CODE, FIELD_VALUE, FIELD_SENT and
     * FIELD_UPDATED_TIMESTAMP, so code outside this class can name those columns in queries; the
     * private names are used only by the annotations in this class.
     */
    public static final String VIN_CAR = "vin_car";

    private final static String FIELD_ID = "id";
    private final static String FIELD_COLOR = "color";
    private final static String FIELD_CRITICALITY = "criticality";
    public final static String FIELD_CODE = "code";
    private final static String FIELD_DESCRIPTION = "description";
    private final static String FIELD_ICON = "icon";
    private final static String FIELD_NAME = "name";
    private final static String FIELD_TAG_MANUAL = "tagManual";
    private final static String FIELD_TAG_RELATED_OFFER = "tagRelatedOffer";
    private final static String FIELD_TYPOGRAPHY = "typography";
    private final static String FIELD_ALERTS_ENRICHED_ENTITY = "alertEnrichedEntity";
    public final static String FIELD_VALUE = "value";
    private final static String FIELD_NOTIFICATION_TIMESTAMP = "notificationTimestamp";
    private final static String FIELD_NAME_ID = "nameId";
    private final static String FIELD_PRIORITY = "priority";
    public final static String FIELD_SENT = "sent";
    private final static String FIELD_INTERMITTENT_ALERT_FILTER = "intermittentAlertFilter";
    public final static String FIELD_UPDATED_TIMESTAMP = "updatedTimestamp";

    /**
     * HIGH, MEDIUM and SOFT are the labels getCriticalityForAnalytics returns; they are fixed
     * strings and are not read from the stored criticality column.
     */
    public static final String HIGH = "High";
    public static final String MEDIUM = "Medium";
    public static final String SOFT = "Soft";
    public static final String HIGH_2 = "alert_subtitle_urgent";
    public static final String MEDIUM_2 = "alert_subtitle_important";

    /**
     * Marking id as the primary key means rows are looked up, updated and deleted by this string,
     * so two alerts with the same id map to one row.
     */
    @DatabaseField(id = true, dataType = DataType.STRING, columnName = FIELD_ID)
    private String id;
    @DatabaseField(dataType = DataType.STRING, columnName = FIELD_COLOR)
    private String color;
    @DatabaseField(dataType = DataType.STRING, columnName = FIELD_CRITICALITY)
    private String criticality;
    @DatabaseField(dataType = DataType.INTEGER, columnName = FIELD_CODE)
    private int code;
    @DatabaseField(dataType = DataType.STRING, columnName = FIELD_DESCRIPTION)
    private String description;
    @DatabaseField(dataType = DataType.STRING, columnName = FIELD_ICON)
    private String icon;
    @DatabaseField(dataType = DataType.STRING, columnName = FIELD_NAME)
    private String name;
    @DatabaseField(dataType = DataType.STRING , columnName = VIN_CAR)
    private String vinCar;
    @DatabaseField(dataType = DataType.STRING, columnName = FIELD_TAG_MANUAL)
    private String tagManual;
    @DatabaseField(dataType = DataType.STRING, columnName = FIELD_TAG_RELATED_OFFER)
    private String tagRelatedOffer;
    /**
     * When the alert is created, foreignAutoCreate makes OrmLite create the referenced
     * TypographyEntity too if it has no id yet; foreignAutoRefresh loads the whole referenced
     * object on query instead of an object holding only its id.
     */
    @DatabaseField(foreign = true, columnName = FIELD_TYPOGRAPHY, foreignAutoCreate = true,
            foreignAutoRefresh = true)
    private TypographyEntity typography;
    /**
     * Same create-and-refresh behaviour as typography, applied to the enriched alarm row stored in
     * the alertEnrichedEntity column.
     */
    @DatabaseField(columnName = FIELD_ALERTS_ENRICHED_ENTITY, foreignAutoCreate = true, foreignAutoRefresh = true, foreign = true)
    private DongleAlarmsEnriched dongleAlarmsEnriched;
    @DatabaseField(dataType = DataType.BOOLEAN, columnName = FIELD_VALUE)
    private boolean value;
    @DatabaseField(dataType = DataType.BOOLEAN, columnName = FIELD_SENT)
    private boolean sent;
    @DatabaseField(dataType = DataType.BOOLEAN, columnName = FIELD_INTERMITTENT_ALERT_FILTER)
    private boolean intermittentAlertFilter;
    @DatabaseField(dataType = DataType.LONG, columnName = FIELD_UPDATED_TIMESTAMP)
    private long updatedTimestamp;
    @DatabaseField(dataType = DataType.LONG, columnName = FIELD_NOTIFICATION_TIMESTAMP)
    private long notificationTimestamp;
    @DatabaseField(dataType = DataType.INTEGER, columnName = FIELD_PRIORITY)
    private int priority;


    /**
     * Android's Parcelable contract requires this static CREATOR; it hands the parcel to the
     * protected constructor, which reads the fields in the order writeToParcel wrote them.
     */
    public static final Creator<AlertEntity> CREATOR = new Creator<AlertEntity>() {
        @Override
        public AlertEntity createFromParcel(Parcel parcel) {
            return new AlertEntity(parcel);
        }

        @Override
        public AlertEntity[] newArray(int size) {
            return new AlertEntity[size];
        }
    };

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getCriticality() {
        return criticality;
    }

    /**
     * The label comes from the numeric priority, not from the criticality string field. For
     * example, priority 3 returns "High", priority 2 returns "Medium", and 0, 1 or any other value
     * falls through to the "Soft" default.
     */
    public String getCriticalityForAnalytics() {
        String criticality = "Soft";
        switch (priority) {
            case Priority.PRIORITY_HIGH:
                criticality = HIGH;
                break;
            case Priority.PRIORITY_MEDIUM:
                criticality = MEDIUM;
                break;
            default:
                break;
        }
        return criticality;
    }

    public void setCriticality(String criticality) {
        this.criticality = criticality;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTagManual() {
        return tagManual;
    }

    public void setTagManual(String tagManual) {
        this.tagManual = tagManual;
    }

    public String getTagRelatedOffer() {
        return tagRelatedOffer;
    }

    public void setTagRelatedOffer(String tagRelatedOffer) {
        this.tagRelatedOffer = tagRelatedOffer;
    }

    public TypographyEntity getTypography() {
        return typography;
    }

    public void setTypography(TypographyEntity typography) {
        this.typography = typography;
    }

    public DongleAlarmsEnriched getDongleAlarmsEnriched() {
        return dongleAlarmsEnriched;
    }

    public void setDongleAlarmsEnriched(DongleAlarmsEnriched dongleAlarmsEnriched) {
        this.dongleAlarmsEnriched = dongleAlarmsEnriched;
    }

    public boolean isValue() {
        return value;
    }

    public void setValue(boolean value) {
        this.value = value;
    }

    public long getUpdatedTimestamp() {
        return updatedTimestamp;
    }

    public void setUpdatedTimestamp(long updatedTimestamp) {
        this.updatedTimestamp = updatedTimestamp;
    }

    public long getNotificationTimestamp() {
        return notificationTimestamp;
    }

    public void setNotificationTimestamp(long notificationTimestamp) {
        this.notificationTimestamp = notificationTimestamp;
    }

    public String getNameId() {
        return nameId;
    }

    public void setNameId(String nameId) {
        this.nameId = nameId;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public boolean isSent() {
        return sent;
    }

    public void setSent(boolean sent) {
        this.sent = sent;
    }

    public boolean isIntermittentAlertFilter() {
        return intermittentAlertFilter;
    }

    public void setIntermittentAlertFilter(boolean intermittentAlertFilter) {
        this.intermittentAlertFilter = intermittentAlertFilter;
    }

    /**
     * Priorities rise from 0 (none) to 3 (high). They are compile-time int constants, which is
     * what lets getCriticalityForAnalytics use them as switch case labels.
     */
    public class Priority {
        public static final int PRIORITY_NONE = 0;
        public static final int PRIORITY_LOW = 1;
        public static final int PRIORITY_MEDIUM = 2;
        public static final int PRIORITY_HIGH = 3;
    }

    /**
     * OrmLite needs a no-argument constructor so it can build an instance before filling its
     * fields from a row.
     */
    public AlertEntity() {
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass() instead of using instanceof means a subclass instance never equals
        // an AlertEntity, even when every field matches.
        if (o == null || getClass() != o.getClass()) return false;
        AlertEntity that = (AlertEntity) o;
        // The nested typography and enriched-alarm objects are compared with their own equals, so
        // two alerts that point to equal but separate objects still compare equal.
        return code == that.code && value == that.value && sent == that.sent && intermittentAlertFilter == that.intermittentAlertFilter && updatedTimestamp == that.updatedTimestamp && notificationTimestamp == that.notificationTimestamp && priority == that.priority && Objects.equals(color, that.color) && Objects.equals(criticality, that.criticality) && Objects.equals(description, that.description) && Objects.equals(icon, that.icon) && Objects.equals(id, that.id) && Objects.equals(name, that.name) && Objects.equals(nameId, that.nameId) && Objects.equals(tagManual, that.tagManual) && Objects.equals(tagRelatedOffer, that.tagRelatedOffer) && Objects.equals(typography, that.typography) && Objects.equals(dongleAlarmsEnriched, that.dongleAlarmsEnriched);
    }

    @Override
    public int hashCode() {
        // The standard 31-multiplier hash is built over exactly the fields equals compares, which
        // keeps equal alerts hashing alike; a change to one method's field list must be made in
        // the other.
        int result = code;
        result = 31 * result + (color != null ? color.hashCode() : 0);
        result = 31 * result + (criticality != null ? criticality.hashCode() : 0);
        result = 31 * result + (description != null ? description.hashCode() : 0);
        result = 31 * result + (icon != null ? icon.hashCode() : 0);
        result = 31 * result + (id != null ? id.hashCode() : 0);
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (nameId != null ? nameId.hashCode() : 0);
        result = 31 * result + (tagManual != null ? tagManual.hashCode() : 0);
        result = 31 * result + (tagRelatedOffer != null ? tagRelatedOffer.hashCode() : 0);
        result = 31 * result + (typography != null ? typography.hashCode() : 0);
        result = 31 * result + (dongleAlarmsEnriched != null ? dongleAlarmsEnriched.hashCode() : 0);
        result = 31 * result + (value ? 1 : 0);
        result = 31 * result + (sent ? 1 : 0);
        result = 31 * result + (intermittentAlertFilter ? 1 : 0);
        // Each long is folded into an int by XORing its high 32 bits into its low 32 bits. For
        // example, 0x1_00000005 XOR 0x1 is 0x1_00000004, and the int cast keeps 4.
        result = 31 * result + (int) (updatedTimestamp ^ (updatedTimestamp >>> 32));
        result = 31 * result + (int) (notificationTimestamp ^ (notificationTimestamp >>> 32));
        result = 31 * result + priority;
        return result;
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The write order below is the wire format. The constructor reads in exactly this
        // sequence, so any field that is added, removed or moved must change in both places, or
        // every later value is read into the wrong field.
        parcel.writeInt(code);
        parcel.writeString(color);
        parcel.writeString(criticality);
        parcel.writeString(description);
        parcel.writeString(icon);
        parcel.writeString(id);
        parcel.writeString(name);
        parcel.writeString(nameId);
        parcel.writeString(tagManual);
        parcel.writeString(tagRelatedOffer);
        // writeParcelable records the object's class before its contents, and a null reference is
        // written as a null marker, so an alert without typography or enriched data comes back
        // with null there.
        parcel.writeParcelable(typography, flags);
        parcel.writeParcelable(dongleAlarmsEnriched, flags);
        // Booleans travel as single bytes (1 for true, 0 for false), and the constructor treats
        // any non-zero byte as true.
        parcel.writeByte((byte) (value ? 1 : 0));
        parcel.writeByte((byte) (sent ? 1 : 0));
        parcel.writeByte((byte) (intermittentAlertFilter ? 1 : 0));
        parcel.writeLong(updatedTimestamp);
        parcel.writeLong(notificationTimestamp);
        parcel.writeInt(priority);
        // vinCar is written last, after the numeric fields, and the constructor reads it last to
        // match.
        parcel.writeString(vinCar);
    }

    protected AlertEntity(Parcel parcel) {
        code = parcel.readInt();
        color = parcel.readString();
        criticality = parcel.readString();
        description = parcel.readString();
        icon = parcel.readString();
        id = parcel.readString();
        name = parcel.readString();
        nameId = parcel.readString();
        tagManual = parcel.readString();
        tagRelatedOffer = parcel.readString();
        // The class loader of each referenced type lets readParcelable resolve the CREATOR of the
        // class name that writeParcelable recorded.
        typography = parcel.readParcelable(TypographyEntity.class.getClassLoader());
        dongleAlarmsEnriched = parcel.readParcelable(DongleAlarmsEnriched.class.getClassLoader());
        value = parcel.readByte() != 0;
        sent = parcel.readByte() != 0;
        intermittentAlertFilter = parcel.readByte() != 0;
        updatedTimestamp = parcel.readLong();
        notificationTimestamp = parcel.readLong();
        priority = parcel.readInt();
        vinCar = parcel.readString();
    }

    /**
     * nameId is declared after the constructors, but OrmLite maps it like the other annotated
     * fields. It also moves through the parcel right after name.
     */
    @DatabaseField(dataType = DataType.STRING, columnName = FIELD_NAME_ID)
    private String nameId;

    public String getVinCar() {
        return vinCar;
    }

    public void setVinCar(String vinCar) {
        this.vinCar = vinCar;
    }

    /**
     * Returns a fixed hex colour string no matter what the stored color field holds.
     */
    public String getColorOrangeDefault() {
        return "#FF6B00";
    }
}
