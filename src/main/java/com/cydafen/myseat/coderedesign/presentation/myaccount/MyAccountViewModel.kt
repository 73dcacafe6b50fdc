/*
 * Holds the My Account screen's state in LiveData: the user profile, the decoded avatar bitmap and
 * an avatar-updated flag. Profile loads prefer the web service and save its result to the local
 * database before publishing it, falling back to the stored profile. Avatar deletes and uploads
 * follow the same order: they call the service first, then update the stored avatar, and only then
 * post the new bitmap. Results arrive in interactor callbacks, so every value is sent with
 * postValue. Failures go to the inherited errorMutable.
 */
package com.cydafen.myseat.coderedesign.presentation.myaccount

import android.graphics.Bitmap

import androidx.lifecycle.MutableLiveData

import com.example.security.CryptoUtils
import com.cydafen.myseat.coderedesign.domain.interactors.account.DeleteCustomerAvatarInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.account.GetCustomerInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.account.GetUserEntityFromUserResponseDBInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.account.GetUserProfileDBInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.account.UpdateCustomerAvatarDBInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.account.UpdateCustomerAvatarWSInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.account.UpdateCustomerDBInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.general.GeneralStorageDBInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.general.GeneralStorageDBWithParamsInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.general.GeneralWSInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.general.GeneralWSParamsInteractor
import com.cydafen.myseat.coderedesign.domain.viewentity.general.UserAvatarData
import com.cydafen.myseat.coderedesign.domain.viewentity.general.error.SeatError
import com.cydafen.myseat.coderedesign.presentation.general.GeneralViewModel
import com.cydafen.myseat.database.entities.UserEntity
import com.cydafen.myseat.oldcode.utils.ImageLoaderUtils
import com.cydafen.myseat.services.endpoints.response.CustomerAvatarResponse
import com.cydafen.myseat.services.model.CustomerDetail
import com.cydafen.myseat.services.utils.BackendUrlSetting

/**
 * Each injected interactor reports back through listener callbacks instead of return values, which
 * is why every method here nests its follow-up steps inside those callbacks.
 */
