/*
 * Shows a dialog that reports a backend error. It hands its layout to GeneralDialogFragment and,
 * in initResources, fills the title and two text views with strings looked up by key through
 * ResourceManager.
 */
package com.cydafen.myseat.coderedesign.presentation.dialogs

import android.view.View
import android.widget.TextView

import com.cydafen.myseat.R
import com.cydafen.myseat.coderedesign.presentation.general.GeneralDialogFragment

import net.norlanex.localresmanager.ResourceManager

class BackendErrorDialogFragment: GeneralDialogFragment() {

    companion object {
        const val TAG = "BackendErrorDialogFragment"

        fun newInstance(): BackendErrorDialogFragment {
            return BackendErrorDialogFragment()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_fragment_backend_error
    }

    /**
     * requireView() throws until the layout's view exists, so this must only run after inflation.
     * Each lookup is cast to TextView, which fails if an id names another view type.
     */
    override fun initResources() {
        val rm = ResourceManager.getInstance(context)
        (requireView().findViewById<View>(R.id.dialogFragmentErrorBackendTitleTv) as TextView).text = rm.getString("myseat_backend_error_dialog_title")
        (requireView().findViewById<View>(R.id.dialogFragmentErrorBackendText1Tv) as TextView).text = rm.getString("myseat_backend_error_dialog_text1")
        (requireView().findViewById<View>(R.id.dialogFragmentErrorBackendText2Tv) as TextView).text = rm.getString("myseat_backend_error_dialog_text2")
    }
}
