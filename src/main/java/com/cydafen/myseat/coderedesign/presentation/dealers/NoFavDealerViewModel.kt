/*
 * Records that no favourite dealer exists by writing false to shared preferences under
 * MYSEAT_SELECT_FAV_DEALER.
 */
package com.cydafen.myseat.coderedesign.presentation.dealers

import com.cydafen.myseat.coderedesign.presentation.general.GeneralViewModel
import com.cydafen.myseat.oldcode.controller.SharedPreferencesManager

class NoFavDealerViewModel: GeneralViewModel() {
    fun favoriteDealerDoesntExist(){
        SharedPreferencesManager.setBooleanValue("MYSEAT_SELECT_FAV_DEALER", false)
    }
}
