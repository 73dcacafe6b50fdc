/*
 * Hosts one DataProtectionDetailFragment that shows the AdditionalConsent passed in the launching
 * Intent. makeIntent stores the consent as a Serializable extra, and onCreate reads it back before
 * the base class sets up the screen. The fragment and its tag come from either the saved state or
 * a new instance, and are then placed into the fragment container. The toolbar title is looked up
 * through ResourceManager using the consent's titleKey.
 */
package com.cydafen.myseat.coderedesign.presentation.dataprotection

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.cydafen.myseat.R
import com.cydafen.myseat.coderedesign.domain.viewentity.general.SeatAnalyticsScreen
import com.cydafen.myseat.coderedesign.presentation.extensions.replaceFragment
import com.cydafen.myseat.coderedesign.presentation.general.GeneralActivity
import com.cydafen.myseat.coderedesign.presentation.general.GeneralFragment
import com.cydafen.myseat.services.model.AdditionalConsent
import net.norlanex.localresmanager.ResourceManager
import java.io.Serializable

class DataProtectionDetailActivity : GeneralActivity() {

    private lateinit var additionalConsent: AdditionalConsent
    private var currentFragment: Fragment? = null
    private var currentTag: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Read before super.onCreate so the field is set before any base-class setup runs. If the
        // extra is absent, the cast to the non-null AdditionalConsent throws.
        additionalConsent = getExtraIntentData(intent)
        super.onCreate(savedInstanceState)
        setCurrentFragment(savedInstanceState)
        // Both !! are safe only because setCurrentFragment sets both fields on either of its
        // branches.
        this.replaceFragment(R.id.activityDataDetailProtectionFragmentContainer, currentFragment!!, currentTag!!)
    }

    private fun getExtraIntentData(intent: Intent) = intent.getSerializableExtra(
        ADDITIONAL_CONSENT
    ) as AdditionalConsent

    private fun setCurrentFragment(savedInstanceState: Bundle?) {
        // On restore, the fragment is looked up under the tag saved in the bundle. Otherwise, for
        // example on a first launch, a new fragment is built from additionalConsent.
        if (savedInstanceState != null && savedInstanceState.containsKey(TAG)) {
            currentTag = savedInstanceState.getString(TAG)
            currentFragment = supportFragmentManager.getFragment(savedInstanceState, currentTag!!) as GeneralFragment
        } else {
            setCurrentFragmentAndTag(createFragmentAndTAG())
        }
    }

    private fun createFragmentAndTAG(): Pair<GeneralFragment, String> {
        // The new detail fragment is paired with DataProtectionFragment.TAG, and that tag is what
        // replaceFragment receives.
        return DataProtectionDetailFragment.newInstance(additionalConsent) to DataProtectionFragment.TAG
    }

    private fun setCurrentFragmentAndTag(fragmentAndTAG: Pair<GeneralFragment, String>) {
        currentFragment = fragmentAndTAG.first
        currentTag = fragmentAndTAG.second
    }

    override fun getLayoutId(): Int = R.layout.activity_data_detail_protection

    override fun getAnalyticsScreenName(): SeatAnalyticsScreen = SeatAnalyticsScreen("replace", "replace")

    override fun getLoader(): View = findViewById(R.id.loading)


    override fun initResources() {
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.setHomeButtonEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(false)
    }

    override fun setToolbar() {
        super.setToolbar()
        val title = findViewById<TextView>(R.id.toolbarDefaultTitle)
        // titleKey is a ResourceManager key, not display text.
        title.text = ResourceManager.getInstance(this).getString(additionalConsent.titleKey)
    }

    companion object {
        private const val TAG = "DataProtectionDetailActivity"
        private const val ADDITIONAL_CONSENT = "ADDITIONAL_CONSENT"

        /**
         * The consent is written under ADDITIONAL_CONSENT, which getExtraIntentData reads back.
         */
        fun makeIntent(context: Context, additionalConsent: AdditionalConsent): Intent {
            return Intent(context, DataProtectionDetailActivity::class.java)
                .putExtra(ADDITIONAL_CONSENT, additionalConsent as Serializable)
        }
    }
}
