/*
 * Pairs an integer code, for which the companion's GO_ constants supply values, with an optional
 * Uri that is set after construction.
 */
package com.cydafen.myseat.coderedesign.domain.viewentity.init

import android.net.Uri

import com.cydafen.myseat.coderedesign.domain.viewentity.general.BaseItem

data class InitData(var code: Int): BaseItem() {
    /**
     * Declared outside the constructor, so the data class's equals, hashCode, toString and copy
     * ignore it.
     */
    var uriExtra: Uri ?= null

    /**
     * The constants run from 0 to 9 with no repeats.
     */
    companion object {
        val GO_COUNTRY_SCREEN: Int = 0
        val GO_WELCOME_SCREEN: Int = 1
        val GO_LOGIN_SCREEN: Int = 2
        val GO_HOME_SCREEN: Int = 3
        val GO_TERMS_COND_SCREEN: Int = 4
        val GO_TERMS_COND_CLEAR_ALL_SCREEN: Int = 5
        val GO_REDIRECT_GROUP_ID: Int = 6
        val GO_ON_BOARDIND_SCREEN: Int = 7
        val GO_SELECT_DEALER_SCREEN: Int = 8
        val GO_TRACKING_CONSENTS_SCREEN: Int = 9
    }
}
