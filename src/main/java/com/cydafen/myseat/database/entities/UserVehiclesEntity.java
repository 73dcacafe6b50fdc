/*
 * Maps one vehicle belonging to a user onto an ORMLite table. It holds plain columns for
 * identification, dealer and dates, dongle pairing and fuel price. It also links to its owning
 * UserEntity, to a ManualEntity and to two eagerly loaded child collections of workshop orders and
 * manual entries. The child rows point back here through their own foreign vehicle field, which is
 * how ORMLite fills those collections when this row is read. The class is Serializable, but the
 * four relationship fields are transient, so a Java-serialized copy carries only the scalar
 * columns and comes back with those links null. getUserVehicleEntityState combines the paired flag
 * with a VIN comparison to classify the vehicle against whichever VIN is currently connected.
 */
package com.cydafen.myseat.database.entities;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;
import com.cydafen.myseat.database.entities.manual.ManualEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

@DatabaseTable
public class UserVehiclesEntity implements Serializable {
    /**
     * Column names used by the annotations below. Changing a value changes which database column
     * the field maps to, so rows stored under the old name are no longer read into that field.
     */
    private static final String FIELD_ID = "id";
    private static final String FIELD_VEHICLES_ID = "vehicles_id";
    private static final String FIELD_ACQUISITION_DATE = "acquisitionDate";
    private static final String FIELD_CAR_RELATIONSHIP = "carRelationship";
    private static final String FIELD_DEALER = "dealer";
    private static final String FIELD_DELIVER_DATE = "deliveryDate";
    private static final String FIELD_MODEL = "model";
    private static final String FIELD_MODEL_YEAR = "modelYear";
    private static final String FIELD_PLATE = "plate";
    private static final String FIELD_VIN = "vin";
    private static final String CAR_CODE = "carCode";
    private static final String FIELD_WORKSHOP_ORDERS = "workshopOrders";
    private static final String FIELD_USER = "user";
    private static final String FIELD_RENDER_URL = "renderUrl";
    private static final String FIELD_COMPATIBLE_FULL_LINK = "compatible_full_link";
    private static final String FIELD_MANUAL = "manual";
    private static final String FIELD_PIN_DONGLE = "pin_dongle";
    private static final String FIELD_PAIRED = "paired";
    private static final String FIELD_DONGLE_NAME = "dongleName";
    private static final String FIELD_FIRST_METRIC_TIME = "firstMetricTime";
    private static final String FIELD_IS_VIN_PQ = "isVinPq";
    private static final String FIELD_TMA_MODEL = "tmaModel";
    private static final String FIELD_VEHICLE_MANUALS = "vehicleManualsEntity";
    private static final String FIELD_CAR_NAME = "carName";
    private static final String FIELD_FUEL_PRICE = "fuelPrice";

