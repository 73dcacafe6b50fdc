/*
 * Holds aggregate trip figures (distance, consumption, trip count, average speed, start and end
 * bounds, weekly breakdowns, the first trip and an odometer total) and passes them between Android
 * components as a Parcelable. Gson fills the annotated fields from JSON. writeToParcel and the
 * Parcel constructor must write and read the same fields in the same order, because a Parcel
 * carries no field names. The weeks list is the only field not written as a primitive: Gson turns
 * it into a JSON string on the way out and parses it back on the way in.
 */
package com.cydafen.myseat.services.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class TripsData implements Parcelable {

    @SerializedName("distance")
    private int distance;

    @SerializedName("consumption")
    private double consumption;

    /**
     * The JSON key is the singular "totalTrip", although the field is totalTrips.
     */
    @SerializedName("totalTrip")
    private int totalTrips;

    @SerializedName("averageSpeed")
    private int averageSpeed;

    @SerializedName("start")
    private long start;

    @SerializedName("end")
    private long end;

    @SerializedName("weeks")
    private List<Weeks> weeks;

    @SerializedName("firstTrip")
    private long firstTrip;

    private int totalDistanceOdometer;

    public TripsData(int distance, double consumption, int totalTrips, int averageSpeed, long start, long end,
                     List<Weeks> weeks, long firstTrip, int totalDistanceOdometer) {
        this.distance = distance;
        this.consumption = consumption;
        this.totalTrips = totalTrips;
        this.averageSpeed = averageSpeed;
        this.start = start;
        this.end = end;
        this.weeks = weeks;
        this.firstTrip = firstTrip;
        this.totalDistanceOdometer = totalDistanceOdometer;
    }

    /**
     * Reads in exactly the order writeToParcel writes: int, double, int, int, long, long, string,
     * long, int. Adding a field means adding it at the same position in both methods, or every
     * later value shifts into the wrong field.
     */
    protected TripsData(Parcel in) {
        distance = in.readInt();
        consumption = in.readDouble();
        totalTrips = in.readInt();
        averageSpeed = in.readInt();
        start = in.readLong();
        end = in.readLong();
        // Weeks is not Parcelable, so the list travels as its JSON.
        weeks = new Gson().fromJson(in.readString(), new TypeToken<List<Weeks>>() {}.getType());
        firstTrip = in.readLong();
        totalDistanceOdometer = in.readInt();
    }

    public static final Creator<TripsData> CREATOR = new Creator<TripsData>() {
        @Override
        public TripsData createFromParcel(Parcel in) {
            return new TripsData(in);
        }

        @Override
        public TripsData[] newArray(int size) {
            return new TripsData[size];
        }
    };

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public double getConsumption() {
        return consumption;
    }

    public void setConsumption(double consumption) {
        this.consumption = consumption;
    }

    public int getTotalTrips() {
        return totalTrips;
    }

    public void setTotalTrips(int totalTrips) {
        this.totalTrips = totalTrips;
    }

    public int getAverageSpeed() {
        return averageSpeed;
    }

    public void setAverageSpeed(int averageSpeed) {
        this.averageSpeed = averageSpeed;
    }

    public long getStart() {
        return start;
    }

    public void setStart(long start) {
        this.start = start;
    }

    public long getEnd() {
        return end;
    }

    public void setEnd(long end) {
        this.end = end;
    }

    public List<Weeks> getWeeks() {
        return weeks;
    }

    public void setWeeks(List<Weeks> weeks) {
        this.weeks = weeks;
    }

    public long getFirstTrip() {
        return firstTrip;
    }

    public void setFirstTrip(long firstTrip) {
        this.firstTrip = firstTrip;
    }

    public int getTotalDistanceOdometer() {
        return totalDistanceOdometer;
    }

    public void setTotalDistanceOdometer(int totalDistanceOdometer) {
        this.totalDistanceOdometer = totalDistanceOdometer;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(distance);
        dest.writeDouble(consumption);
        dest.writeInt(totalTrips);
        dest.writeInt(averageSpeed);
        dest.writeLong(start);
        dest.writeLong(end);
        // Gson turns a null weeks into the string "null", which parses back to null, so an absent
        // list survives the round trip.
        dest.writeString(new Gson().toJson(weeks));
        dest.writeLong(firstTrip);
        dest.writeInt(totalDistanceOdometer);
    }
}
