/*
 * Identifies static manual options; getPfdByType handles only PDF_CAR_MANUAL, RADIO, RESCUE_SHEET.
 */
package com.cydafen.myseat.coderedesign.presentation.carmanual

enum class CarManualStaticType {
    PDF_CAR_MANUAL,
    RADIO,
    RESCUE_SHEET,
    SETTINGS,
    HELP
}
