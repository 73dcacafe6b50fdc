package com.cydafen.myseat.coderedesign.presentation.kpis.screendata

/***
 * this enum describe the possible state of the trip detail map
 * * @param[stateStr] is the text label of this state*/
enum class KpisTripDetailMapState( val stateStr:String ) {

    /**
     * Declaration order fixes each ordinal, so reordering entries changes ordinal() and
     * comparisons between states.
     */
    MAP_OK("car connected"),
    MAP_UNCOMPLETE("error uncomplete trip"),
    PERMISSION_ON_GPS_ON("error gps more than half"),
    PERMISSION_OFF_GPS_OFF ("location permission off/gps off"),
    PERMISSION_ON_GPS_OFF ("location permission on/gps off"),
    PERMISSION_OFF_GPS_ON ("location permission off/gps on"),
    NONE("")

}
