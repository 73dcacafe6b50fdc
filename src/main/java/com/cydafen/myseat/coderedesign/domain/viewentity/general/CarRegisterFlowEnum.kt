/*
 * The two registration paths, told apart by whether a data plug is used.
 */
package com.cydafen.myseat.coderedesign.domain.viewentity.general

enum class CarRegisterFlowEnum {
    DATA_PLUG_FLOW,
    NO_DATA_PLUG_FLOW
}
