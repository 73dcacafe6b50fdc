/*
 * Maps one offer row for ORMLite and lets the same object travel between Android components as a
 * Parcel. Most columns are plain strings, while images and tags live in their own tables and are
 * attached as eager foreign collections. writeToParcel and the Parcel constructor form a pair that
 * must write and read the fields in exactly the same order, because a Parcel carries no field
 * names. When an offer is read back, each image is handed the new offer as its parent, so the
 * child-to-parent link survives the trip.
 */
package com.cydafen.myseat.database.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

@DatabaseTable
public class OfferEntity implements Parcelable, Serializable {

    /**
     * Public, unlike the other column names below, so code outside this class can refer to the tag
     * collection column by this constant.
     */
    public static final String FIELD_TAG = "tag";

    private static final String FIELD_ID = "id";
    private static final String FIELD_TITLE_JCR = "title_jcr";
    private static final String FIELD_TITLE = "title";
    private static final String FIELD_DESCRIPTION = "description";
    private static final String FIELD_EXTRA_DESCRIPTION = "extra_description";
    private static final String FIELD_IMAGE_LIST = "images";
    private static final String FIELD_RESUMEN = "resumen";
    private static final String FIELD_CATEGORY_OFFER = "category_offer";
    private static final String FIELD_AVAILABLE_DATE_START = "available_date_start";
    private static final String FIELD_AVAILABLE_DATE_END = "available_date_end";
    private static final String FIELD_PRICE = "price";
    private static final String FIELD_OLD_PRICE = "old_price";
    private static final String FIELD_PROMOTED = "promoted";
    private static final String FIELD_LAST_MODIFIED = "last_modified";
    private static final String FIELD_JCR_PATH = "jcr_path";

    /**
     * The database assigns this when the row is created; until then the boxed Integer stays null
     * unless set by hand.
     */
    @DatabaseField(columnName = FIELD_ID, generatedId = true)
    private Integer id;

    @DatabaseField(columnName = FIELD_TITLE_JCR, dataType = DataType.STRING)
    private String titleJcr;

    @DatabaseField(columnName = FIELD_TITLE, dataType = DataType.STRING)
    private String title;

    @DatabaseField(columnName = FIELD_DESCRIPTION, dataType = DataType.STRING)
    private String description;

    @DatabaseField(columnName = FIELD_EXTRA_DESCRIPTION, dataType = DataType.STRING)
    private String extraDescription;

    /**
     * Eager, so the image rows that point at this offer are loaded in the same query as the offer
     * rather than on first access.
     */
    @ForeignCollectionField(columnName = FIELD_IMAGE_LIST, eager = true)
    private Collection<OfferImageEntity> imagesList;

    @DatabaseField(columnName = FIELD_RESUMEN, dataType = DataType.STRING)
    private String resumen;

    @DatabaseField(columnName = FIELD_CATEGORY_OFFER, dataType = DataType.STRING)
    private String categoryOffer;

    /**
     * Like the columns that follow, stored as text; this class never parses the value, so any
     * conversion to dates or numbers is left to the callers.
     */
    @DatabaseField(columnName = FIELD_AVAILABLE_DATE_START, dataType = DataType.STRING)
    private String availableDateStart;

    @DatabaseField(columnName = FIELD_AVAILABLE_DATE_END, dataType = DataType.STRING)
    private String availableDateEnd;

    @DatabaseField(columnName = FIELD_PRICE, dataType = DataType.STRING)
    private String price;

    @DatabaseField(columnName = FIELD_OLD_PRICE, dataType = DataType.STRING)
    private String oldPrice;

    @DatabaseField(columnName = FIELD_PROMOTED, dataType = DataType.STRING)
    private String promoted;

    @DatabaseField(columnName = FIELD_LAST_MODIFIED, dataType = DataType.STRING)
    private String lastModified;

    /**
     * Same eager loading as the image list, for the tag rows that point back at this offer.
     */
    @ForeignCollectionField(columnName = FIELD_TAG, eager = true)
    private Collection<OfferTagEntity> tag;

    @DatabaseField(columnName = FIELD_JCR_PATH, dataType = DataType.STRING)
    private String jcrPath;

