/*
 * Callback for a click on a view, passing that view.
 */
package com.cydafen.myseat.coderedesign.presentation.component

import android.view.View

interface OnCustomRadioButtonListener {
    fun onClick(v: View)
}
