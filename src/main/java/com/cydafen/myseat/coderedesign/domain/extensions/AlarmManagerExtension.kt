package com.cydafen.myseat.coderedesign.domain.extensions

import android.app.AlarmManager
import android.content.Context

/**
 * Returns the receiver if set, otherwise the system alarm service; callers must store the result.
 */
fun AlarmManager?.lazyInit(context: Context): AlarmManager {
    return this ?: (context.getSystemService(Context.ALARM_SERVICE) as AlarmManager)
}
