/*
 * Hosts the tracking-consents screen. makeIntent packs the screen type, privacy policy URL and
 * last-modified value into extras, and initResources reads them back to build a
 * TrackingConsentsFragment and place it in the frame layout. The screen type is also passed to the
 * toolbar as a flag, and it gates the back press, which is honoured only in EDIT mode.
 */
package com.cydafen.myseat.coderedesign.presentation.trackingconsents

import android.content.Context
import android.content.Intent
import android.view.MenuItem
import android.view.View

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat

import com.google.android.material.snackbar.Snackbar
import com.cydafen.myseat.R
import com.cydafen.myseat.coderedesign.domain.viewentity.general.SeatAnalyticsScreen
import com.cydafen.myseat.coderedesign.presentation.component.SeatToolbar
import com.cydafen.myseat.coderedesign.presentation.general.GeneralActivity
import com.cydafen.myseat.coderedesign.presentation.trackingconsents.model.TrackingConsentsScreenType
import com.cydafen.myseat.oldcode.utils.ActivityUtils

import net.norlanex.localresmanager.ResourceManager

class TrackingConsentsActivity : GeneralActivity() {

    /**
     * Assigned by setupFragment inside initResources; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var contentFragment: TrackingConsentsFragment

    companion object {
        /**
         * Extra keys shared by makeIntent and the readers below; both sides must use the same key
         * or the lookups find nothing.
         */
        private const val SCREEN_TYPE = "SCREEN_TYPE"
        private const val PRIVACY_POLICY_URL = "PRIVACY_POLICY_URL"
        private const val LAST_MODIFIED_DATE = "LAST_MODIFIED_DATE"
        /**
         * lastModifiedDate defaults to 0 and is always written, so the later getLong call finds a
         * value.
         */
        fun makeIntent(
            context: Context,
            screenType: TrackingConsentsScreenType,
            privacyPolicyUrl: String,
            lastModifiedDate: Long = 0
        ): Intent {
            val intent = Intent(context, TrackingConsentsActivity::class.java)
            intent.apply {
                putExtra(SCREEN_TYPE, screenType)
                putExtra(PRIVACY_POLICY_URL, privacyPolicyUrl)
                putExtra(LAST_MODIFIED_DATE, lastModifiedDate)
            }
            return intent
        }
    }

    override fun getLoader(): View {
        return findViewById(R.id.trackingConsentsLoading)
    }

    override fun initResources() {
        setupFragment()
        ActivityUtils.replaceFragment(supportFragmentManager, contentFragment, R.id.trackingConsentsFrameLayout)
    }

    private fun setupFragment() {
        // The casts to non-null types throw if the screen type or URL extra is absent, so the
        // activity must be started with an intent built by makeIntent.
        val screenType = intent.extras?.getSerializable(SCREEN_TYPE) as TrackingConsentsScreenType
        val url = intent.extras?.getString(PRIVACY_POLICY_URL) as String
        val lastModifiedDate = intent.extras?.getLong(LAST_MODIFIED_DATE) as Long
        contentFragment = TrackingConsentsFragment.newInstance(screenType, url, lastModifiedDate)
    }

    override fun setToolbar() {
        super.setToolbar()
        val screenType = intent.extras?.getSerializable(SCREEN_TYPE) as TrackingConsentsScreenType
        // Prefers the text ResourceManager holds for this key and falls back to the bundled string
        // resource.
        val title = ResourceManager.getInstance(this).getTextOrDefault(
            "myseat_trackingconsents_navigationtitle",
            resources.getText(R.string.myseat_trackingconsents_navigationtitle).toString()
        ).toString()
        findViewById<SeatToolbar>(R.id.trackingConsentsSeatToolbar).setOptions(
            this,
            title,
            screenType == TrackingConsentsScreenType.EDIT
        )
    }

    /**
     * The item is never inspected, so every options item closes the screen.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        finish()
        return true
    }

    // Back navigation is only allowed when editing existing consents
    override fun onBackPressed() {
        val screenType = intent.extras?.getSerializable(SCREEN_TYPE) as TrackingConsentsScreenType
        if (screenType == TrackingConsentsScreenType.EDIT) {
            super.onBackPressed()
        }
    }

    fun showSnackbarMessage(text: String) {
        // The snackbar is anchored to the coordinator container, and its rounded background and
        // elevation are set before show is called.
        val snackbar = Snackbar.make(findViewById<CoordinatorLayout>(R.id.trackingConsentsSnackBar), text, Snackbar.LENGTH_SHORT)
        snackbar.view.background = ContextCompat.getDrawable(this, R.drawable.rounded_corners_snackbar)
        snackbar.view.elevation = 8F
        snackbar.show()
    }

    /**
     * Returns null, so no SeatAnalyticsScreen is supplied for this activity.
     */
    override fun getAnalyticsScreenName(): SeatAnalyticsScreen? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_tracking_consents
    }
}
