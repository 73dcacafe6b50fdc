package com.cydafen.myseat.coderedesign.presentation.home

import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.cydafen.myseat.R
import com.cydafen.myseat.coderedesign.presentation.myaccount.MyAccountFragment

class MyAccountClickListener(
    private val homeFragment: HomeFragment
) : View.OnClickListener {
    private val backStackListener = object : FragmentManager.OnBackStackChangedListener {
        override fun onBackStackChanged() {
            homeFragment.fragmentManager?.fragments
            if (homeFragment.isMyAccountFragmentVisible()) {
                homeFragment.setHasOptionsMenu(false)
            } else {
                homeFragment.setHasOptionsMenu(true)
                homeFragment.fragmentManager?.removeOnBackStackChangedListener(this)
            }
        }
    }

    override fun onClick(v: View) {
        homeFragment.lockScreen()
        val fragmentManager = homeFragment.fragmentManager
        // Any existing "MyAccount" fragment is removed first, so the replace below leaves only one
        // fresh instance under that tag.
        val myaccountFragment = fragmentManager?.findFragmentByTag("MyAccount")
        if (myaccountFragment != null) {
            val fragmentTransaction = fragmentManager.beginTransaction()
            fragmentTransaction.remove(myaccountFragment).commit()
        }

        val fragmentTransaction = fragmentManager?.beginTransaction()
        fragmentTransaction?.replace(
            R.id.profileFragment,
            MyAccountFragment.newInstance(),
            "MyAccount"
        )
            ?.addToBackStack("MyAccount")?.commit()

        // The home options menu is hidden while MyAccount is visible and restored otherwise. Each menu
        // rebuild makes a new click listener, so the back-stack listener removes itself once closed.
        fragmentManager?.removeOnBackStackChangedListener(backStackListener)
        fragmentManager?.addOnBackStackChangedListener(backStackListener)
    }
}
