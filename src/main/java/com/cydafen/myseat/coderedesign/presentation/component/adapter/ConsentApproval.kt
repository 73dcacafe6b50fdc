package com.cydafen.myseat.coderedesign.presentation.component.adapter

/**
 * A consent's answer: NONE before the user answers, UNDEFINED when the user was asked to answer
 * and has not.
 */
enum class ConsentApproval {
    ACCEPTED,
    REJECTED,
    UNDEFINED,
    NONE
}
