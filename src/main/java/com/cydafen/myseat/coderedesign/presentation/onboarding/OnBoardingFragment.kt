/*
 * Shows one of three onboarding flows (MAIN, NEW_METRICS, COST_MONITOR) in a ViewPager with a dot
 * indicator and the parallax transformer, and ends the flow from a skip or end button.
 * initResources reads the flow type and helper flag from the arguments and sets the button labels.
 * onViewCreated then builds the pager from that type. onPageSelected sends analytics for MAIN, or
 * toggles between the skip and end buttons for the other flows. Completion saves a flag in shared
 * preferences and moves on: through the init view model for MAIN, whose result comes back through
 * observeData, or through the hosting OnboardingActivity for the others.
 */
package com.cydafen.myseat.coderedesign.presentation.onboarding

import android.os.Bundle
import android.view.View

import androidx.viewpager.widget.ViewPager

import com.github.vivchar.viewpagerindicator.ViewPagerIndicator
import com.cydafen.myseat.R
import com.cydafen.myseat.coderedesign.domain.viewentity.general.OnBoardingTypeEnum
import com.cydafen.myseat.coderedesign.domain.viewentity.general.SeatAnalyticsScreen
import com.cydafen.myseat.coderedesign.domain.viewentity.general.TrackEventEnum
import com.cydafen.myseat.coderedesign.domain.viewentity.init.ViewInit
import com.cydafen.myseat.coderedesign.presentation.component.SeatButtonOrange
import com.cydafen.myseat.coderedesign.presentation.extensions.observe
import com.cydafen.myseat.coderedesign.presentation.general.GeneralFragment
import com.cydafen.myseat.coderedesign.presentation.splash.InitViewModel
import com.cydafen.myseat.oldcode.controller.SharedPreferencesManager
import com.cydafen.myseat.oldcode.ui.components.SeatTextView
import com.cydafen.myseat.services.utils.GroupIdUtils

import net.norlanex.localresmanager.ResourceManager

import org.koin.android.viewmodel.ext.android.viewModel

class OnBoardingFragment : GeneralFragment(), ViewPager.OnPageChangeListener {

    companion object {

        //region ATTRIBUTES
        val TAG: String = OnBoardingFragment::class.java.canonicalName ?: "OnBoardingFragment"

        const val TOTAL_SCREENS_MAIN = 5
        /**
         * Page counts per flow. The onPageSelected branches show the end button on index 3 for
         * NEW_METRICS (4 pages) and on index 2 for COST_MONITOR (3 pages).
         */
        const val TOTAL_SCREENS_NEW_METRICS = 4
        const val TOTAL_SCREENS_COST_MONITOR = 3

        //endregion

        @JvmStatic
        fun newInstance() = OnBoardingFragment()
    }

    //region VM and RM
    val initViewModel: InitViewModel by viewModel()
    private val res = ResourceManager.getInstance(activity)
    //endregion

    //region ATTRIBUTES

