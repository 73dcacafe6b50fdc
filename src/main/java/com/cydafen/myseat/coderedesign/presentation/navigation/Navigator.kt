package com.cydafen.myseat.coderedesign.presentation.navigation

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.cydafen.myseat.R

/**
 * Opens the app's screens.
 */
object Navigator {

    enum class ActivityTransitionEnum {
        NONE,
        /** The new screen comes up from the bottom. */
        MODAL
    }

    /**
     * Starts clazz; finishCurrent closes the screen it is started from.
     */
    fun openActivity(
        activity: Context,
        clazz: Class<*>,
        finishCurrent: Boolean = false,
        transition: ActivityTransitionEnum = ActivityTransitionEnum.NONE
    ) {
        activity.startActivity(Intent(activity, clazz))
        if (activity is Activity) {
            if (transition == ActivityTransitionEnum.MODAL) {
                activity.overridePendingTransition(R.anim.push_up_in, R.anim.push_down_in)
            }
            if (finishCurrent) activity.finish()
        }
    }

    fun openActivityForResult(activity: Activity, clazz: Class<*>, requestCode: Int) {
        activity.startActivityForResult(Intent(activity, clazz), requestCode)
    }
}
