/*
 * Builds a new AccidentReportEntity from the screen data in AccidentReportData and persists it
 * together with its involved parties and photos. Each involved item and each photo entity is given
 * a back-reference to the report before it is stored.
 */
package com.cydafen.myseat.coderedesign.domain.interactors.accidentreport

import android.net.Uri
import com.cydafen.myseat.coderedesign.domain.interactors.general.GeneralStorageDBWithParamsInteractor
import com.cydafen.myseat.coderedesign.domain.viewentity.general.AccidentReportData
import com.cydafen.myseat.database.entities.AccidentReportEntity
import com.cydafen.myseat.database.entities.PhotosEntity
import com.cydafen.myseat.database.entities.UserEntity
import com.cydafen.myseat.oldcode.controller.AccidentReportManager
import com.cydafen.myseat.oldcode.controller.SharedPreferencesManager
import com.cydafen.myseat.oldcode.controller.UserProfileManager

class SaveAccidentReportBDInteractor : GeneralStorageDBWithParamsInteractor<AccidentReportData, Unit>() {

    override fun taskToExecuteInBackground(param: AccidentReportData): Unit{
        val accidentReportEntity: AccidentReportEntity = AccidentReportEntity()

        accidentReportEntity.id = param.accidentReportEntity?.id

        val user: UserEntity? = UserProfileManager.getUserProfile()

        // Needs a user profile, since the !! throws otherwise. The value joins the username and
        // the saved country code, so username "driver1" with code "ES" gives "driver1ES".
        accidentReportEntity.usernameCountry = "${user!!.username}${SharedPreferencesManager.getStringValue("MYSEAT_COUNTRY_CODE")}"
        accidentReportEntity.description = param.reportDescription
        // calendar and accidentReportEntity must be non-null here. Of the fields copied from the
        // old entity, only id and address are read null-safely.
        accidentReportEntity.timestamp = param.calendar!!.timeInMillis
        accidentReportEntity.address = param.accidentReportEntity?.address
        accidentReportEntity.latitude = param.accidentReportEntity!!.latitude
        accidentReportEntity.longitude = param.accidentReportEntity!!.longitude
        accidentReportEntity.involvedList = param.involvedList
        accidentReportEntity.photosList = getPhotosAsEntities(accidentReportEntity, param.photosShownList)

        // involvedList must be non-null, and each item is pointed at this report before the items
        // are stored.
        for (involved in accidentReportEntity.involvedList!!) {
            involved.accidentReport = accidentReportEntity
        }

        // The report is stored first, then its involved rows, then its photo rows, and both kinds
        // of row reference the report.
        AccidentReportManager.storeAccidentReportEntity(accidentReportEntity)
        AccidentReportManager.storeAccidentReportInvolvedEntity(accidentReportEntity.involvedList)
        AccidentReportManager.storeAccidentReportPhotos(accidentReportEntity.photosList)
    }

    /**
     * Wraps each Uri as a PhotosEntity that holds the Uri's string form and a link to the report,
     * so two Uris give two entities. A null list yields an empty list.
     */
    private fun getPhotosAsEntities(accidentReportEntity: AccidentReportEntity, imageBitmapList: List<Uri>?): Collection<PhotosEntity> {
        val photosEntityList = ArrayList<PhotosEntity>()
        if (imageBitmapList != null) {
            for (uri in imageBitmapList) {
                val photo = PhotosEntity()
                photo.uri = uri.toString()
                photo.accidentReport = accidentReportEntity
                photosEntityList.add(photo)
            }
        }
        return photosEntityList
    }
}
