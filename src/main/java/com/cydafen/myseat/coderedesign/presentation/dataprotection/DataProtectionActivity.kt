/*
 * Hosts a single data protection fragment in a container. On creation it either restores the
 * fragment saved under the TAG key or builds a new DataProtectionFragment, then puts that fragment
 * in the container. openDetail opens the detail activity as a modal. initResources only logs,
 * goToFragment is empty, and getAnalyticsScreenName returns null.
 */
package com.cydafen.myseat.coderedesign.presentation.dataprotection

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View

import androidx.fragment.app.Fragment

import com.cydafen.myseat.R
import com.cydafen.myseat.coderedesign.domain.viewentity.general.SeatAnalyticsScreen
import com.cydafen.myseat.coderedesign.presentation.extensions.replaceFragment
import com.cydafen.myseat.coderedesign.presentation.general.GeneralActivity
import com.cydafen.myseat.coderedesign.presentation.general.GeneralFragment
import com.cydafen.myseat.coderedesign.presentation.navigation.Navigator

open class DataProtectionActivity : GeneralActivity(), DataProtectionFragmentInterface {

    companion object {
        private const val TAG = "DataProtection"

        fun makeIntent(context: Context): Intent {
            return Intent(context, DataProtectionActivity::class.java)
        }
    }

    /**
     * currentFragment and currentTag are set together by setCurrentFragment before onCreate uses
     * them.
     */
    private var currentFragment: Fragment? = null
    private var currentTag: String? = null

    //**************************************************************************************************//
    // ON_CREATE ..............................................................................................//
    //**************************************************************************************************//
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // This must run before replaceFragment, which dereferences both fields with !!.
        setCurrentFragment(savedInstanceState)

        replaceFragment(R.id.activityDataProtectionFragmentContainer, currentFragment!!, currentTag!!)
    }

    // TODO: -verificar como usar, terminar e documentar
    // TODO: - fazer test cases.
    private fun setCurrentFragment(savedInstanceState: Bundle?) {
        // Restore branch: the string stored under TAG is the key for getFragment. The cast throws
        // if no fragment is found or the one found is not a GeneralFragment.
        if (savedInstanceState != null && savedInstanceState.containsKey(TAG)) {
            currentTag = savedInstanceState.getString(TAG)
            currentFragment =
                supportFragmentManager.getFragment(savedInstanceState, currentTag!!) as GeneralFragment
            return
        }

        // No saved state, so a fresh fragment and its tag are used.
        setCurrentFragmentAndTag(createFragmentAndTAG())
    }

    private fun createFragmentAndTAG(): Pair<GeneralFragment, String> {
        // The tag is a fixed literal, so every new fragment is placed under the same tag.
        return DataProtectionFragment.newInstance() to "DataProtectionFragment"
    }

    private fun setCurrentFragmentAndTag(pair: Pair<GeneralFragment, String>) {
        currentFragment = pair.first
        currentTag = pair.second
    }

    //**************************************************************************************************//
    // INIT_RESOURCES ...........................................................................................//
    //**************************************************************************************************//
    override fun initResources() {
        // Only writes a debug log under the CONSENTS tag.
        Log.d("CONSENTS","DataProtectionActivity" )
    }

    //**************************************************************************************************//
    // IMPLEMENTS ...........................................................................................//
    //**************************************************************************************************//
    override fun getLayoutId() = R.layout.activity_data_protection

    // Fragment ........................................................................................//
    override fun goToFragment(fragment: Fragment, clearStack: Boolean) {
    }

    /**
     * destination is not used; each call opens DataProtectionDetailActivity with the MODAL
     * transition.
     */
    override fun openDetail(destination: String) {

        Navigator.openActivity(
            this,
            DataProtectionDetailActivity::class.java,
            false,
            Navigator.ActivityTransitionEnum.MODAL
        )
    }

    // TODO: - no futuro deve parametrizar verificar no figma como deve fazer as mensagens de erro
    override fun getLoader(): View {
        // Looks up the view with id loading in this activity's current view hierarchy.
        return findViewById(R.id.loading)
    }


    // Analytics .....................................................................................//
    // TODO: -terminar
    override fun getAnalyticsScreenName(): SeatAnalyticsScreen? {
        // No analytics screen is reported for this activity.
        return null
    }

}
