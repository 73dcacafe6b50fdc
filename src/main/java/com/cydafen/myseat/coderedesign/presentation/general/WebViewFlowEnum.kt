/*
 * Names the flows WebViewActivity can run, which are passed as name strings.
 */
package com.cydafen.myseat.coderedesign.presentation.general

enum class WebViewFlowEnum {
    LOGIN,
    CONSENTS,
    CONSENTS_SEAT_ID,
    SEAT_ID,
    TRACKING_CONSENTS
}
