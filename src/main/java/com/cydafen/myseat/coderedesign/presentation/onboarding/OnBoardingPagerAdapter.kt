/*
 * Supplies the pages of an onboarding ViewPager, with the page count, layout and content all
 * chosen by the OnBoardingTypeEnum given at construction. When the pager asks for a page,
 * instantiateItem inflates the layout for that type. loadData then routes by type to a
 * per-position method that picks a drawable and text keys, and setScreenData fills the image,
 * title and description views before the page is added to the container. The inflated view itself
 * is returned as the page key, so isViewFromObject compares by identity and destroyItem removes
 * that same view. Texts are looked up by key through ResourceManager and passed through
 * applyHtmlFormat.
 */
package com.cydafen.myseat.coderedesign.presentation.onboarding

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.viewpager.widget.PagerAdapter
import com.cydafen.myseat.R
import com.cydafen.myseat.coderedesign.domain.viewentity.general.OnBoardingTypeEnum
import com.cydafen.myseat.coderedesign.presentation.extensions.applyHtmlFormat
import net.norlanex.localresmanager.ResourceManager

class OnBoardingPagerAdapter(context: Context, private val onBoardingType: OnBoardingTypeEnum) : PagerAdapter() {

    /**
     * ResourceManager instance for the constructor context, used by setScreenData to look up every
     * title and description by string key.
     */
    private val res: ResourceManager
    /**
     * Used for inflation, drawables, Android string resources and page titles.
     */
    private val mContext: Context

    init {
        res = ResourceManager.getInstance(context)
        mContext = context
    }

    /**
     * Must match the positions each load method handles: MAIN 0..4, NEW_METRICS 0..3, COST_MONITOR
     * 0..2. A larger count would give pages that no when branch fills, so the inflated layout
     * would keep its default content.
     */
    override fun getCount(): Int {
        return when (onBoardingType) {
            OnBoardingTypeEnum.MAIN -> 5
            OnBoardingTypeEnum.NEW_METRICS -> 4
            OnBoardingTypeEnum.COST_MONITOR -> 3
        }
    }

    /**
     * instantiateItem returns the inflated layout as the key, so key and page view are the same
     * instance.
     */
    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view === `object`

    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {

        val inflater = LayoutInflater.from(mContext)
        // setScreenData expects each of these three layouts to contain the itemOnBoardingImgV,
        // itemOnBoardingTitleTV and itemOnBoardingDescriptionTV views.
        val layout = when (onBoardingType) {
            OnBoardingTypeEnum.MAIN -> inflater.inflate(
                    R.layout.item_onboarding_seat_item,
                    container, false) as ViewGroup
            OnBoardingTypeEnum.NEW_METRICS -> inflater.inflate(
                    R.layout.item_onboarding_new_metrics,
                    container, false) as ViewGroup
            OnBoardingTypeEnum.COST_MONITOR -> inflater.inflate(
                    R.layout.item_onboarding_cost_monitor,
                    container, false) as ViewGroup
        }

        // Filled before addView, so the page is complete when it becomes part of the container.
        loadData(layout, position)
        // The inflate calls pass false for attachToRoot, so the page is added here exactly once.
        container.addView(layout)
        return layout

    }

    override fun getPageTitle(position: Int): CharSequence? {
        // Titles come from OnBoardingPagerEnum by ordinal, whatever the onboarding type. For
        // example, position 2 gives THIRD, which is on_boarding_seat_3. The enum has six entries,
        // so positions 0..5 resolve, and any higher index throws.
        return mContext.getString(OnBoardingPagerEnum.values()[position].titleResId)
    }

    override fun destroyItem(collection: ViewGroup, position: Int, view: Any) {
        // view is the layout that instantiateItem returned for this position.
        collection.removeView(view as View)
    }

    private fun loadData(layout: ViewGroup, position: Int) {
        when (onBoardingType) {
            OnBoardingTypeEnum.MAIN -> loadMainData(layout, position)
            OnBoardingTypeEnum.NEW_METRICS -> loadCarMetricsData(layout, position)
            OnBoardingTypeEnum.COST_MONITOR -> loadCostMonitorData(layout, position)
        }
    }


    /**
     * Only this type passes default string resources, so every page here takes the
     * getTextOrDefault path in setScreenData.
     */
    private fun loadCostMonitorData(layout: ViewGroup, position: Int) {
        when (position) {
            0 -> setScreenData(R.drawable.onboarding_cost_monitor_01,
                    "myseat_onboarding_cost_monitor_01_title",
                    R.string.myseat_cost_monitor_onboarding_01_title,
                    "myseat_onboarding_cost_monitor_01_description",
                    R.string.myseat_cost_monitor_onboarding_01_description,
                    layout)
            1 -> setScreenData(R.drawable.onboarding_cost_monitor_02,
                    "myseat_onboarding_cost_monitor_02_title",
                    R.string.myseat_cost_monitor_onboarding_02_title,
                    "myseat_onboarding_cost_monitor_02_description",
                    R.string.myseat_cost_monitor_onboarding_02_description,
                    layout)
            2 -> setScreenData(R.drawable.onboarding_cost_monitor_03,
                    "myseat_onboarding_cost_monitor_03_title",
                    R.string.myseat_cost_monitor_onboarding_03_title,
                    "myseat_onboarding_cost_monitor_03_description",
                    R.string.myseat_cost_monitor_onboarding_03_description,
                    layout)
        }

    }

