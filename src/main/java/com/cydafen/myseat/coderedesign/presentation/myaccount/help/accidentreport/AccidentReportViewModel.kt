/*
 * Backs the accident-report screens by forwarding each edit of the report in progress to the
 * shared AccidentReportDataViewModel and posting the results of callback-based database and
 * web-service interactors to LiveData fields. The report list and deletion, the country location,
 * the involved parties and saving each follow this request-then-callback pattern. Producing the
 * PDF takes two calls in order: generatePdfInformation loads a stored report, fills
 * pdfAccidentReportEntity and pdfDrivers, and posts photosToDecode; an observer then converts
 * those photos and calls getPdfFromBackend, which reads the two fields set earlier. Failures are
 * posted to the inherited errorMutable with code 1 or 2.
 */
package com.cydafen.myseat.coderedesign.presentation.myaccount.help.accidentreport

import android.content.Context
import android.location.Geocoder
import android.location.Location
import android.net.Uri

import androidx.lifecycle.MutableLiveData

import com.google.android.gms.maps.model.LatLng
import com.cydafen.myseat.coderedesign.domain.interactors.accidentreport.DeleteAccidentReportByIdDBInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.accidentreport.GetAccidentReportByIdDBInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.accidentreport.GetAllAccidentReportDBInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.accidentreport.GetPdfWSInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.accidentreport.SaveAccidentReportBDInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.country.GetCountryInformationDBInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.general.GeneralStorageDBInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.general.GeneralStorageDBWithParamsInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.general.GeneralWSParamsInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.user.GetUserProfileInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.vehicle.GetUserFavouriteVehicleDBInteractor
import com.cydafen.myseat.coderedesign.domain.viewentity.general.error.SeatError
import com.cydafen.myseat.coderedesign.presentation.general.GeneralViewModel
import com.cydafen.myseat.coderedesign.presentation.myaccount.help.accidentreport.step1.AccidentReportStep1Fragment
import com.cydafen.myseat.database.entities.AccidentReportEntity
import com.cydafen.myseat.database.entities.CountryEntity
import com.cydafen.myseat.database.entities.PhotosEntity
import com.cydafen.myseat.database.entities.ReportInvolvedEntity
import com.cydafen.myseat.database.entities.UserEntity
import com.cydafen.myseat.database.entities.UserVehiclesEntity
import com.cydafen.myseat.oldcode.utils.Log
import com.cydafen.myseat.oldcode.utils.TimestampUtils
import com.cydafen.myseat.oldcode.utils.UserProfileUtils
import com.cydafen.myseat.services.endpoints.request.AccidentReportRequest
import com.cydafen.myseat.services.endpoints.request.Driver
import com.cydafen.myseat.services.endpoints.request.Photo

import java.io.File
import java.io.IOException
import java.util.Calendar
import java.util.Locale

/**
 * The context is used only to build the Geocoder in getLocationDescription, and
 * accidentReportDataViewModel holds the report being edited, so most methods here just write to it
 * or read from it.
 */
