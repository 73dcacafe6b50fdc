/*
 * Downloads a PDF in the background with DownloadPDFTask and reports one value to the listener.
 * That value is the downloaded File when the task produces one, otherwise the first parameter
 * string.
 */
package com.cydafen.myseat.coderedesign.domain.interactors.manual

import android.content.Context

import com.cydafen.myseat.coderedesign.domain.interactors.general.GeneralTaskWithParamsInteractor
import com.cydafen.myseat.oldcode.tasks.DownloadPDFTask

import java.io.File

class DownloadPdfWithParamsInteractor(val context: Context) : GeneralTaskWithParamsInteractor<Any, ArrayList<String>>() {
    override fun taskToExecuteInBackground(param: ArrayList<String>, listener: LoadDataListener<Any>) {

        val taskDownloadPDFTask = DownloadPDFTask(context)
        taskDownloadPDFTask.setOnDownloadPDFListener(object : DownloadPDFTask.OnDownloadPDFListener {
            // Nothing needs to happen before the task starts.
            override fun onPreExecuted() {}

            override fun onPostExecuted(data: File?) {
                // The result type is Any, so the listener may receive either a File or a String
                // and must check which.
                if (data != null) {
                    listener.onLoadData(data)
                } else {
                    // No file downloaded: hand back the first parameter instead
                    listener.onLoadData(param.get(0))
                }
            }
        })
        // Throws IndexOutOfBoundsException if param has fewer than two entries; entries after
        // index 1 are ignored.
        taskDownloadPDFTask.execute(param.get(0), param.get(1))
    }
}
