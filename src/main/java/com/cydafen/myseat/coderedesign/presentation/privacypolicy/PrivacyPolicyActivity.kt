/*
 * Hosts the privacy policy screen. makeIntent puts the policy address into the intent, and
 * onCreate reads it back. A fragment is then either restored from saved state or created with that
 * address, and placed in the fragment container. The address, the current fragment and its tag are
 * shared state that onCreate fills in order, so the final replace call can rely on them.
 */
package com.cydafen.myseat.coderedesign.presentation.privacypolicy

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.cydafen.myseat.R
import com.cydafen.myseat.coderedesign.domain.viewentity.general.SeatAnalyticsScreen
import com.cydafen.myseat.coderedesign.presentation.extensions.replaceFragment
import com.cydafen.myseat.coderedesign.presentation.general.GeneralActivity
import com.cydafen.myseat.coderedesign.presentation.general.GeneralFragment

class PrivacyPolicyActivity : GeneralActivity() {

    /**
     * Set from the intent in onCreate. It must be set before createFragmentAndTAG reads it, or the
     * lateinit access throws.
     */
    private lateinit var urlPrivacyPolicy: String
    private var currentFragment: Fragment? = null
    private var currentTag: String? = null

    companion object {
        private const val TAG = "PrivacyPolicyActivity"
        private const val URL = "URL"

        fun makeIntent(context: Context, urlPrivacyPolicy: String): Intent {
            val intent = Intent(context, PrivacyPolicyActivity::class.java)
            intent.putExtra(URL, urlPrivacyPolicy)
            return intent
        }
    }

    override fun initResources() {
        //Not necessary in this activity
    }

    override fun getAnalyticsScreenName(): SeatAnalyticsScreen {
        return SeatAnalyticsScreen(
            "replace",
            "replace"
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Calling toString() on a missing extra gives the text "null", so the field is always set
        // before a fragment is built.
        urlPrivacyPolicy = intent.getStringExtra(URL).toString()
        setCurrentFragment(savedInstanceState)
        // The non-null assertions depend on setCurrentFragment having assigned both fragment and
        // tag in whichever branch it took.
        replaceFragment(R.id.activityPrivacyPolicyFragmentContainer, currentFragment!!, currentTag!!)
    }

    private fun setCurrentFragment(savedInstanceState: Bundle?) {
        // The fragment is restored only when the bundle holds a TAG entry. Otherwise, including on
        // first launch with a null bundle, a new fragment is built from the intent's address.
        if (savedInstanceState != null && savedInstanceState.containsKey(TAG)) {
            currentTag = savedInstanceState.getString(TAG)
            currentFragment =
                supportFragmentManager.getFragment(savedInstanceState, currentTag!!) as GeneralFragment
        } else {
            setCurrentFragmentAndTag(createFragmentAndTAG())
        }
    }

    private fun createFragmentAndTAG(): Pair<GeneralFragment, String> {
        return Pair<GeneralFragment, String>(
            PrivacyPolicyFragment.newInstance(urlPrivacyPolicy),
            PrivacyPolicyFragment.TAG
        )
    }

    private fun setCurrentFragmentAndTag(pair: Pair<GeneralFragment, String>) {
        currentFragment = pair.first
        currentTag = pair.second
    }

    override fun getLoader(): View = findViewById(R.id.loading)

    override fun getLayoutId() = R.layout.activity_privacy_policy_redesign

}
