/*
 * Backs the settings screen. It loads notification settings from a web service (getSettings) or
 * the local database (getSettingsFromDB), hides the offers entry, and appends fixed general,
 * legal, app-info and, when debug mode is on, development items. It then puts one DataPlug row per
 * chosen paired vehicle at the top of the list and posts the result to listSettings. saveSettings
 * goes the other way: it puts the offers entry back before sending the list to the server, and it
 * writes to the database only after the server confirms. The remaining methods toggle mock flags,
 * set onboarding flags in shared preferences, and clear stored car manuals.
 */
package com.cydafen.myseat.coderedesign.presentation.settings

import android.content.Context

import androidx.lifecycle.MutableLiveData

import com.example.security.CryptoUtils
import com.cydafen.myseat.coderedesign.domain.helpers.manager.DataPlugManager
import com.cydafen.myseat.coderedesign.domain.helpers.mock.MockConstants
import com.cydafen.myseat.coderedesign.domain.interactors.account.UpdateCustomerSettingsInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.dongle.datapluginfo.GetDataPlugInfoSyncInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.dongle.datapluginfo.GetFirstDataPlugInfoInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.dongle.subscriptions.GetTimestampLastConnectionInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.general.GeneralStorageDBInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.general.GeneralWSInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.general.GeneralWSParamsInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.settings.GetNotificationsSettingsDBInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.settings.GetNotificationsSettingsInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.settings.SaveNotificationsSettingsDBInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.settings.SaveNotificationsSettingsListInDBInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.settings.offers.IsOfferSettingsCheckedDBInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.settings.offers.SaveOfferSettingsCheckInDBInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.storage.shared.LoadIntFromSharedPrefInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.vehicle.GetPairedCarsDBInteractor
import com.cydafen.myseat.coderedesign.domain.mapper.UpdateSettingsMapper
import com.cydafen.myseat.coderedesign.domain.viewentity.dataplug.DateInfo
import com.cydafen.myseat.coderedesign.domain.viewentity.general.error.SeatError
import com.cydafen.myseat.coderedesign.domain.viewentity.settings.SettingItem
import com.cydafen.myseat.coderedesign.domain.viewentity.settings.SettingNotificationType
import com.cydafen.myseat.coderedesign.domain.viewentity.settings.SettingsTypeId
import com.cydafen.myseat.coderedesign.presentation.general.GeneralViewModel
import com.cydafen.myseat.database.entities.UserVehiclesEntity
import com.cydafen.myseat.oldcode.controller.CarManualManager
import com.cydafen.myseat.oldcode.controller.SharedPreferencesManager
import com.cydafen.myseat.oldcode.utils.ApplicationUtils
import com.cydafen.myseat.services.utils.BackendUrlSetting

import net.norlanex.localresmanager.ResourceManager
import java.util.Locale

/**
 * The interactors share no state through this class; each result is handled inside its listener.
 * listSettings and errorMutable are the only outputs the UI observes.
 */
