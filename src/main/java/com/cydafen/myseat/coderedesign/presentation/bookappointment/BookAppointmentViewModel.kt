/*
 * Keeps the state of an appointment booking form and sends the booking and any new contact phone
 * to storage and the web service. The form is one mutable BookAppointmentData in
 * bookAppointmentData, created empty in init and changed in place by the setters. saveAppointment
 * loads the stored user, and sendBookAppointment then merges that user with the form, the offer
 * and the app settings into one request for the dealer. Saving a phone runs as a chain: load the
 * user, let the mapper add the phone, update the backend, and only after a true reply update the
 * local database. Results go out through generalFlowMutable as numeric flow codes, and failures go
 * out through errorMutable.
 */
package com.cydafen.myseat.coderedesign.presentation.bookappointment

import androidx.lifecycle.MutableLiveData
import com.cydafen.myseat.coderedesign.domain.interactors.account.GetUserProfileDBInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.account.UpdateCustomerDBInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.account.UpdateCustomerWSInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.bookappointment.SaveBookAppointmentWSInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.dealers.GetFavoriteDealerDBInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.general.GeneralStorageDBInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.general.GeneralStorageDBWithParamsInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.general.GeneralWSParamsInteractor
import com.cydafen.myseat.coderedesign.domain.mapper.account.PhoneMapper
import com.cydafen.myseat.coderedesign.domain.viewentity.bookappointment.DealerBookAppointmentRequestDataParam
import com.cydafen.myseat.coderedesign.domain.viewentity.general.GeneralFlowMutable
import com.cydafen.myseat.coderedesign.domain.viewentity.general.error.SeatError
import com.cydafen.myseat.coderedesign.domain.viewentity.offers.Offer
import com.cydafen.myseat.coderedesign.presentation.general.GeneralViewModel
import com.cydafen.myseat.database.entities.DealerEntity
import com.cydafen.myseat.database.entities.UserEntity
import com.cydafen.myseat.database.entities.UserPhoneEntity
import com.cydafen.myseat.oldcode.controller.CountriesInformationManager
import com.cydafen.myseat.oldcode.enums.AnalyticStatus
import com.cydafen.myseat.oldcode.utils.ApplicationUtils
import com.cydafen.myseat.services.endpoints.request.DealerBookAppointmentRequest

class BookAppointmentViewModel(private val interactorAccount: GetUserProfileDBInteractor, private val interactorDealer: GetFavoriteDealerDBInteractor, private val interactorBookAppointment: SaveBookAppointmentWSInteractor, private var interactorUpdateCustomer: UpdateCustomerDBInteractor, private var phoneMapper: PhoneMapper, private val interactorUpdateCustomerWS: UpdateCustomerWSInteractor) : GeneralViewModel() {
    /**
     * Holds the single form instance for the screen. The setters change its fields directly and
     * then re-post the same object so that observers see the change.
     */
    var bookAppointmentData = MutableLiveData<BookAppointmentData>()
    /**
     * Filled only by getFavouriteDealer. The caller is expected to pass this dealer back into
     * saveAppointment.
     */
    var dealerEntityData: MutableLiveData<DealerEntity> = MutableLiveData<DealerEntity>()

    fun setReason(reason: String) {
        // The null check only matters if something replaces the value, because init always sets an
        // empty form. postValue delivers the change to observers later on the main thread, so it
        // can be called from any thread.
        if (bookAppointmentData.getValue() != null) bookAppointmentData.getValue()!!.reason = reason
        bookAppointmentData.postValue(bookAppointmentData.getValue())
    }

    fun setContactInfo(phone: String) {
        if (bookAppointmentData.getValue() != null) bookAppointmentData.getValue()!!.contactInformation = phone
        bookAppointmentData.postValue(bookAppointmentData.getValue())
    }

    fun setDate(date: String) {
        // Unlike the other setters, this one stores the date without posting, so observers get no
        // new emission for it. sendBookAppointment still reads the stored date when the booking is
        // sent.
        if (bookAppointmentData.getValue() != null) bookAppointmentData.getValue()!!.date = date
    }

    fun setTime(time: AnalyticStatus.DayTime) {
        if (bookAppointmentData.getValue() != null) bookAppointmentData.getValue()!!.time = time
        bookAppointmentData.postValue(bookAppointmentData.getValue())
    }

    /**
     * Posts whether the entered contact phone differs from the user's stored phone.
     */
    fun savePhoneNumber(userPhone: UserPhoneEntity?) {
        if (userPhone != null) {
            // Kotlin's nullable equals handles a null contactInformation safely. For example,
            // "600111222" entered against a stored "600111222" posts code 3 with no message. A
            // different number, or a null userPhone, falls through to code 2 "Phone changed".
            if (bookAppointmentData.getValue()?.contactInformation.equals(userPhone.getNumber(), ignoreCase = true)) {
                generalFlowMutable.postValue(GeneralFlowMutable(3))
                return
            }
        }
        generalFlowMutable.postValue(GeneralFlowMutable(2, "Phone changed"))
    }

    /**
     * Load the stored user and send the appointment request to WS
     */
    fun saveAppointment(dealerEntity: DealerEntity?, offer: Offer?, maintenanceList: String? = null) {
        interactorAccount.doAction(object : GeneralStorageDBInteractor.LoadDataListener<UserEntity?> {
            override fun onLoadData(result: UserEntity?) {
                // With no stored user, no request is built and code 1000 is posted.
                if (result != null) sendBookAppointment(result, dealerEntity, offer, maintenanceList) else errorMutable.postValue(SeatError(1000, "Error retrieving user from Database"))
            }
        })
    }

