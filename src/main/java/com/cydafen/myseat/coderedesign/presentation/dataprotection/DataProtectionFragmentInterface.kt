/*
 * Declares a host contract to open a detail view from a destination string.
 */
package com.cydafen.myseat.coderedesign.presentation.dataprotection

import com.cydafen.myseat.coderedesign.presentation.general.GeneralActivityFragmentInterface

interface DataProtectionFragmentInterface : GeneralActivityFragmentInterface {

    fun openDetail(destination: String)
}
