/*
 * Turns a manual type into either a list for the screen or an opened PDF. getPdfByType passes a
 * single entry to checkIfPdfIsDownloaded, which opens the stored copy from internal storage or
 * calls downloadPDF. Other results and download failures reach observers through pdfList and
 * downloadError via postValue, so the callbacks may arrive on any thread.
 */
package com.cydafen.myseat.coderedesign.presentation.carmanual

import android.app.Activity
import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.cydafen.myseat.coderedesign.domain.interactors.general.GeneralStorageDBWithParamsInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.general.GeneralTaskWithParamsInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.manual.DownloadPdfWithParamsInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.manual.GetPdfByTypeDBInteractor
import com.cydafen.myseat.coderedesign.presentation.general.GeneralViewModel
import com.cydafen.myseat.coderedesign.presentation.utils.PermissionUtils
import com.cydafen.myseat.database.entities.manual.ManualUrlEntity
import com.cydafen.myseat.oldcode.utils.ApplicationUtils
import java.io.File

class CarManualViewModel(private val getPdfByTypeDBInteractor: GetPdfByTypeDBInteractor,
                         private val downloadPdfWithParamsInteractor: DownloadPdfWithParamsInteractor,
                         private val permissionUtils: PermissionUtils)
    : GeneralViewModel() {


    var pdfList = MutableLiveData<List<ManualUrlEntity>>()

    var downloadError = MutableLiveData<String>()

    fun getPdfByType(activity: Activity, type: Int) {

        getPdfByTypeDBInteractor.doAction(type, object : GeneralStorageDBWithParamsInteractor.LoadDataListener<List<ManualUrlEntity>> {
            override fun onLoadData(result: List<ManualUrlEntity>?) {

                if (result != null) {

                    // A single entry skips the list and is opened or downloaded at once, while an
                    // empty list is still posted.
                    if (result.size == 1) {
                        checkIfPdfIsDownloaded(result[0].manualUrl, activity)
                    } else {
                        pdfList.postValue(result)
                    }
                }
            }
        })
    }

    fun checkIfPdfIsDownloaded(url: String, activity: Activity) {

        // Without the permission the request is only launched, with code 0, and nothing is
        // downloaded; the caller has to invoke this again once it is granted.
        if (!permissionUtils.hasThisPermission(activity,
                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            permissionUtils.isPermissionRequestNeeded(activity,
                    null,
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    0)
        } else {

            // The file name is the last path segment, e.g. ".../guides/manual.pdf" gives
            // "manual.pdf"; trailing empty pieces are dropped, so a trailing slash does not yield
            // an empty name.
            val parts = url.split("/".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            val pdfName = parts[parts.size - 1]

            val files = activity.applicationContext.fileList()

            // The stored-file check matches by name only, so a different URL ending in the same
            // name reuses that file.
            if (!files.contains(pdfName)) {
                downloadPDF(activity, pdfName, url)
            } else {
                val context = activity as Context
                val localFile = File(activity.applicationContext.filesDir, pdfName)

                ApplicationUtils.openPdfActivity(context, localFile)
            }
        }
    }

    private fun downloadPDF(activity: Activity, fileName: String, url: String) {

        val paramsList = ArrayList<String>()

        // The interactor receives the file name first and the URL second.
        paramsList.add(fileName)
        paramsList.add(url)

        downloadPdfWithParamsInteractor.doAction(paramsList, object : GeneralTaskWithParamsInteractor.LoadDataListener<Any> {
            override fun onLoadData(result: Any?) {
                // A File result is opened, a String is posted as the error text, and any other
                // result is ignored.
                if (result is File)
                    ApplicationUtils.openPdfActivity(activity, result)
                else if (result is String)
                    downloadError.postValue(result)
            }
        })
    }
}
