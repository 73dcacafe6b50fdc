/*
 * A base dialog whose subclasses only supply hooks. The view is inflated in onCreateView, and the
 * hooks run from onViewCreated, so each one finds the views already in place.
 */
package com.cydafen.myseat.coderedesign.presentation.general

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.fragment.app.DialogFragment

/**
 * Dialog that inflates getLayoutId, then sets its texts in initResources and its clicks in
 * onClickImplementation.
 */
abstract class GeneralDialogFragment : DialogFragment() {

    @LayoutRes
    abstract fun getLayoutId(): Int

    abstract fun initResources()

    open fun onClickImplementation() {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the dialog's fragment manager attaches the returned view
        // itself.
        return inflater.inflate(getLayoutId(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initResources()
        // Click wiring runs after initResources, so handlers see views that already hold their
        // texts.
        onClickImplementation()
    }
}
