/*
 * Hosts one onboarding fragment and forwards the user to the feature it introduces. On a fresh
 * start it builds an OnBoardingFragment whose arguments carry the onboarding type and helper flag
 * from the launching intent. After recreation, it restores a fragment from the saved state if the
 * saved state holds the tag key. onCreate then puts that fragment into the container, replacing
 * whatever was there. The public navigation methods read the chosen vehicle from the intent, start
 * the car metrics or cost monitor screen and finish this activity.
 */
package com.cydafen.myseat.coderedesign.presentation.onboarding

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.cydafen.myseat.R
import com.cydafen.myseat.coderedesign.domain.viewentity.general.OnBoardingTypeEnum
import com.cydafen.myseat.coderedesign.domain.viewentity.general.SeatAnalyticsScreen
import com.cydafen.myseat.coderedesign.domain.viewentity.general.TrackEventEnum
import com.cydafen.myseat.coderedesign.presentation.carmetrics.CarMetricsActivity
import com.cydafen.myseat.coderedesign.presentation.costmonitor.CostMonitorActivity
import com.cydafen.myseat.coderedesign.presentation.general.GeneralActivity
import com.cydafen.myseat.coderedesign.presentation.general.GeneralFragment
import com.cydafen.myseat.database.entities.UserVehiclesEntity

class OnboardingActivity : GeneralActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_onboarding_redesign
    }

    override fun initResources() {}

    override fun getLoader(): View {
        return findViewById(R.id.loading)
    }

    override fun getAnalyticsScreenName(): SeatAnalyticsScreen {
        return SeatAnalyticsScreen("replace", "replace")
    }

    /**
     * Intent extra keys. ON_BOARDING_TYPE must be set when launching. Each vehicle key must be set
     * before its matching navigate method is called.
     */
    companion object {
        const val ON_BOARDING_TYPE = "ON_BOARDING_TYPE"
        const val IS_ON_BOARDING_HELPER = "IS_ON_BOARDING_HELPER"
        const val NEW_METRICS_FAV_USER_CAR = "NEW_METRICS_FAV_USER_CAR"
        const val COST_MONITOR_FAV_USER_CAR = "COST_MONITOR_FAV_USER_CAR"

        /**
         * Saved-state key whose value is the tag under which the fragment is stored.
         */
        private const val CURRENT_FRAGMENT_TAG = "currentTag"
    }

    /**
     * Set by setCurrentFragment and read by beginTransaction, which dereferences currentFragment
     * with !!.
     */
    protected var currentFragment: Fragment? = null
    protected var currentTag: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before beginTransaction, so that the fragment and tag exist when the
        // transaction is built.
        setCurrentFragment(savedInstanceState)
        beginTransaction()
    }

    private fun setCurrentFragment(savedInstanceState: Bundle?) {
        if (savedInstanceState != null && savedInstanceState.containsKey(CURRENT_FRAGMENT_TAG)) {
            currentTag = savedInstanceState.getString(CURRENT_FRAGMENT_TAG)
            // The restored tag is used as the key into the saved state, and the result is cast to
            // GeneralFragment.
            currentFragment = supportFragmentManager.getFragment(
                    savedInstanceState, currentTag!!) as GeneralFragment
        } else {
            setCurrentFragmentAndTag(createFragmentAndTAG())

        }
    }

    private fun createFragmentAndTAG(): Pair<GeneralFragment, String> {
        val fragment = OnBoardingFragment.newInstance()
        val bundle = Bundle()
        // The cast throws if the extra is absent, because null cannot be cast to the non-null enum
        // type.
        val obE = (intent.getSerializableExtra(ON_BOARDING_TYPE) as OnBoardingTypeEnum)
        val isOnBoardingHelper = (intent.getBooleanExtra(IS_ON_BOARDING_HELPER, false))

        bundle.putSerializable(ON_BOARDING_TYPE, obE)
        // Stored as a Serializable Boolean under the same key name as the intent extra.
        bundle.putSerializable(IS_ON_BOARDING_HELPER, isOnBoardingHelper)

        fragment.arguments = bundle
        return Pair(fragment, OnBoardingFragment.TAG)
    }

    private fun setCurrentFragmentAndTag(pair: Pair<GeneralFragment, String>) {
        currentFragment = pair.first
        currentTag = pair.second
    }

    /**
     * replace removes any fragment already in the container. commit applies the change
     * asynchronously.
     */
    private fun beginTransaction() =
            supportFragmentManager.beginTransaction()
                    .replace(R.id.activityOnBoardingFragmentContainer, currentFragment!!,
                            currentTag).commit()

    fun navigateToNewMetrics() {
        // Throws if the extra is missing, for the same reason as the type cast.
        val mUserVehicle = (intent.getSerializableExtra(NEW_METRICS_FAV_USER_CAR) as UserVehiclesEntity)
        startActivity(Intent(CarMetricsActivity.makeIntent(this, mUserVehicle)))
        // Finishing removes onboarding from the back stack, so Back from the started screen does
        // not return here.
        finish()
    }

    fun navigateToCostMonitor() {
        // Only this path logs an event before leaving.
        trackEvent(TrackEventEnum.EVENT_COST_MONITOR_ON_BOARDING)
        val mUserVehicle = (intent.getSerializableExtra(COST_MONITOR_FAV_USER_CAR) as UserVehiclesEntity)
        startActivity(Intent(CostMonitorActivity.makeIntent(this, mUserVehicle)))
        finish()
    }

    /**
     * Only EVENT_COST_MONITOR_ON_BOARDING sends anything, and every other code is ignored. The
     * positional flags go to the GeneralActivity trackEvent overload, which defines what they
     * mean.
     */
    fun trackEvent(eventCode: TrackEventEnum) {
        when (eventCode) {
            TrackEventEnum.EVENT_COST_MONITOR_ON_BOARDING -> trackEvent("onboardToCostMonitor",
                    hashMapOf("screenName" to "MSA_Onboard_Cost_MVP_03_Chart"),
                    true,
                    true,
                    false,
                    false,
                    true,
                    true,
                    false,
                    false,
                    true,
                    false,
                    true,
                    null, "My Car - Cost Monitor"
            )
            else -> {}
        }
    }
}