    private var skipText: CharSequence = ""
    /**
     * When true, the end button gets the second-time label, and finishing NEW_METRICS or
     * COST_MONITOR only closes the activity, without writing the seen flag.
     */
    private var isOnBoardingHelper: Boolean = false
    /**
     * Assigned only inside initResources and only when arguments exist; every reader (adapter,
     * analytics, page and completion handling) needs it set, or Kotlin throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var onBoardingType: OnBoardingTypeEnum

    //endregion

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Applies the label built by initResources to the skip button again.
        val skipButton = requireView().findViewById<SeatTextView>(R.id.fragmentOnBoardingSkipBtn)
        skipButton.text = skipText
        requireView().findViewById<ViewPager>(R.id.fragmentOnBoardingVP)
            .addOnPageChangeListener(this)
        // The adapter takes the flow type, so the pages it shows depend on which onboarding was
        // requested.
        requireView().findViewById<ViewPager>(R.id.fragmentOnBoardingVP)
            .adapter = OnBoardingPagerAdapter(
            requireContext(),
            onBoardingType
        )
        // Passing true draws the pages in reverse order; the transformer then applies the parallax
        // offsets on every scroll.
        requireView().findViewById<ViewPager>(R.id.fragmentOnBoardingVP).setPageTransformer(
            true,
            OnBoardTransformation()
        )
        requireView().findViewById<ViewPagerIndicator>(R.id.view_pager_indicator).setupWithViewPager(
            requireView().findViewById(R.id.fragmentOnBoardingVP)
        )
    }

    override fun initResources() {
        GroupIdUtils.getInstance().initDependencies(context)
        //Init Text
        skipText = "${res.getText("myseat_newci_onboarding_button_skip")} >"
        requireView().findViewById<SeatTextView>(R.id.fragmentOnBoardingSkipBtn).text = skipText
        arguments?.let {
            // A missing ON_BOARDING_TYPE entry makes this cast fail with an exception. A missing
            // IS_ON_BOARDING_HELPER entry reads as false.
            onBoardingType = it.getSerializable("ON_BOARDING_TYPE") as OnBoardingTypeEnum
            isOnBoardingHelper = it.getBoolean("IS_ON_BOARDING_HELPER")
        }

        // The helper flag takes priority over the flow type. MAIN and NEW_METRICS share one text
        // key, while COST_MONITOR passes the app's bundled string as the default for its key.
        val endBtnText = if (isOnBoardingHelper) {
            res.getText("myseat_onboarding_second_time_end_button_text")
        } else {
            when (onBoardingType) {
                OnBoardingTypeEnum.MAIN ->
                    res.getText("myseat_onboarding_end_button_text")
                OnBoardingTypeEnum.NEW_METRICS ->
                    res.getText("myseat_onboarding_end_button_text")
                OnBoardingTypeEnum.COST_MONITOR ->
                    res.getTextOrDefault(
                        "myseat_onboarding_cost_monitor_end_button_text",
                        resources.getText(R.string.myseat_cost_monitor_onboarding_end_button_text)
                            .toString()
                    )
            }
        }
        requireView().findViewById<SeatButtonOrange>(R.id.fragmentOnBoardingEndBtn).text =
            endBtnText
    }

    override fun getAnalyticsScreenName(): SeatAnalyticsScreen? {
        // Only MAIN reports a screen, the same "Onboard_01" that onPageSelected tracks for page 0;
        // the other flows report none.
        return when (onBoardingType) {
            OnBoardingTypeEnum.MAIN -> SeatAnalyticsScreen(
                "Onboard_01",
                "Register new user"
            )
            OnBoardingTypeEnum.NEW_METRICS -> null
            OnBoardingTypeEnum.COST_MONITOR -> null
        }
    }

    override fun getFragmentLayout() = R.layout.fragment_onboarding_redesign

    override fun onClickImplementation() {
        super.onClickImplementation()
        // Skip and end both run completeOnBoarding, so skipping finishes a flow exactly like
        // reaching its end.
        requireView().findViewById<SeatTextView>(R.id.fragmentOnBoardingSkipBtn).setOnClickListener {
            completeOnBoarding()
        }
        requireView().findViewById<SeatButtonOrange>(R.id.fragmentOnBoardingEndBtn).setOnClickListener {
            completeOnBoarding()
        }
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {
    }

    override fun onPageSelected(position: Int) {
        // For MAIN, page p is tracked as "Onboard_0(p+1)", e.g. position 2 gives "Onboard_03", and
        // the buttons are never toggled. For the other flows, only the last page shows the end
        // button.
        when (onBoardingType) {
            OnBoardingTypeEnum.MAIN -> {
                when (position) {
                    0 -> getGeneralActivity()?.trackScreen(
                        SeatAnalyticsScreen(
                            "Onboard_01",
                            "Register new user"
                        )
                    )
                    1 -> getGeneralActivity()?.trackScreen(
                        SeatAnalyticsScreen(
                            "Onboard_02",
                            "Register new user"
                        )
                    )
                    2 -> getGeneralActivity()?.trackScreen(
                        SeatAnalyticsScreen(
                            "Onboard_03",
                            "Register new user"
                        )
                    )
                    3 -> getGeneralActivity()?.trackScreen(
                        SeatAnalyticsScreen(
                            "Onboard_04",
                            "Register new user"
                        )
                    )
                    4 -> getGeneralActivity()?.trackScreen(
                        SeatAnalyticsScreen(
                            "Onboard_05",
                            "Register new user"
                        )
                    )
                    5 -> getGeneralActivity()?.trackScreen(
                        SeatAnalyticsScreen(
                            "Onboard_06",
                            "Register new user"
                        )
                    )
                }
            }
            OnBoardingTypeEnum.NEW_METRICS -> {
                when (position) {
                    0, 1, 2 -> enableEndBtn(false)
                    3 -> enableEndBtn(true)
                }
            }
            OnBoardingTypeEnum.COST_MONITOR -> {
                when (position) {
                    0, 1 -> enableEndBtn(false)
                    2 -> enableEndBtn(true)
                }
            }
        }
    }

    private fun enableEndBtn(isEnable: Boolean) {
        // Keeps exactly one of the two buttons visible; GONE also removes the hidden one from the
        // layout.
        requireView().findViewById<SeatButtonOrange>(R.id.fragmentOnBoardingEndBtn).visibility =
            if (isEnable) View.VISIBLE else View.GONE
        requireView().findViewById<SeatTextView>(R.id.fragmentOnBoardingSkipBtn).visibility =
            if (isEnable) View.GONE else View.VISIBLE
    }

    override fun trackEvent(eventCode: TrackEventEnum, isSuccess: Boolean) {
    }

    private fun completeOnBoarding() {
        when (onBoardingType) {
            OnBoardingTypeEnum.MAIN -> {
                // Sends the finish event with screen name "Onboard_06" whether the user reached
                // the end or pressed skip.
                getGeneralActivity()?.trackEvent(
                    "Onboard_Fin",
                    hashMapOf(
                        Pair(
                            "screenName",
                            "Onboard_06"
                        )
                    ),
                    true
                )
                // The welcome flag is written before nextStep is called, so it is already saved
                // when the view model's result arrives through initData.
                SharedPreferencesManager.setBooleanValue("MYSEAT_WELCOME_SCREEN_DONE", true)
                initViewModel.nextStep(
                    ViewInit.FROM_ON_BOARDING_SCREEN,
                    null
                )
            }
            OnBoardingTypeEnum.NEW_METRICS -> {
                if (isOnBoardingHelper) activity?.finish()
                else {
                    // The host activity is cast to OnboardingActivity, so this path throws
                    // ClassCastException if the fragment sits in any other activity.
                    SharedPreferencesManager.setBooleanValue("ON_BOARDING_NEW_METRICS_SEEN", true)
                    activity?.let {
                        (it as OnboardingActivity).navigateToNewMetrics()
                    }
                }
            }
            OnBoardingTypeEnum.COST_MONITOR -> {
                if (isOnBoardingHelper) activity?.finish()
                else {
                    // Same pattern as NEW_METRICS, with its own seen flag and navigation target.
                    SharedPreferencesManager.setBooleanValue("ON_BOARDING_COST_MONITOR_SEEN", true)
                    activity?.let {
                        (it as OnboardingActivity).navigateToCostMonitor()
                    }
                }
            }
        }
    }

    //region DATA
    override fun observeData() {
        super.observeData()
        // Only MAIN listens to initData; each value it emits is passed to goToNextActivity. This
        // closes the loop that nextStep starts in completeOnBoarding.
        when (onBoardingType) {
            OnBoardingTypeEnum.MAIN -> {
                observe(
                    this,
                    initViewModel.initData
                ) {
                    initViewModel.goToNextActivity(requireContext(), it)
                }
            }
            else -> {
            }
        }
    }
    //endregion
}