    /**
     * Named arguments skip titleDefault and descriptionDefault, which leaves them null, so texts
     * come only from res.getText. The drawable number need not match the text number: position 2
     * shows image 05 with the 03 texts.
     */
    private fun loadCarMetricsData(layout: ViewGroup, position: Int) {
        when (position) {
            0 -> setScreenData(R.drawable.onboarding_new_metrics_01,
                    "myseat_onboarding_new_metrics_01_title",
                    description = "myseat_onboarding_new_metrics_01_description",
                    layout = layout)
            1 -> setScreenData(R.drawable.onboarding_new_metrics_02,
                    "myseat_onboarding_new_metrics_02_title",
                    description = "myseat_onboarding_new_metrics_02_description",
                    layout = layout)
            2 -> setScreenData(R.drawable.onboarding_new_metrics_05,
                    "myseat_onboarding_new_metrics_03_title",
                    description = "myseat_onboarding_new_metrics_03_description",
                    layout = layout)
            3 -> setScreenData(R.drawable.onboarding_new_metrics_04,
                    "myseat_onboarding_new_metrics_04_title",
                    description = "myseat_onboarding_new_metrics_04_description",
                    layout = layout)
        }
    }

    /**
     * Five pages. Text keys jump from 04 to 06 at position 4, and images are picked independently
     * of the key numbers.
     */
    private fun loadMainData(layout: ViewGroup, position: Int) {
        when (position) {
            0 -> setScreenData(R.drawable.onboard_01,
                    "myseat_newci_Modal_Onboard_01_Title",
                    description = "myseat_newci_Modal_Onboard_01_subtitle",
                    layout = layout)
            1 -> setScreenData(R.drawable.onboard_02,
                    "myseat_newci_Modal_Onboard_02_Title",
                    description = "myseat_newci_Modal_Onboard_02_subtitle",
                    layout = layout)
            2 -> setScreenData(R.drawable.onboard_07,
                    "myseat_newci_Modal_Onboard_03_Title",
                    description = "myseat_newci_Modal_Onboard_03_subtitle",
                    layout = layout)
            3 -> setScreenData(R.drawable.onboard_06,
                    "myseat_newci_Modal_Onboard_04_Title",
                    description = "myseat_newci_Modal_Onboard_04_subtitle",
                    layout = layout)
            4 -> setScreenData(R.drawable.onboard_04,
                    "myseat_newci_Modal_Onboard_06_Title",
                    description = "myseat_newci_Modal_Onboard_06_subtitle",
                    layout = layout)
        }
    }

    // Texts come from the resource manager; when a default string resource is given it is used as fallback text
    private fun setScreenData(imgId: Int, title: String,
                              @StringRes titleDefault: Int? = null,
                              description: String,
                              @StringRes descriptionDefault: Int? = null,
                              layout: ViewGroup) {

        // The same IDs are looked up in whichever of the three layouts was inflated.
        val onBoardingImgV = layout.findViewById<ImageView>(R.id.itemOnBoardingImgV)
        val onBoardingTitleTV: TextView = layout.findViewById(R.id.itemOnBoardingTitleTV)
        val onBoardingDescriptionTV: TextView = layout.findViewById(R.id.itemOnBoardingDescriptionTV)

        onBoardingImgV.setImageDrawable(mContext.getDrawable(imgId))

        // The let block ends with an assignment, so it yields Unit rather than null. run therefore
        // executes only when titleDefault is null.
        titleDefault?.let {
            onBoardingTitleTV.text = applyHtmlFormat(
                    res.getTextOrDefault(
                            title, mContext.resources.getText(titleDefault).toString()))
                    ?: applyHtmlFormat(res.getText(title))
        } ?: run {
            onBoardingTitleTV.text = applyHtmlFormat(res.getText(title))
        }

        // Same pattern as the title: the default resource is used only when descriptionDefault is
        // non-null.
        descriptionDefault?.let {
            onBoardingDescriptionTV.text = applyHtmlFormat(
                    res.getTextOrDefault(
                            description, mContext.resources.getText(descriptionDefault).toString()))
                    ?: applyHtmlFormat(res.getText(description))
        } ?: run {
            onBoardingDescriptionTV.text = applyHtmlFormat(res.getText(description))
        }

    }
}
