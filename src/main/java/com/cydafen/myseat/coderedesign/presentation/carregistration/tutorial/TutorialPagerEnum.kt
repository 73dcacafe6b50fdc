/*
 * Names each tutorial; the activity and the adapter branch on it for content and tracking.
 */
package com.cydafen.myseat.coderedesign.presentation.carregistration.tutorial

enum class TutorialPagerEnum {
    DATA_PLUG,
    FIND_CODE,
    FIND_VIN,
    MAINTENANCE_PLAN
}
