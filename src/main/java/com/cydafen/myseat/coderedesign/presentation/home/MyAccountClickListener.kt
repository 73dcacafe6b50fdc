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

        // The home options menu is hidden while MyAccount is visible and restored otherwise. A new
        // listener is added on every click.
        fragmentManager?.addOnBackStackChangedListener {
            homeFragment.fragmentManager?.fragments
            if (homeFragment.isMyAccountFragmentVisible()) {
                homeFragment.setHasOptionsMenu(false)
            } else {
                homeFragment.setHasOptionsMenu(true)
            }
        }
    }
}
