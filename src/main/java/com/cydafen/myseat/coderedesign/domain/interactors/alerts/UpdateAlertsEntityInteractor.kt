/*
 * Applies the server's uploaded-alerts response to local alerts and records when the sync
 * happened. Each uploaded alert carrying an offer is matched to a stored alert by its decoded
 * code; the match gets the offer's tag and is marked as sent. The listener is never called here.
 */
package com.cydafen.myseat.coderedesign.domain.interactors.alerts

import com.cydafen.myseat.coderedesign.domain.interactors.general.GeneralTaskWithParamsInteractor
import com.cydafen.myseat.oldcode.controller.AlarmsManager
import com.cydafen.myseat.oldcode.controller.SharedPreferencesManager
import com.cydafen.myseat.services.endpoints.response.UploadedAlertsResponse

class UpdateAlertsEntityInteractor :
    GeneralTaskWithParamsInteractor<Unit, UploadedAlertsResponse?>() {

    override fun taskToExecuteInBackground(
        data: UploadedAlertsResponse?,
        listener: LoadDataListener<in Unit>
    ) {
        data?.let {
            it.data?.let { uploadedAlert ->

                uploadedAlert.uploadedAlerts.forEach { uploadedAlerts ->

                    uploadedAlerts.offer?.let {
                        // Integer.decode accepts decimal, 0x/# hex and leading-zero octal, e.g.
                        // "0x1A" gives 26 and "012" gives 10. A non-numeric id throws and aborts
                        // the loop before the timestamp is saved.
                        val alertId =
                            java.lang.Integer.decode(uploadedAlerts.alertId)
                        val alertEntity = AlarmsManager
                            .getAlertByCode(alertId)

                        // Uploaded alerts with no matching local alert are skipped silently.
                        alertEntity?.let {
                            it.tagRelatedOffer = uploadedAlerts.offer.tagCms
                            it.isSent = true
                            AlarmsManager.updateAlertEntity(it)
                        }
                    }
                }

                // The timestamp is written whenever the response has data, even if no alert was
                // updated; a null response or null data leaves it unchanged.
                SharedPreferencesManager.setLongValue(
                    "MY_SEAT_TIMESTAMP_SEND_ALERTS",
                    System.currentTimeMillis()
                )
            }
        }
    }
}
