/*
 * Carries an alert entity, its vin, a context and whether it is shown as a notification or a
 * modal.
 */
package com.cydafen.myseat.coderedesign.domain.model

import android.content.Context
import com.cydafen.myseat.database.entities.AlertEntity

class AlertNotification(val type: NotificationType, val context: Context, val alertEntity: AlertEntity, val vin: String) {
    enum class NotificationType {
        NOTIFICATION,
        MODAL
    }
}
