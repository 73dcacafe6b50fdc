/*
 * Holds the mock-server switch and builds topic paths. The companion's flag takes effect only when
 * the build type is debug. The instance methods substitute a VIN into path templates.
 */
package com.cydafen.myseat.coderedesign.domain.helpers.mock

import com.cydafen.myseat.BuildConfig

class MockConstants {
    companion object {
        /**
         * The flag is mutable and global, and setting it true has no effect outside a debug build.
         */
        var MOCK_SERVER_ENABLE = false

        /**
         * The comparison ignores case, so a build type of "Debug" also counts.
         */
        fun isDebugMode(): Boolean =
            BuildConfig.BUILD_TYPE.equals("debug", ignoreCase = true)

        fun isMockEnabled(): Boolean = MOCK_SERVER_ENABLE && isDebugMode()
    }

    val WS_ENDPOINT = "ws://192.168.2.215:8888/dongle-websocket"


    // Topic paths, PATTERN is replaced by the VIN
    private val PATTERN = "{vin}"
    private val TOPIC_SIGNALS = "/topic/android/" + PATTERN + "/signal-on-demand"
    private val DASHBOARD_SIGNALS = "/topic/android/" + PATTERN + "/dashboard-on-demand"
    private val INFO_SIGNALS = "/topic/android/" + PATTERN + "/command-parameters"
    /**
     * This path has no placeholder, so getSignalOnDemandUrl returns it unchanged.
     */
    private val INFO_SIGNALS_ON_DEMAND = "/topic/android/signal-on-demand/vin"
    /**
     * Every "{vin}" is replaced, so a VIN of "ABC" gives "/topic/android/ABC/signal-on-demand".
     */
    fun getTopicSignalsUrl(vin: String): String {
        return TOPIC_SIGNALS.replace(PATTERN, vin)
    }

    fun getDashBoardSignalsUrl(vin: String): String {
        return DASHBOARD_SIGNALS.replace(PATTERN, vin)
    }

    fun getCommandParametersUrl(vin: String): String {
        return INFO_SIGNALS.replace(PATTERN, vin)
    }

    fun getSignalOnDemandUrl(): String {
        return INFO_SIGNALS_ON_DEMAND
    }
}
