/*
 * Holds one week's trip totals and week bounds, and lets Android pass them between components as a
 * Parcelable. writeToParcel writes the five fields, and CREATOR rebuilds an instance through the
 * Parcel constructor, which reads them back.
 */
package com.cydafen.myseat.coderedesign.domain.viewentity.carmetrics

import android.os.Parcel
import android.os.Parcelable

data class TripMetricDetail(
    var consume: Double = 0.0,
    var distance: Int = 0,
    var velocityAverage: Int = 0,
    var weekStart: Long,
    var weekEnd: Long) : Parcelable {
    /**
     * Reads must follow writeToParcel's exact order and types, or values land in the wrong fields.
     */
    constructor(parcel: Parcel) : this(
        parcel.readDouble(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readLong(),
        parcel.readLong()
        ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeDouble(consume)
        parcel.writeInt(distance)
        parcel.writeInt(velocityAverage)
        parcel.writeLong(weekStart)
        parcel.writeLong(weekEnd)
    }

    /**
     * Zero flags that no file descriptors are in the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TripMetricDetail> {
        override fun createFromParcel(parcel: Parcel): TripMetricDetail {
            return TripMetricDetail(parcel)
        }

        override fun newArray(size: Int): Array<TripMetricDetail?> {
            return arrayOfNulls(size)
        }
    }

}
