/*
 * Base class for modal screens that gives subclasses three things: a timer for measuring elapsed
 * time, navigation to the next fragment inside the hosting activity, and a way to close the modal
 * that can also start a background service through ModalServiceViewModel.
 */
package com.cydafen.myseat.coderedesign.presentation.carregistration

import com.cydafen.myseat.coderedesign.presentation.carregistration.viewmodel.ModalServiceViewModel
import com.cydafen.myseat.coderedesign.presentation.general.GeneralFragment
import com.cydafen.myseat.coderedesign.presentation.modalgeneral.ModalParentActivity
import com.cydafen.myseat.coderedesign.presentation.myaccount.help.HelpActivity
import org.koin.android.viewmodel.ext.android.viewModel

abstract class ModalFragment : GeneralFragment() {

    val modalServiceViewModel: ModalServiceViewModel by viewModel()
    private var timeSearchingStart = 0L

    override fun initResources() {
        timeSearchingStart = System.currentTimeMillis()
    }

    fun getTimeElapsed(): String{
        // Returns the milliseconds since the last start or call, then restarts the timer. For
        // example, a start at 1000 and a call at 3500 give "2500", and the next call measures from
        // 3500.
        val res = (System.currentTimeMillis() - timeSearchingStart).toString()
        timeSearchingStart = System.currentTimeMillis()
        return res
    }

    /**
     * CHANGE TO THE NEXT FRAGMENT IN THE HOSTING ACTIVITY
     */
    fun changeFragment(fragment: GeneralFragment) {
        // Only ModalParentActivity and HelpActivity handle the swap; under any other activity this
        // call does nothing.
        if (activity is ModalParentActivity)
            (activity as ModalParentActivity).changeFragment(fragment)
        else if (activity is HelpActivity)
            (activity as HelpActivity).changeFragment(fragment)
    }


    /**
     * CLOSE MODAL
     */
    fun closeModal(startService: Boolean = false){
        // finish is called first, and the service request below still runs even when activity is
        // null.
        activity?.finish()
        if(startService) modalServiceViewModel.startServiceBackground()
    }

}
