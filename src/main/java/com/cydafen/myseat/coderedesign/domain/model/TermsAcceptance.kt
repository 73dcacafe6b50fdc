/*
 * Pairs text with a mutable status, REJECTED unless given, which can be ACCEPTED, REJECTED or
 * ERROR.
 */
package com.cydafen.myseat.coderedesign.domain.model

data class TermsAcceptance(
    var status: AcceptanceStatus = AcceptanceStatus.REJECTED,
    val text: String,
) {
    enum class AcceptanceStatus {
        ACCEPTED, REJECTED, ERROR
    }
}
