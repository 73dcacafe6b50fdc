/*
 * Translates between the UI connection state and the stored vehicle entity state in both
 * directions. The pairing is one-to-one, so reverseMap(map(x)) returns x.
 */
package com.cydafen.myseat.coderedesign.presentation.mapper

import com.cydafen.myseat.coderedesign.domain.mapper.GeneralMapper
import com.cydafen.myseat.coderedesign.presentation.component.ConnectionState
import com.cydafen.myseat.database.entities.UserVehicleEntityState

class ConnectionStateMapper  : GeneralMapper<ConnectionState, UserVehicleEntityState>() {
    /**
     * Both when blocks are expressions over enums with no else branch, so adding a constant to
     * either enum fails compilation until it is mapped here.
     */
    override fun map(value: ConnectionState): UserVehicleEntityState = when(value){
        ConnectionState.UNPAIRED-> UserVehicleEntityState.MANUAL
        ConnectionState.PAIRED_CONNECTED-> UserVehicleEntityState.PAIRED_AND_CONNECTED
        ConnectionState.PAIRED_DISCONNECTED-> UserVehicleEntityState.PAIRED_AND_DISCONNECTED
    }

    override fun reverseMap(value: UserVehicleEntityState): ConnectionState  = when(value){
        UserVehicleEntityState.MANUAL -> ConnectionState.UNPAIRED
        UserVehicleEntityState.PAIRED_AND_CONNECTED-> ConnectionState.PAIRED_CONNECTED
        UserVehicleEntityState.PAIRED_AND_DISCONNECTED-> ConnectionState.PAIRED_DISCONNECTED
    }
}