class AccidentReportViewModel(
        private var context: Context,
        private var accidentReportDataViewModel: AccidentReportDataViewModel,
        private val getAllAccidentReportDBInteractor: GetAllAccidentReportDBInteractor,
        private val getAccidentReportByIdDBInteractor: GetAccidentReportByIdDBInteractor,
        private val deleteAccidentReportByIdDBInteractor: DeleteAccidentReportByIdDBInteractor,
        private val getCountryInformationDBInteractor: GetCountryInformationDBInteractor,
        private val getUserProfileInteractor: GetUserProfileInteractor,
        private val getUserFavouriteVehicleDBInteractor: GetUserFavouriteVehicleDBInteractor,
        private val saveAccidentReportBDInteractor: SaveAccidentReportBDInteractor,
        private val getPdfWSInteractor: GetPdfWSInteractor
) : GeneralViewModel() {

    /**
     * Filled by getAllAccidentReports, which deleteAccidentReport also calls so observers see the
     * list after a removal.
     */
    var accidentReportList: MutableLiveData<List<AccidentReportEntity>> = MutableLiveData()

    val countryLocation: MutableLiveData<Location> = MutableLiveData()

    /**
     * The user's own entry, which sits at index 0 of the report's involved list.
     */
    var userAsInvolvedEntity: MutableLiveData<ReportInvolvedEntity> = MutableLiveData()
    /**
     * The other parties only, without the user's entry at index 0.
     */
    var involvedList: MutableLiveData<List<ReportInvolvedEntity>> = MutableLiveData()

    /**
     * Only ever posted as true, once the save callback fires.
     */
    var onAccidentReportSaved: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * The first step of the PDF flow posts here, and the observer is expected to turn these into
     * Photo objects for getPdfFromBackend.
     */
    var photosToDecode: MutableLiveData<ArrayList<PhotosEntity>> = MutableLiveData()
    var pdfAccidentReportEntity = AccidentReportEntity()
    var pdfDrivers: List<Driver> = ArrayList<Driver>()
    var pdfFile: MutableLiveData<File> = MutableLiveData()

    /**
     * Posts the first address line on success, an empty string when the geocoder returns null, and
     * null when lookup throws; nothing is posted for an empty result list.
     */
    var address: MutableLiveData<String> = MutableLiveData()

    fun initAccidentReportData() {
        accidentReportDataViewModel.initData()
    }

    /**
     * A null result is ignored, so observers keep the previous list.
     */
    fun getAllAccidentReports() {
        getAllAccidentReportDBInteractor.doAction(object : GeneralStorageDBInteractor.LoadDataListener<List<AccidentReportEntity>> {
            override fun onLoadData(result: List<AccidentReportEntity>?) {
                result?.let {
                    accidentReportList.postValue(it)
                }
            }
        })
    }

    /**
     * The delete result is discarded and the list is simply reloaded.
     */
    fun deleteAccidentReport(id: Int) {
        deleteAccidentReportByIdDBInteractor.doAction(id, object : GeneralStorageDBWithParamsInteractor.LoadDataListener<Unit> {
            override fun onLoadData(result: Unit?) {
                getAllAccidentReports()
            }
        })
    }

    fun getCountryInformation() {
        getCountryInformationDBInteractor.doAction(object : GeneralStorageDBInteractor.LoadDataListener<CountryEntity> {
            override fun onLoadData(result: CountryEntity?) {
                result?.let {
                    // Posts the location derived from the stored country entity; a null country
                    // posts nothing.
                    countryLocation.postValue(it.getLocation())
                }
            }
        })
    }

    fun setReportLocation(location: LatLng) {
        accidentReportDataViewModel.updateLocation(location)
    }

    fun updateReportDate(calendar: Calendar) {
        accidentReportDataViewModel.updateCalendarDate(calendar)
    }

    fun updateReportTime(calendar: Calendar) {
        accidentReportDataViewModel.updateCalendarTime(calendar)
    }

    fun updateReportTimestamp() {
        accidentReportDataViewModel.setAccidentReportTimestamp()
    }

    fun setReportAddress(address: String) {
        accidentReportDataViewModel.setAccidentAddress(address)
    }

    fun getAccidentReportToString(): String {
        return accidentReportDataViewModel.toString()
    }

    /**
     * Loads the user profile and chains into the overload below; a missing user posts error code 1
     * and stops.
     */
    fun getFirstInvolvedList() {
        getUserProfileInteractor.doAction(object : GeneralStorageDBInteractor.LoadDataListener<UserEntity?> {
            override fun onLoadData(result: UserEntity?) {
                result?.let {
                    getFirstInvolvedList(it)
                } ?: run {
                    errorMutable.postValue(SeatError(1, "Error retrieving User"))
                }
            }
        })
    }

    /**
     * Builds the user's entry from the profile and the favourite vehicle, posts it, and hands it
     * to the data view model. When the vehicle is null the car fields are left as
     * ReportInvolvedEntity sets them; a null model or plate becomes "".
     */
    fun getFirstInvolvedList(user: UserEntity) {
        getUserFavouriteVehicleDBInteractor.doAction(object : GeneralStorageDBInteractor.LoadDataListener<UserVehiclesEntity?> {
            override fun onLoadData(vehicle: UserVehiclesEntity?) {
                val userAsFirstInvolved = ReportInvolvedEntity()
                vehicle?.let {
                    it.getModel()?.let { carModel ->
                        userAsFirstInvolved.setCarModel(carModel)
                    } ?: run {
                        userAsFirstInvolved.setCarModel("")
                    }
                    it.getPlate()?.let { plate ->
                        userAsFirstInvolved.setCarPlate(plate)
                    } ?: run {
                        userAsFirstInvolved.setCarPlate("")
                    }
                }
                userAsFirstInvolved.setDriverName(UserProfileUtils.getUserName(user))
                // The street parts are joined with single spaces, e.g. type "Calle", name "Mayor",
                // number "5" gives "Calle Mayor 5".
                user.getAddress()?.let { userAddress ->
                    userAsFirstInvolved.setDriverAddress("${userAddress.getStreetType()} ${userAddress.getStreetName()} ${userAddress.getHouseNumber()}")
                } ?: run {
                    userAsFirstInvolved.setDriverAddress("")
                }
                user.getEmail()?.let { userAddress ->
                    userAsFirstInvolved.setDriverEmail(userAddress.getAddress())
                } ?: run {
                    userAsFirstInvolved.setDriverEmail("")
                }
                user.getPhone()?.let { userAddress ->
                    userAsFirstInvolved.setDriverPhone(userAddress.getNumber())
                } ?: run {
                    userAsFirstInvolved.setDriverPhone("")
                }

                // Keep the data already entered for the user, if any
                val currentUserAsInvolved = accidentReportDataViewModel.getAccidentReport().involvedList!!.takeIf { it.isNotEmpty() }?.get(0)
                // The report's involvedList must be non-null here, or the !! above throws. ID and
                // insurance fields are copied from the existing first entry only when non-empty,
                // so values typed earlier survive when this runs again; otherwise they become "".
                currentUserAsInvolved?.getDriverId()?.takeIf { it.isNotEmpty() }?.let {
                    userAsFirstInvolved.setDriverId(it)
                } ?: run {
                    userAsFirstInvolved.setDriverId("")
                }
                currentUserAsInvolved?.getInsuranceName()?.takeIf { it.isNotEmpty() }?.let {
                    userAsFirstInvolved.setInsuranceName(it)
                } ?: run {
                    userAsFirstInvolved.setInsuranceName("")
                }
                currentUserAsInvolved?.getInsuranceNumber()?.takeIf { it.isNotEmpty() }?.let {
                    userAsFirstInvolved.setInsuranceNumber(it)
                } ?: run {
                    userAsFirstInvolved.setInsuranceNumber("")
                }

                userAsFirstInvolved.setAccidentReport(accidentReportDataViewModel.getAccidentReport().accidentReportEntity)
                // The isUser flag is stored as the string "true", not a boolean.
                userAsFirstInvolved.setIsUser(true.toString())
                accidentReportDataViewModel.addUserAsInvolvedToList(userAsFirstInvolved)
                userAsInvolvedEntity.postValue(userAsFirstInvolved)
            }
        })
    }

    fun getInvolvedList() {
        // Posts whatever the data view model holds as the user's entry, without reloading the
        // profile.
        userAsInvolvedEntity.postValue(accidentReportDataViewModel.getUserAsInvolvedEntity())
        // The first entry is the user, the rest are the other parties
        involvedList.postValue((accidentReportDataViewModel.getInvolvedList()?.subList(1, accidentReportDataViewModel.getInvolvedList()!!.size))?.toMutableList())
    }

    fun updateInvolvedDriver(reportInvolvedEntity: ReportInvolvedEntity, positionInList: Int) {
        // Index 0 is the user's slot, so an edit there always keeps the isUser flag.
        if (positionInList == 0) {
            reportInvolvedEntity.setIsUser(true.toString())
        }
        accidentReportDataViewModel.updateInvolvedDriver(reportInvolvedEntity, positionInList)
    }

    fun addInvolvedPartyToList(reportInvolvedEntity: ReportInvolvedEntity) {
        accidentReportDataViewModel.addInvolvedPartyToList(reportInvolvedEntity)
    }

    fun removeInvolvedDriverFromList(positionInList: Int) {
        accidentReportDataViewModel.removeInvolvedDriverFromList(positionInList)
    }

    fun saveAccidentReport(reportDescription: String, photosShownList: MutableList<Uri>) {
        // Description and photos are written into the shared report before saving, so the saved
        // object includes them.
        accidentReportDataViewModel.updateDescription(reportDescription)
        accidentReportDataViewModel.updatePhotosUri(photosShownList)

        saveAccidentReportBDInteractor.doAction(accidentReportDataViewModel.getAccidentReport(), object : GeneralStorageDBWithParamsInteractor.LoadDataListener<Unit> {
            override fun onLoadData(result: Unit?) {
                // The save result is not checked; any callback counts as success.
                onAccidentReportSaved.postValue(true)
            }
        })
    }

    fun generatePdfInformation(id: Int?) {
        // With an id, that report is used; with null, all reports are loaded and the last entry's
        // id is taken. That list must be non-empty, since last() throws NoSuchElementException on
        // an empty list.
        id?.let {
            getPhotosToDecode(it)
        } ?: run {
            getAllAccidentReportDBInteractor.doAction(object : GeneralStorageDBInteractor.LoadDataListener<List<AccidentReportEntity>> {
                override fun onLoadData(result: List<AccidentReportEntity>?) {
                    result?.let {
                        getPhotosToDecode(it.last().getId())
                    }
                }
            })
        }
    }

    /**
     * Stores the report and its drivers for getPdfFromBackend, then posts a copy of the photo list
     * to start decoding. The involved list must have at least one entry, because index 0 is read
     * unconditionally.
     */
    private fun getPhotosToDecode(id: Int) {
        getAccidentReportByIdDBInteractor.doAction(id, object : GeneralStorageDBWithParamsInteractor.LoadDataListener<AccidentReportEntity?> {
            override fun onLoadData(accidentReportEntity: AccidentReportEntity?) {
                accidentReportEntity?.let {
                    pdfAccidentReportEntity = it

                    val involvedDrivers = ArrayList<ReportInvolvedEntity>(it.involvedList)
                    val firstInvolved = involvedDrivers[0]
                    // Only the first two involved parties reach the PDF, e.g. a report with four
                    // parties yields two Driver objects.
                    val secondInvolved = if (involvedDrivers.size >= 2) involvedDrivers[1] else null

                    val drivers = ArrayList<Driver>()
                    drivers.add(Driver(firstInvolved.getDriverAddress(), firstInvolved.getCarModel(), firstInvolved.getInsuranceName(),
                            firstInvolved.getCarPlate(), firstInvolved.getDriverEmail(), firstInvolved.getDriverId(),
                            firstInvolved.getInsuranceNumber(), firstInvolved.getDriverName(), firstInvolved.getDriverPhone(), ""))
                    secondInvolved?.let { secondDriver ->
                        drivers.add(Driver(secondDriver.getDriverAddress(), secondDriver.getCarModel(), secondDriver.getInsuranceName(),
                                secondDriver.getCarPlate(), secondDriver.getDriverEmail(), secondDriver.getDriverId(),
                                secondDriver.getInsuranceNumber(), secondDriver.getDriverName(), secondDriver.getDriverPhone(), ""))
                    }

                    pdfDrivers = drivers

                    // This must happen after pdfDrivers is set, since the observer may call
                    // getPdfFromBackend at once.
                    photosToDecode.postValue(ArrayList(it.getPhotosList()))
                }
            }
        })
    }

    /**
     * Uses pdfAccidentReportEntity and pdfDrivers, so it gives meaningful output only after
     * getPhotosToDecode has run. The one timestamp is split into a date part and a time part, e.g.
     * "25/03/2021" and "14:05".
     */
    fun getPdfFromBackend(photos: ArrayList<Photo>) {
        val accidentReportRequest = AccidentReportRequest(pdfAccidentReportEntity.getDescription(), pdfDrivers, photos, TimestampUtils.getTimeFormat("dd/MM/yyyy", pdfAccidentReportEntity.getTimestamp()),
                TimestampUtils.getTimeFormat("HH:mm", pdfAccidentReportEntity.getTimestamp()),
                pdfAccidentReportEntity.getAddress())
        getPdfWSInteractor.doAction(accidentReportRequest, object : GeneralWSParamsInteractor.LoadDataListener<File?> {
            override fun onLoadData(result: File?) {
                result?.let {
                    pdfFile.postValue(it)
                } ?: run {
                    // A call that succeeds but returns no file is reported with code 1, to tell it
                    // apart from the service error (code 2) below.
                    errorMutable.postValue(SeatError(1, "Error retrieving pdf"))
                }
            }
        }, object : GeneralWSParamsInteractor.LoadErrorListener {
            override fun onError(error: SeatError) {
                // The incoming error is dropped and replaced with a fixed message.
                errorMutable.postValue(SeatError(2, "Error retrieving pdf"))
            }
        })
    }

    /**
     * Geocoder.getFromLocation blocks while it resolves the point and is asked for at most one
     * result.
     */
    fun getLocationDescription(latLng: LatLng) {
        try {
            val geocoder = Geocoder(context, Locale.getDefault())
            val addresses = geocoder.getFromLocation(latLng.latitude, latLng.longitude, 1)
            if (addresses != null) {
                if (addresses.size > 0) {
                    address.postValue(addresses[0].getAddressLine(0))
                }
            } else {
                address.postValue("")
            }
        } catch (e: IOException) {
            // Logs under the step-1 fragment's tag, then posts null so observers can tell a
            // failure from an empty address.
            Log.e(AccidentReportStep1Fragment.TAG, e.message, e)
            address.postValue(null)
        } catch (e: IllegalArgumentException) {
            // IllegalArgumentException is raised for coordinates out of range, so the values are
            // logged along with it.
            Log.e(AccidentReportStep1Fragment.TAG, e.message + ". Latitude = " + latLng.latitude + ".latitude , Longitude =  " + latLng.longitude + ".longitude", e)
            address.postValue(null)
        }

    }
}
