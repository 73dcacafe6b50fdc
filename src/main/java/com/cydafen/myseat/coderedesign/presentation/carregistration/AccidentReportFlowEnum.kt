/*
 * Names four flow modes as enum constants, with no data or behavior attached.
 */
package com.cydafen.myseat.coderedesign.presentation.carregistration

enum class AccidentReportFlowEnum {
    FLOW_ADD_PARTY,
    FLOW_EDIT_USER,
    FLOW_EDIT_PARTY,
    FLOW_DETAIL
}