    /**
     * ORMLite calls this and then sets the fields itself, so every field stays null until a row is
     * loaded into it.
     */
    public OfferEntity() {
        // Needed by ormlite
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getTitleJcr() {
        return titleJcr;
    }

    public void setTitleJcr(String titleJcr) {
        this.titleJcr = titleJcr;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getExtraDescription() {
        return extraDescription;
    }

    public void setExtraDescription(String extraDescription) {
        this.extraDescription = extraDescription;
    }

    public String getResumen() {
        return resumen;
    }

    public void setResumen(String resumen) {
        this.resumen = resumen;
    }

    public String getCategoryOffer() {
        return categoryOffer;
    }

    public void setCategoryOffer(String categoryOffer) {
        this.categoryOffer = categoryOffer;
    }

    public String getAvailableDateStart() {
        return availableDateStart;
    }

    public void setAvailableDateStart(String availableDateStart) {
        this.availableDateStart = availableDateStart;
    }

    public String getAvailableDateEnd() {
        return availableDateEnd;
    }

    public void setAvailableDateEnd(String availableDateEnd) {
        this.availableDateEnd = availableDateEnd;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getOldPrice() {
        return oldPrice;
    }

    public void setOldPrice(String oldPrice) {
        this.oldPrice = oldPrice;
    }

    public String getPromoted() {
        return promoted;
    }

    public void setPromoted(String promoted) {
        this.promoted = promoted;
    }

    public String getLastModified() {
        return lastModified;
    }

    public void setLastModified(String lastModified) {
        this.lastModified = lastModified;
    }

    /**
     * Returns the stored collection itself, without copying; for a loaded row this is ORMLite's
     * foreign collection, but after unparcelling it is a plain ArrayList.
     */
    public Collection<OfferImageEntity> getImagesList() {
        return imagesList;
    }

    public void setImagesList(Collection<OfferImageEntity> imagesList) {
        this.imagesList = imagesList;
    }

    public Collection<OfferTagEntity> getTag() {
        return tag;
    }

    public void setTag(Collection<OfferTagEntity> tag) {
        this.tag = tag;
    }

    public String getJcrPath() {
        return jcrPath;
    }

    public void setJcrPath(String jcrPath) {
        this.jcrPath = jcrPath;
    }

    /**
     * Zero because no special contents such as file descriptors are flagged for this object.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes each field in a fixed order that the Parcel constructor reads back one for one;
     * adding, removing or moving a field here without the same change there shifts every later
     * value onto the wrong field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // writeValue rather than writeInt, so the null id of an offer that is not yet stored can
        // pass through and come back as null.
        dest.writeValue(id);
        dest.writeString(titleJcr);
        dest.writeString(title);
        dest.writeString(description);
        dest.writeString(extraDescription);
        // writeList needs a List, so the collection is copied into an ArrayList; a null collection
        // is written as null, and readArrayList then returns null, which keeps absent and empty
        // apart.
        dest.writeList(imagesList == null ? null : new ArrayList<>(imagesList));
        dest.writeString(resumen);
        dest.writeString(categoryOffer);
        dest.writeString(availableDateStart);
        dest.writeString(availableDateEnd);
        dest.writeString(price);
        dest.writeString(oldPrice);
        dest.writeString(promoted);
        dest.writeString(lastModified);
        dest.writeList(tag == null ? null : new ArrayList<>(tag));
        dest.writeString(jcrPath);
    }


    /**
     * Reads the fields in the order writeToParcel wrote them; the result is detached from the
     * database, because images and tags arrive as plain ArrayLists rather than ORMLite
     * collections.
     */
    protected OfferEntity(Parcel in) {

        id = (Integer) in.readValue(Integer.class.getClassLoader());
        titleJcr = in.readString();
        title = in.readString();
        description = in.readString();
        extraDescription = in.readString();
        // Passing the element class's loader lets the Parcel resolve the classes of the image
        // objects while reading them.
        imagesList = in.readArrayList(OfferImageEntity.class.getClassLoader());
        // Null when the sender had no image collection. Otherwise each image is given this new
        // copy as its offer, so the images point at the object being built here.
        if (imagesList != null) {
            for (OfferImageEntity offerImageEntity : imagesList) {
                offerImageEntity.setOfferEntity(this);
            }
        }
        resumen = in.readString();
        categoryOffer = in.readString();
        availableDateStart = in.readString();
        availableDateEnd = in.readString();
        price = in.readString();
        oldPrice = in.readString();
        promoted = in.readString();
        lastModified = in.readString();
        tag = in.readArrayList(OfferTagEntity.class.getClassLoader());
        jcrPath = in.readString();
    }

    /**
     * Android looks up this static field, which must be named CREATOR, to rebuild single offers
     * and offer arrays from a Parcel.
     */
    public static final Creator<OfferEntity> CREATOR = new Creator<OfferEntity>() {
        public OfferEntity createFromParcel(Parcel source) {
            return new OfferEntity(source);
        }

        public OfferEntity[] newArray(int size) {
            return new OfferEntity[size];
        }
    };
}