    /**
     * Local key assigned by the database on insert. It stays null on a new instance until ORMLite
     * creates the row, and it is separate from vehiclesId.
     */
    @DatabaseField(columnName = FIELD_ID, generatedId = true)
    private Integer id;
    /**
     * Ordinary integer column, not a key. As a primitive it reads 0 until set, so an unset value
     * cannot be told apart from a real 0.
     */
    @DatabaseField(columnName = FIELD_VEHICLES_ID, dataType = DataType.INTEGER)
    private int vehiclesId;
    @DatabaseField(columnName = FIELD_ACQUISITION_DATE, dataType = DataType.STRING)
    private String acquisitionDate;
    @DatabaseField(columnName = FIELD_CAR_RELATIONSHIP, dataType = DataType.STRING)
    private String carRelationship;
    @DatabaseField(columnName = FIELD_DEALER, dataType = DataType.STRING)
    private String dealer;
    @DatabaseField(columnName = FIELD_DELIVER_DATE, dataType = DataType.STRING)
    private String deliveryDate;
    @DatabaseField(columnName = FIELD_MODEL, dataType = DataType.STRING)
    private String model;
    @DatabaseField(columnName = FIELD_MODEL_YEAR, dataType = DataType.STRING)
    private String modelYear;
    @DatabaseField(columnName = FIELD_PLATE, dataType = DataType.STRING)
    private String plate;
    @DatabaseField(columnName = FIELD_VIN, dataType = DataType.STRING)
    private String vin;
    @DatabaseField(columnName = CAR_CODE, dataType = DataType.STRING)
    private String carCode;
    /**
     * Eager foreign collection: whenever this entity is queried, ORMLite fills it with every
     * UserVehiclesWorkshopOrdersEntity whose vehicle column refers to this row. Being transient,
     * it is dropped by Java serialization.
     */
    @ForeignCollectionField(columnName = FIELD_WORKSHOP_ORDERS, eager = true)
    private transient Collection<UserVehiclesWorkshopOrdersEntity> workshopOrders;
    /**
     * Stored as the owner's id in the user column. foreignAutoRefresh makes ORMLite load the full
     * UserEntity when this row is read, instead of populating only the id.
     */
    @DatabaseField(columnName = FIELD_USER, foreign = true, foreignAutoRefresh = true)
    private transient UserEntity user;
    @DatabaseField(columnName = FIELD_RENDER_URL, dataType = DataType.STRING)
    private String renderUrl;
    @DatabaseField(columnName = FIELD_COMPATIBLE_FULL_LINK, dataType = DataType.BOOLEAN)
    private boolean compatibleFullLink;
    /**
     * Foreign reference held in the manual column and auto-refreshed on read. It may be null, in
     * which case getManual supplies an empty instance.
     */
    @DatabaseField(columnName = FIELD_MANUAL, foreign = true, foreignAutoRefresh = true)
    private transient ManualEntity manual;
    @DatabaseField(columnName = FIELD_PIN_DONGLE, dataType = DataType.STRING)
    private String pinDongle;
    @DatabaseField(columnName = FIELD_PAIRED, dataType = DataType.BOOLEAN)
    private boolean paired;
    @DatabaseField(columnName = FIELD_DONGLE_NAME, dataType = DataType.STRING)
    private String dongleName;
    @DatabaseField(columnName = FIELD_FIRST_METRIC_TIME, dataType = DataType.LONG)
    private long firstMetricTime;
    @DatabaseField(columnName = FIELD_IS_VIN_PQ, dataType = DataType.BOOLEAN)
    private boolean isVinPq;
    @DatabaseField(columnName = FIELD_TMA_MODEL, dataType = DataType.STRING)
    private String tmaModel;
    /**
     * Eager collection of VehicleManualsEntity rows whose vehicle column points back at this
     * entity. Its getter returns it as-is, unlike workshopOrders.
     */
    @ForeignCollectionField(columnName = FIELD_VEHICLE_MANUALS, eager = true)
    private transient Collection<VehicleManualsEntity> vehicleManualsEntity;
    @DatabaseField(columnName = FIELD_CAR_NAME)
    private String carName;
    @DatabaseField(columnName = FIELD_FUEL_PRICE, dataType = DataType.DOUBLE)
    private double fuelPrice;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public int getVehiclesId() {
        return vehiclesId;
    }

    public void setVehiclesId(int vehiclesId) {
        this.vehiclesId = vehiclesId;
    }

    public String getAcquisitionDate() {
        return acquisitionDate;
    }

    public void setAcquisitionDate(String acquisitionDate) {
        this.acquisitionDate = acquisitionDate;
    }

    public String getCarRelationship() {
        return carRelationship;
    }

    public void setCarRelationship(String carRelationship) {
        this.carRelationship = carRelationship;
    }

    public String getDealer() {
        return dealer;
    }

    public void setDealer(String dealer) {
        this.dealer = dealer;
    }

    public String getDeliveryDate() {
        return deliveryDate;
    }