class MyAccountViewModel(
    private val getUserProfileInteractor: GetCustomerInteractor,
    private val getUserProfileDBInteractor: GetUserProfileDBInteractor,
    private val getUserEntityFromUserResponseDBInteractor: GetUserEntityFromUserResponseDBInteractor,
    private val deleteCustomreImage: DeleteCustomerAvatarInteractor,
    private val updateCustomerAvatarDBInteractor: UpdateCustomerAvatarDBInteractor,
    private val updateCustomerAvatarWSInteractor: UpdateCustomerAvatarWSInteractor,
    private val updateCustomerDBInteractor: UpdateCustomerDBInteractor
) : GeneralViewModel() {

    /**
     * Receives the freshly fetched and saved profile or the stored one, or null when no profile is
     * stored.
     */
    val userEntity: MutableLiveData<UserEntity> = MutableLiveData()
    /**
     * Null here means either that the stored profile has no avatar or that no profile is stored at
     * all.
     */
    val userAvatar: MutableLiveData<Bitmap> = MutableLiveData()
    val avatarUpdated: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * Online: fetch the customer, map it to a UserEntity, persist it, then publish it. A null
     * response, a failed mapping, a fetch error or no network each fall back to the stored profile.
     */
    fun loadUserInfo(isNetworkAvailable: Boolean) {
        if (isNetworkAvailable) {
            getUserProfileInteractor.doAction(object :
                GeneralWSInteractor.LoadDataListener<CustomerDetail?> {
                override fun onLoadData(result: CustomerDetail?) {
                    if (result != null) {
                        getUserEntityFromUserResponseDBInteractor.doAction(result, object:
                            GeneralStorageDBWithParamsInteractor.LoadDataListener<UserEntity> {
                            override fun onLoadData(userEntityresult: UserEntity?) {
                                // If mapping yields null, the stored profile is published
                                // instead.
                                if (userEntityresult != null) {
                                    // The entity is posted only inside the database update's
                                    // callback, so observers get the profile only after the write
                                    // has reported back. If that callback never fires, nothing is
                                    // posted.
                                    updateCustomerDBInteractor.doAction(userEntityresult, object :
                                        GeneralStorageDBWithParamsInteractor.LoadDataListener<Unit> {
                                        override fun onLoadData(completed: Unit?) {
                                            userEntity.postValue(userEntityresult)
                                        }
                                    })
                                } else {
                                    getProfileFromDatabase()
                                }
                            }
                        })
                    } else {
                        getProfileFromDatabase()
                    }
                }
            }, object : GeneralWSInteractor.LoadErrorListener {
                override fun onError(error: SeatError) {
                    // Fall back to the locally stored profile
                    getProfileFromDatabase()
                }
            })
        } else {
            getProfileFromDatabase()
        }
    }

    fun getProfileFromDatabase() {
        // Shared fallback for every failure branch of loadUserInfo, and it can also be called on
        // its own to read only the local copy.
        getUserProfileDBInteractor.doAction(object :
            GeneralStorageDBInteractor.LoadDataListener<UserEntity?> {
            override fun onLoadData(result: UserEntity?) {
                // With no stored profile null is posted, so observers still hear that loading is
                // over.
                userEntity.postValue(result)
            }
        })
    }

    /**
     * The backend setting's portal address when it is set; else decrypted again on every call, the result not cached.
     */
    fun getIdPortalUri(): String {
        return BackendUrlSetting.resolve("identity/portal/") ?: CryptoUtils.getInstance().decrypt("TeX6JtrESTovkIzQlb8Q14x/vcbIBITxibShAuP5QOqpdHN0yAEsWSghC3zDtxVn")
    }

    /**
     * Reads the avatar only from the stored profile, never from the service. The avatar is kept
     * there as Base64 text and is decoded into a Bitmap here.
     */
    fun getProfileImage() {
        getUserProfileDBInteractor.doAction(object :
            GeneralStorageDBInteractor.LoadDataListener<UserEntity?> {
            override fun onLoadData(result: UserEntity?) {
                if (result != null) {
                    // A profile without an avatar and a missing profile both post null, so
                    // observers hear that there is no avatar either way.
                    result.avatar?.let {
                        userAvatar.postValue(ImageLoaderUtils.convertBase64ToBitmap(result.avatar!!))
                    } ?: run {
                        userAvatar.postValue(null)
                    }
                } else {
                    userAvatar.postValue(null)
                }
            }
        })
    }

    /**
     * Asks the service to remove the avatar. Its response carries the replacement avatar and
     * whether it is the default, and both are written to the stored profile before the bitmap is
     * posted.
     */
    fun deleteProfileImage() {
        deleteCustomreImage.doAction(object :
            GeneralWSInteractor.LoadDataListener<CustomerAvatarResponse?> {
            override fun onLoadData(avatar: CustomerAvatarResponse?) {
                // A null response from the service posts nothing, neither a bitmap nor an error.
                if (avatar != null) {
                    val data = UserAvatarData(avatar.avatar, avatar.isDefaultAvatar)
                    updateCustomerAvatarDBInteractor.doAction(data, object :
                        GeneralStorageDBWithParamsInteractor.LoadDataListener<Unit> {
                        override fun onLoadData(result: Unit?) {
                            // Decodes the avatar from the service response rather than rereading
                            // the database, though both now hold the same Base64 value.
                            userAvatar.postValue(ImageLoaderUtils.convertBase64ToBitmap(avatar.avatar))
                        }
                    })
                }
            }
        }, object : GeneralWSInteractor.LoadErrorListener {
            override fun onError(error: SeatError) {
                errorMutable.postValue(error)
            }
        })
    }

    /**
     * Uploads a new avatar given as Base64 text. A null argument returns at once without calling
     * the service or posting anything.
     */
    fun saveImageSelection(imageAsBase64: String?) {

        if (imageAsBase64 != null) {
            updateCustomerAvatarWSInteractor.doAction(imageAsBase64, object : GeneralWSParamsInteractor.LoadDataListener<Boolean?> {
                override fun onLoadData(result: Boolean?) {
                    // Success is decided only by the result being non-null, not by its value, so
                    // both true and false lead to saving the image locally.
                    if(result!=null){
                        // The uploaded image is stored with isDefaultAvatar set to false, since it
                        // is the user's own selection.
                        val data = UserAvatarData(imageAsBase64,false)
                        updateCustomerAvatarDBInteractor.doAction(data, object :GeneralStorageDBWithParamsInteractor.LoadDataListener<Unit> {
                            override fun onLoadData(result: Unit?) {
                                userAvatar.postValue(ImageLoaderUtils.convertBase64ToBitmap(imageAsBase64))
                            }
                        })
                    }
                    else{
                        // A null service result is reported through the same errorMutable channel
                        // as service failures, with a locally built SeatError.
                        errorMutable.postValue(SeatError(1,"Error saving image"))
                    }
                }
            }, object : GeneralWSParamsInteractor.LoadErrorListener {
                // Service failures are passed on unchanged, and the stored avatar and userAvatar
                // stay as they were.
                override fun onError(error: SeatError) {
                    errorMutable.postValue(error)
                }
            })
        }
    }

}