    /**
     * Load the favourite dealer and publish it in dealerEntityData
     */
    fun getFavouriteDealer() {
        interactorDealer.doAction(object : GeneralStorageDBInteractor.LoadDataListener<DealerEntity?> {
            override fun onLoadData(result: DealerEntity?) {
                // A missing favourite dealer gives code 2000, and dealerEntityData keeps its old
                // value.
                if (result != null) dealerEntityData.postValue(result) else errorMutable.postValue(SeatError(2000, "Error retrieving dealer from Database"))
            }
        })
    }

    /**
     * Send Book Appointment data
     */
    private fun sendBookAppointment(userEntity: UserEntity?, dealerEntity: DealerEntity?, offer: Offer?, maintenanceList: String? = null) {
        // The user may still be null here; in that case email and the name fields become null in
        // the request.
        if (dealerEntity == null) errorMutable.postValue(SeatError(1, "Dealer is null")) else {
            val appCountry = ApplicationUtils.getAppCountry()
            val email: String? = userEntity?.getEmail()?.getAddress()
            val currentLanguage = ApplicationUtils.getAppLanguage()
            // The comments field is always sent as an empty string, and maintenances falls back to
            // an empty string when no list is passed.
            val comments = ""
            val maintenances = maintenanceList ?: ""
            val userName: String? = userEntity?.getName1()
            var cmsUrl = ""
            // cmsUrl is the country CMS base URL, followed by the offer's jcrPath, followed by
            // ".html". Without an offer or a path, it stays empty.
            if (offer?.jcrPath != null) cmsUrl = CountriesInformationManager.getCountryInformation().getCmsBaseUrl() + offer.jcrPath + ".html"
            val serviceName: String? = offer?.title
            // The time slot is sent as the DayTime enum constant's name, or null if no time was
            // chosen.
            val timeSlot: String? = bookAppointmentData.getValue()?.time?.name
            val contactPreference: String? = bookAppointmentData.getValue()?.contactInformation
            val reason: String? = bookAppointmentData.getValue()?.reason
            val userSurName: String? = userEntity?.getSurname1()
            val vin = ApplicationUtils.getFavouriteVin()
            val date: String? = bookAppointmentData.getValue()?.date
            // Arguments are positional, so their order must match the parameter order of the
            // DealerBookAppointmentRequest constructor.
            val dealerBookAppointmentRequest = DealerBookAppointmentRequest(appCountry, email, comments, currentLanguage, maintenances, userName, cmsUrl, serviceName, timeSlot, contactPreference, reason, userSurName, vin, date)
            // The dealer's partner id travels beside the request body to identify which dealer
            // gets the booking.
            val dealerBookAppointmentData = DealerBookAppointmentRequestDataParam(dealerEntity.getPartnerId(), dealerBookAppointmentRequest)
            interactorBookAppointment.doAction(dealerBookAppointmentData, object : GeneralWSParamsInteractor.LoadDataListener<Boolean?> {
                override fun onLoadData(result: Boolean?) {
                    // The success callback posts code 0 and passes the reply along as is. A false
                    // or null reply is still reported under code 0, so observers must inspect the
                    // payload.
                    generalFlowMutable.postValue(GeneralFlowMutable(0, "BookAppointment saved", result))
                }
            }, object : GeneralWSParamsInteractor.LoadErrorListener {
                override fun onError(error: SeatError) {
                    // Web service failures keep their message but are re-coded as 1, the same code
                    // used for a null dealer.
                    errorMutable.postValue(SeatError(1, error.message))
                }
            })
        }
    }

    /**
     * Call for User's profile part to save the phone in user's profile
     */
    fun savePhoneInProfile(phoneNumber: String) {
        editUserProfile(phoneNumber)
    }

    /**
     * Retrieve stored UserProfile and edit the field to save
     */
    private fun editUserProfile(phone: String) {
        interactorAccount.doAction(object : GeneralStorageDBInteractor.LoadDataListener<UserEntity?> {
            override fun onLoadData(userEntity: UserEntity?) {
                // If the mapper returns null, the chain stops without posting anything.
                val newUserEntity: UserEntity? = phoneMapper.addPhoneToUserEntity(userEntity, phone)
                if (newUserEntity != null) saveUserEntityInBackend(newUserEntity)
            }
        })
    }

    private fun saveUserEntity(userEntity: UserEntity?) {
        if (userEntity != null) {
            // This runs only after the backend accepted the update. It then posts code 3 with
            // true, the same code savePhoneNumber posts when the phone is unchanged.
            interactorUpdateCustomer.doAction(userEntity, object : GeneralStorageDBWithParamsInteractor.LoadDataListener<Unit?> {
                override fun onLoadData(objectData: Unit?) {
                    generalFlowMutable.postValue(GeneralFlowMutable(3, "Phone Saved", true))
                }
            })
        }
    }

    private fun saveUserEntityInBackend(userEntity: UserEntity) {
        interactorUpdateCustomerWS.doAction(phoneMapper.transformToUpdateCustomerRequest(userEntity), object : GeneralWSParamsInteractor.LoadDataListener<Boolean?> {
            override fun onLoadData(result: Boolean?) {
                // A false or null reply leaves the local user untouched and posts nothing.
                if (result != null && result) saveUserEntity(userEntity)
            }
        }, object : GeneralWSParamsInteractor.LoadErrorListener {
            override fun onError(error: SeatError) {
                // Errors that isBackendError accepts are re-posted under code 4 with their
                // message. All other errors are forwarded unchanged.
                if (isBackendError(error)) {
                    errorMutable.postValue(SeatError(4, error.message))
                } else {
                    errorMutable.postValue(error)
                }
            }
        })
    }

    init {
        // Starts with four null fields so the setters always have an object to fill.
        bookAppointmentData.setValue(BookAppointmentData(null, null, null, null))
    }
}