    public void setDeliveryDate(String deliveryDate) {
        this.deliveryDate = deliveryDate;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getModelYear() {
        return modelYear;
    }

    public void setModelYear(String modelYear) {
        this.modelYear = modelYear;
    }

    public String getPlate() {
        return plate;
    }

    public void setPlate(String plate) {
        this.plate = plate;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public String getCarCode() {
        return carCode;
    }

    public void setCarCode(String carCode) {
        this.carCode = carCode;
    }

    /**
     * Returns a new ArrayList copied from the loaded collection, so callers can add or remove
     * items without touching the collection ORMLite manages. The order entities themselves are
     * shared, not copied.
     */
    public Collection<UserVehiclesWorkshopOrdersEntity> getWorkshopOrders() {
        return new ArrayList<>(workshopOrders);
    }

    public void setWorkshopOrders(Collection<UserVehiclesWorkshopOrdersEntity> workshopOrders) {
        this.workshopOrders = workshopOrders;
    }

    public UserEntity getUser() {
        return user;
    }

    public void setUser(UserEntity user) {
        this.user = user;
    }

    public String getRenderUrl() {
        return renderUrl;
    }

    public void setRenderUrl(String renderUrl) {
        this.renderUrl = renderUrl;
    }

    public boolean isCompatibleFullLink() {
        return compatibleFullLink;
    }

    public void setCompatibleFullLink(boolean compatibleFullLink) {
        this.compatibleFullLink = compatibleFullLink;
    }

    /**
     * Lazily replaces a missing manual with a fresh ManualEntity and keeps it in the field, so
     * callers never get null and repeated calls return the same object. This method does not save
     * the new instance.
     */
    public ManualEntity getManual() {
        if (manual == null) {
            manual = new ManualEntity();
        }
        return manual;
    }

    public void setManual(ManualEntity manual) {
        this.manual = manual;
    }

    public String getPinDongle() {
        return pinDongle;
    }

    public void setPinDongle(String pinDongle) {
        this.pinDongle = pinDongle;
    }

    public boolean isPaired() {
        return paired;
    }

    public void setPaired(boolean paired) {
        this.paired = paired;
    }

    public String getDongleName() {
        return dongleName;
    }

    public void setDongleName(String dongleName) {
        this.dongleName = dongleName;
    }

    public long getFirstMetricTime() {
        return firstMetricTime;
    }

    public void setFirstMetricTime(long firstMetricTime) {
        this.firstMetricTime = firstMetricTime;
    }

    public boolean isVinPq() {
        return isVinPq;
    }

    public void setVinPq(boolean vinPq) {
        isVinPq = vinPq;
    }

    public String getTmaModel() {
        return tmaModel;
    }

    public void setTmaModel(String tmaModel) {
        this.tmaModel = tmaModel;
    }

    public Collection<VehicleManualsEntity> getVehicleManualsEntity() {
        return vehicleManualsEntity;
    }

    public void setVehicleManualsEntity(Collection<VehicleManualsEntity> vehicleManualsEntity) {
        this.vehicleManualsEntity = vehicleManualsEntity;
    }

    public String getCarName() {
        return carName;
    }

    public void setCarName(String carName) {
        this.carName = carName;
    }

    public double getFuelPrice() {
        return fuelPrice;
    }

    public void setFuelPrice(double fuelPrice) {
        this.fuelPrice = fuelPrice;
    }

    /**
     * Decides the state from two inputs. An unpaired vehicle is MANUAL whatever VIN is given; a
     * paired one is PAIRED_AND_CONNECTED only when isSameVin matches, and PAIRED_AND_DISCONNECTED
     * otherwise. For example, with paired true and vin "ABC", a connectedVin of "ABC" gives
     * PAIRED_AND_CONNECTED, while null or "XYZ" gives PAIRED_AND_DISCONNECTED.
     */
    public UserVehicleEntityState getUserVehicleEntityState(String connectedVin) {
        if (!isPaired()){
            return UserVehicleEntityState.MANUAL;
        } else {
            if (isSameVin(connectedVin)) {
                return UserVehicleEntityState.PAIRED_AND_CONNECTED;
            } else {
                return UserVehicleEntityState.PAIRED_AND_DISCONNECTED;
            }
        }
    }

    /**
     * True only for a non-null, non-empty connectedVin that equals this vehicle's vin, compared
     * case-sensitively. The empty check keeps a blank connected VIN from matching a blank stored
     * vin.
     */
    private boolean isSameVin(String connectedVin) {
        return connectedVin != null && !connectedVin.contentEquals("") && connectedVin.equals(vin);
    }

    public boolean isFullLink() {
        return false;
    }
}
