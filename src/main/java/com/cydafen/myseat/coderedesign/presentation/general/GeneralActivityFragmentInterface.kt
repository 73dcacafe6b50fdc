/*
 * Lets a hosting activity switch fragments, optionally clearing the back stack.
 */
package com.cydafen.myseat.coderedesign.presentation.general

import androidx.fragment.app.Fragment

interface GeneralActivityFragmentInterface {
    fun goToFragment(fragment: Fragment, clearStack: Boolean)
}
