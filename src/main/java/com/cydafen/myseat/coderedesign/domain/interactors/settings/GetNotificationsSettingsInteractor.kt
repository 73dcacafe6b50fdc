/*
 * Requests the customer's notification settings from the account web service and turns the
 * SettingsResponse into a list of setting items. doAction starts the call, and mapper converts the
 * response through the injected settings mapper's reverseMap.
 */
package com.cydafen.myseat.coderedesign.domain.interactors.settings

import com.cydafen.myseat.coderedesign.domain.interactors.general.GeneralWSInteractor
import com.cydafen.myseat.coderedesign.domain.mapper.interfaces.ISettingsMapper
import com.cydafen.myseat.coderedesign.domain.viewentity.settings.SettingItem
import com.cydafen.myseat.services.endpoints.adapter.AccountAdapter
import com.cydafen.myseat.services.endpoints.adapter.interfaces.IAccountAdapter
import com.cydafen.myseat.services.endpoints.response.SettingsResponse

class GetNotificationsSettingsInteractor constructor(
    accountAdapter: IAccountAdapter,
    settingMapper: ISettingsMapper
) : GeneralWSInteractor<List<SettingItem>, SettingsResponse>() {

    /**
     * These are public vars, so callers can replace the adapter or the mapper after construction.
     */
    var accountAdapter: IAccountAdapter = accountAdapter
    var settingMapper: ISettingsMapper = settingMapper

    override fun doAction(
        listener: LoadDataListener<List<SettingItem>>,
        listenerError: LoadErrorListener
    ) {
        // The property is copied to a local val, so the smart cast after the is check is allowed
        // on a mutable property.
        val accountAdapter = this.accountAdapter
        // Only a concrete AccountAdapter is used here; for any other IAccountAdapter, no call is
        // made and neither listener is invoked from this method.
        if (accountAdapter is AccountAdapter) {
            callWebService(
                accountAdapter.customerSettings,
                listener,
                listenerError
            )
        }
    }

    /**
     * Returns reverseMap's result as it is, so the result can be null.
     */
    override fun mapper(data: SettingsResponse): List<SettingItem>? {
        return settingMapper.reverseMap(data)
    }
}
