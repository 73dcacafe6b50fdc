/*
 * Small fragment helpers: transaction builders that commit whatever the lambda configured, string
 * lookup through the hosting GeneralActivity, showing a dialog only once, and showing or hiding
 * the soft keyboard.
 */
package com.cydafen.myseat.coderedesign.presentation.extensions

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

import com.cydafen.myseat.coderedesign.presentation.general.GeneralActivity
import com.cydafen.myseat.coderedesign.presentation.general.GeneralFragment

/**
 * The lambda gets the new transaction and must return it. commit() throws once the FragmentManager
 * has saved its state.
 */
fun FragmentManager.initTransaction(func: FragmentTransaction.() -> FragmentTransaction) {
    beginTransaction().func().commit()
}

/**
 * Commits even after state was saved, so the change may be lost if the activity is later restored.
 */
fun FragmentManager.initTransactionAllowingStateLoss(func: FragmentTransaction.() -> FragmentTransaction) {
    beginTransaction().func().commitAllowingStateLoss()
}

/**
 * To get the string resource by key through the hosting GeneralActivity
 * @param id - key of the string resource
 * @return string - the value of the string resource
 */
fun GeneralFragment.getResString(id: String): String {
    // The cast throws when the fragment is detached (activity is null) or hosted by a
    // non-GeneralActivity.
    return getResString(activity as GeneralActivity, id)
}

fun Context.showDialog(dialog: AlertDialog?) {
    // A null dialog is ignored, and one already showing is not shown again.
    if (dialog != null && !dialog.isShowing) {
        dialog.show()
    }
}

fun Fragment.showKeyboard(view: View) {
    val keyboard = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
    keyboard?.showSoftInput(view, 0)
}

fun Fragment.hideKeyboard(view: View) {
    val keyboard = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
    keyboard?.hideSoftInputFromWindow(view.windowToken, 0)
}

@JvmName("getResStringOf")
fun getResString(fragment: GeneralFragment, id: String): String = fragment.getResString(id)