class SettingsViewModel(

    var context: Context?,
    var getNotificationsSettingsInteractor: GetNotificationsSettingsInteractor,
    var updateCustomerSettingsInteractor: UpdateCustomerSettingsInteractor,
    var saveNotificationsSettingsDBInteractor: SaveNotificationsSettingsDBInteractor,
    var saveOfferSettingsCheckInDBInteractor: SaveOfferSettingsCheckInDBInteractor,
    var isOfferSettingsCheckInDBInteractor: IsOfferSettingsCheckedDBInteractor,
    var saveNotificationsSettingsListDBInteractor: SaveNotificationsSettingsListInDBInteractor,
    var getNotificationsSettingsDBInteractor: GetNotificationsSettingsDBInteractor,
    var getDataPlugInfoSyncInteractor: GetDataPlugInfoSyncInteractor,
    var updateSettingsMapper: UpdateSettingsMapper,
    var dataPlugManager: DataPlugManager?,
    private val getPairedCarsDBInteractor: GetPairedCarsDBInteractor,
    private val loadIntFromSharedPrefInteractor: LoadIntFromSharedPrefInteractor,
    private val getTimestampLastConnectionInteractor: GetTimestampLastConnectionInteractor,
    private val getFirstDataPlugInfoInteractor: GetFirstDataPlugInfoInteractor): GeneralViewModel(){

    /**
     * Gets at least two posts per load: one with the static items alone, then one after the
     * paired-car lookup finishes.
     */
    var listSettings: MutableLiveData<List<SettingItem>> = MutableLiveData()
    /**
     * Marker stored in a vehicle's pinDongle when no real encrypted pin is known; every pin
     * comparison in this class checks against it.
     */
    val PIN_DONGLE = "pinDongle"
    /**
     * Text shown on a DataPlug row whose pin is the marker or null.
     */
    val BLANK_DATA = "--"

    /**
     * Server path: the offers flag and the full list are stored first, then the offers entry is
     * dropped from what the screen shows.
     */
    fun getSettings() {
        getNotificationsSettingsInteractor.doAction(
            object : GeneralWSInteractor.LoadDataListener<List<SettingItem>?> {
                override fun onLoadData(result: List<SettingItem>?) {
                    // Runs on the unfiltered result so the offers state survives, even though the
                    // item itself is removed on the next lines.
                    saveOfferSettingsCheckInDBInteractor.doAction(isOfferChecked(result))
                    saveNotificationsSettingsListDBInteractor.doAction(result)
                    addStaticItems(removeOfferItem(result))
                }
            },
            object: GeneralWSInteractor.LoadErrorListener {
                override fun onError(error: SeatError) {
                    errorMutable.postValue(error)
                }
            }
        )
    }

    /**
     * A null list is ignored. The list is changed in place, because the offers item may be
     * appended to it before mapping.
     */
    fun saveSettings(list: MutableList<SettingItem>?) {
        if (list == null) return
        // The screen's list never holds the offers item, so it is rebuilt from the stored flag;
        // without this the server would get no offers value.
        addOfferItem(list)
        updateCustomerSettingsInteractor.doAction(
            updateSettingsMapper.reverseMap(list),
            object : GeneralWSParamsInteractor.LoadDataListener<Boolean?> {
                override fun onLoadData(result: Boolean?) {
                    // A null or false response leaves the database as it was, so local settings
                    // change only after the server accepts them.
                    if (result != null && result) saveNotificationsSettingsDBInteractor.doAction(list)
                }
            },
            object : GeneralWSParamsInteractor.LoadErrorListener {
                override fun onError(error: SeatError) {
                    errorMutable.postValue(error)
                }
            })
    }

    /**
     * Offline path: same display pipeline as getSettings, but there is no error listener and
     * nothing is written back.
     */
    fun getSettingsFromDB() {
        getNotificationsSettingsDBInteractor.doAction(
            object : GeneralStorageDBInteractor.LoadDataListener<List<SettingItem>?> {
                override fun onLoadData(result: List<SettingItem>?) {
                    addStaticItems(removeOfferItem(result))
                }
            })
    }

    /**
     * Appends the offers item only if none is already present, so calling it twice does not
     * duplicate it.
     */
    private fun addOfferItem(list: MutableList<SettingItem>) {
        var offerAdded = false
        for (item in list) if (item.idNotification == SettingNotificationType.OFFERS) offerAdded = true
        if (!offerAdded) list.add(getOfferItem())
    }

    /**
     * Always returns a new mutable list, empty for null input, so the callers that follow can
     * append freely.
     */
    private fun removeOfferItem(mutableList: List<SettingItem>?): MutableList<SettingItem> {
        if (mutableList == null) return mutableListOf()
        return mutableList.filter{it.idNotification != SettingNotificationType.OFFERS}.toMutableList()
    }

    private fun addStaticItems(list: MutableList<SettingItem>?) {
        val resourceManager = ResourceManager.getInstance(context)

        list?.add(SettingItem(
            SettingItem.TYPE_HEADER,
            resourceManager.getString("myseat_newci_accountsettings_title_general")))

        list?.add(SettingItem(
            SettingItem.TYPE_CLICKABLE,
            resourceManager.getString("myseat_login_button_changecountry"),
            resourceManager.getString((ApplicationUtils.getAppCountry().toUpperCase(Locale.ROOT))),
            null,
            null,
            SettingsTypeId.ID_COUNTRY))

        var language = ApplicationUtils.getAppLanguage()
        val languageKey = ApplicationUtils.getAppLanguage().toLowerCase(Locale.ROOT) + "_" + ApplicationUtils.getAppCountry().toUpperCase(Locale.ROOT)

        // The else belongs to the inner if. For language "es" and country "es", the key is
        // "es_ES": if that key exists, its string is shown; if not, "es_ES" itself is shown. A
        // language code whose length is not 2 is shown as returned.
        if(ApplicationUtils.getAppLanguage().length == 2) if(!resourceManager.existsId(languageKey)) {
            language = languageKey
        }else {
            language = resourceManager.getString(languageKey)
        }

        list?.add(SettingItem(
            SettingItem.TYPE_CLICKABLE,
            resourceManager.getString("myseat_settings_item_language"),
            language,
            null,
            null,
            SettingsTypeId.ID_LANGUAGE))

        list?.add(SettingItem(
            SettingItem.TYPE_HEADER,
            resourceManager.getString("myseat_newci_accountsettings_title_legalagreements")))

        list?.add(SettingItem(
            SettingItem.TYPE_CLICKABLE,
            resourceManager.getString("myseat_newci_accountsettings_text_termsofuse"),
            null,
            null,
            null,
            SettingsTypeId.ID_TERMS_USE))

        list?.add(SettingItem(
            SettingItem.TYPE_CLICKABLE,
            resourceManager.getString("myseat_registerprivacy_text_title"),
            null,
            null,
            null,
            SettingsTypeId.ID_PRIVACY_POLICY))

        list?.add(SettingItem(
            SettingItem.TYPE_CLICKABLE,
            resourceManager.getString("myseat_newci_accountsettings_text_consents"),
            null,
            null,
            null,
            SettingsTypeId.ID_CONSENTS))

        list?.add(SettingItem(
            SettingItem.TYPE_CLICKABLE,
            resourceManager.getString("myseat_trackingconsents_settings_text"),
            null,
            null,
            null,
            SettingsTypeId.ID_TRACKING_CONSENTS))

        list?.add(SettingItem(
            SettingItem.TYPE_HEADER,
            resourceManager.getString("myseat_newci_accountsettings_title_appinformation")))

        list?.add(SettingItem(
            SettingItem.TYPE_INFO,
            resourceManager.getString("myseat_newci_accountsettings_text_appversion"),
            ApplicationUtils.getAppVersion(context)))

        list?.add(SettingItem(
            SettingItem.TYPE_INFO,
            resourceManager.getString("myseat_newci_accountsettings_text_author"),
            resourceManager.getString("myseat_newci_settings_seat_copyright")))

        if (MockConstants.isDebugMode()) {
            // Development options, only in debug mode
            list?.add(SettingItem(SettingItem.TYPE_HEADER, "Development options"))
            // Its checked state mirrors MockConstants.isMockEnabled(), and its value shows the
            // favourite VIN.
            list?.add(
                SettingItem(
                    SettingItem.TYPE_CHECKBOX_MOCK,
                    "Enable Mock",
                    ApplicationUtils.getFavouriteVin(),
                    MockConstants.isMockEnabled(),
                    null,
                    SettingsTypeId.ID_ENABLE_MOCK
                )
            )
        }
        // This posts a copy of the static items before the paired-car lookup. addDongleItems adds
        // to the original list and posts it again, so observers can receive two updates.
        listSettings.postValue(list?.toList())
        addDongleItems(list)

    }

    /**
     * Works asynchronously. The header and dongle rows are inserted at the front of the same list
     * that addStaticItems built, so they appear above the static items.
     */
    private fun addDongleItems(list: MutableList<SettingItem>?) {
        val resourceManager = ResourceManager.getInstance(context)
        getPairedCarsDBInteractor.doAction(object : GeneralStorageDBInteractor.LoadDataListener<List<UserVehiclesEntity?>?> {
            override fun onLoadData(result: List<UserVehiclesEntity?>?) {
                // With no paired cars, the list is posted unchanged and no DataPlug header is
                // added.
                if (result.isNullOrEmpty()) {
                    listSettings.postValue(list)
                    return
                }
                list?.add(0, SettingItem(
                    SettingItem.TYPE_HEADER,
                    resourceManager.getString("My SEAT DataPlugs")))

                // The header sits at index 0, so dongles fill indices 1..n in the order the filter
                // returns.
                var position = 0
                filterPairedVehiclesByDongle(result.filterNotNull().toMutableList()).forEach { userVehiclesEntity ->
                    position++
                    list?.add(position, SettingItem(
                        SettingItem.TYPE_DONGLE,
                        if (userVehiclesEntity.pinDongle != null) {
                            // A real pin is stored encrypted and is decrypted for display. The
                            // marker or a null pin shows BLANK_DATA instead.
                            if (!userVehiclesEntity.pinDongle.contentEquals(PIN_DONGLE))
                                CryptoUtils.getInstance().decrypt(userVehiclesEntity.pinDongle)
                            else
                                getDongleIdInUpgradeVersion()
                        } else {
                            getDongleIdInUpgradeVersion()
                        },
                        null,
                        null,
                        null,
                        SettingsTypeId.ID_DONGLE, vehiclePaired = userVehiclesEntity,
                        updateNeeded = needToUpdateComparation(getDataPlugInfoSyncInteractor.doAction(userVehiclesEntity)?.databaseVersion)))
                }
                listSettings.postValue(list)
            }

        })
    }

    private fun getDongleIdInUpgradeVersion(): String {
        // Placeholder shown when no dongle pin is stored
        return BLANK_DATA
    }

    /**
     * Returns the checked value of the first offers item that has a non-null checked value;
     * otherwise false, and also false for a null list.
     */
    private fun isOfferChecked(list: List<SettingItem>?): Boolean {
        if (list == null) return false
        list.forEach {
            if (it.idNotification == SettingNotificationType.OFFERS && it.checked != null) return it.checked!!
        }
        return false
    }

    /**
     * The title is empty because this item is only sent to the server, never shown. Its checked
     * state comes from the flag saved by getSettings.
     */
    private fun getOfferItem(): SettingItem {
        return SettingItem(
                SettingItem.TYPE_CHECKBOX,
                "",
                null,
                isOfferSettingsCheckInDBInteractor.doAction(),
                true,
                null,
                SettingNotificationType.OFFERS, null)
    }

    /**
     * Sets only preference flags and starts no navigation. The false branch marks data protection
     * as done; the true branch clears it and sets START_FLOW.
     */
    fun updateStateUser(goToTerms: Boolean) {
        if (!goToTerms) {
            SharedPreferencesManager.setBooleanValue("MYSEAT_SELECT_FAV_DEALER", false)
            SharedPreferencesManager.setBooleanValue("MYSEAT_DATA_PROTECTION", true)
        } else {
            SharedPreferencesManager.setBooleanValue("MYSEAT_GO_TO_USER_DATA_FORM", false)
            SharedPreferencesManager.setBooleanValue("START_FLOW", true)
            SharedPreferencesManager.setBooleanValue("MYSEAT_DATA_PROTECTION", false)
        }
    }

    fun removeVehicleManuals() {
        CarManualManager.removeAllTeils()
    }

    /**
     * The check is true when the plug's database version is below the stored DATABASE_VERSION. For
     * example, "3" against a stored 5 gives true. Null gives false. A non-numeric string makes
     * Integer.parseInt throw NumberFormatException.
     */
    fun needToUpdateComparation(databaseVersion: String?): Boolean? {
        if (databaseVersion == null) return false
        return Integer.parseInt(databaseVersion) < loadIntFromSharedPrefInteractor.doAction("DATABASE_VERSION")
    }

    /**
     * Flips the global mock flag rather than setting it, so the resulting state depends on the
     * current one.
     */
    fun enableMocks() {
        MockConstants.MOCK_SERVER_ENABLE = !MockConstants.MOCK_SERVER_ENABLE
    }

    /**
     * Flips the same flag as enableMocks, and also tells the DataPlug manager, when one is
     * present, to stop mocking.
     */
    fun disableMocks() {
        MockConstants.MOCK_SERVER_ENABLE = !MockConstants.MOCK_SERVER_ENABLE
        dataPlugManager?.disableMock()
    }

    /**
     * The backend setting's portal address when it is set; else the value is kept encrypted and decrypted on every call.
     */
    fun getIdPortalUri(): String {
        return BackendUrlSetting.resolve("identity/portal/") ?: CryptoUtils.getInstance().decrypt("TeX6JtrESTovkIzQlb8Q14x/vcbIBITxibShAuP5QOqpdHN0yAEsWSghC3zDtxVn")
    }

    /**
     * Picks the vehicles to show as DataPlugs. If two or more vehicles carry the marker pin, every
     * vehicle is kept and sorted by last connection. Otherwise vehicles are grouped by pin, and
     * only the most recently connected vehicle in each group is kept.
     */
    fun filterPairedVehiclesByDongle(pairedVehicles: MutableList<UserVehiclesEntity>?): MutableList<UserVehiclesEntity> {
        var filteredList = mutableListOf<UserVehiclesEntity>()
        val mapPairedVehiclesByPinDongle = mutableMapOf<UserVehiclesEntity, DateInfo?>()
        if(pairedVehicles != null && twoCarsAHasSameDataPlug(pairedVehicles)) return orderByTimestamp(pairedVehicles)
        // A null list skips grouping and yields an empty result. Vehicles with a null pin form
        // their own group.
        pairedVehicles?.groupBy { it.pinDongle }?.forEach {
            it.value.forEach {
                mapPairedVehiclesByPinDongle[it] = getTimestampLastConnectionInteractor.doAction(it.vin)
            }

            // groupBy never yields an empty group, so index 0 exists. Vehicles whose
            // last-connection date is null sort after dated ones, so a dated vehicle wins over an
            // undated one.
            filteredList.add(mapPairedVehiclesByPinDongle.toList().sortedByDescending { (_, dateInfo) ->
                dateInfo?.timestampInMillis }[0].first)

            // Cleared so each group is ranked only against its own members.
            mapPairedVehiclesByPinDongle.clear()

        }
        filteredList = controlNullStateFirstTime(filteredList)
        return filteredList
    }

    /**
     * True only when more than one vehicle holds the marker pin. A null pin does not count.
     */
    private fun twoCarsAHasSameDataPlug(pairedVehicles: MutableList<UserVehiclesEntity>): Boolean {
        var placeholderPinCount = 0
        pairedVehicles.forEach {
            if(it.pinDongle.contentEquals(PIN_DONGLE)) placeholderPinCount += 1
        }
        if(placeholderPinCount > 1) return true
        return false
    }

    /**
     * Changes the entity itself: the first vehicle's marker pin is replaced when no other real pin
     * exists. For example, [marker, realPin] stays as it is, while [marker] alone gets the stored
     * serial.
     */
    private fun controlNullStateFirstTime(filteredList: MutableList<UserVehiclesEntity>): MutableList<UserVehiclesEntity> {
        if(filteredList.size == 0) return filteredList
        if(filteredList[0].pinDongle.contentEquals(PIN_DONGLE) && noMoreCars(filteredList)) {
            // Replace the placeholder pin with the serial number of the first stored DataPlug
            filteredList[0].pinDongle = getSerialNumberDongle()
        }
        return filteredList
    }

    /**
     * True for a list of zero or one vehicle, or when no vehicle holds a real pin.
     */
    private fun noMoreCars(filteredList: MutableList<UserVehiclesEntity>): Boolean {
        return filteredList.size <= 1 || !existsOneCorrectDataPlug(filteredList)
    }

    /**
     * A vehicle counts only if its pin is non-null and is not the marker.
     */
    private fun existsOneCorrectDataPlug(filteredList: MutableList<UserVehiclesEntity>): Boolean {
        filteredList.forEach{
            if(it.pinDongle != null && !it.pinDongle.contentEquals(PIN_DONGLE)) return true
        }

        return false
    }

    /**
     * The serial is encrypted so addDongleItems can decrypt it like any stored pin. With no
     * DataPlug info, the marker comes back and the row later shows BLANK_DATA.
     */
    private fun getSerialNumberDongle(): String {
        val dongle = getFirstDataPlugInfoInteractor.doAction()
        if(dongle == null) return PIN_DONGLE
        val cryptoUtilsInstance = CryptoUtils.getInstance()
        return cryptoUtilsInstance.encrypt(dongle.dongleSerialNumber)
    }

    /**
     * Writes the last-connection time into each vehicle's firstMetricTime. Vehicles without
     * connection info keep their earlier value, and the newest come first after sorting.
     */
    private fun orderByTimestamp(pairedVehicles: MutableList<UserVehiclesEntity>): MutableList<UserVehiclesEntity> {
        pairedVehicles.forEach {
            val dateInfo = getTimestampLastConnectionInteractor.doAction(it.vin)
            if (dateInfo != null) it.firstMetricTime = dateInfo.timestampInMillis
        }

        return controlNullStateFirstTime(pairedVehicles.sortedByDescending {
            vehicle -> vehicle.firstMetricTime
        }.toMutableList())
    }

}
