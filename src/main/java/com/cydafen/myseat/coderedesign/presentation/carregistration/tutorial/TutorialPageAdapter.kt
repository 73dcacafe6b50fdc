/*
 * Builds the tutorial pages for a ViewPager. The enum given at construction fixes how many pages
 * there are and which image, title and description each page shows. The pager calls
 * instantiateItem to inflate a page, fill it through loadData and attach it, and gets back that
 * same view as the page key. isViewFromObject and destroyItem rely on the key being the view
 * itself. All text is looked up by string key through a ResourceManager.
 */
package com.cydafen.myseat.coderedesign.presentation.carregistration.tutorial

import android.content.Context
import android.os.Build
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import com.cydafen.myseat.R
import net.norlanex.localresmanager.ResourceManager

/**
 * tutorialType never changes for an instance, so getCount and loadData always describe the same
 * set of pages.
 */
class TutorialPageAdapter(private val mContext: Context, private val tutorialType: TutorialPagerEnum) : PagerAdapter() {

    private val res: ResourceManager = ResourceManager.getInstance(mContext)

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val inflater = LayoutInflater.from(mContext)
        // Inflated with attachToRoot false so the container's layout params are applied, while the
        // view itself is attached by hand below. The pager expects instantiateItem to add the page
        // to the container.
        val layout = inflater.inflate(R.layout.item_car_registration_tutorial, container, false) as ViewGroup

        // The page is filled before it is added, so it is complete when first attached.
        loadData(layout, position)

        container.addView(layout)
        // The returned object is the key the pager later passes to isViewFromObject and
        // destroyItem.
        return layout
    }

    override fun destroyItem(collection: ViewGroup, position: Int, view: Any) {
        // The key is the view built in instantiateItem, so it can be removed from the container
        // directly.
        collection.removeView(view as View)
    }

    override fun getCount(): Int {
        // Because this when is an expression, it must name every enum constant, so a new
        // TutorialPagerEnum value will not compile here until it gets a count. Each count must
        // match the positions loadData handles: 2 for FIND_CODE (0 and 1) and 3 for the others (0
        // to 2).
        return when (tutorialType) {
            TutorialPagerEnum.FIND_CODE -> 2
            TutorialPagerEnum.DATA_PLUG, TutorialPagerEnum.FIND_VIN, TutorialPagerEnum.MAINTENANCE_PLAN -> 3
        }
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        // Identity comparison, which matches the view-as-key scheme used in instantiateItem.
        return view === `object`
    }

    /**
     * Sets the image, title and description for one page from the tutorial type and position. A
     * position with no branch would keep the inflated layout's defaults, and getCount keeps
     * positions within the handled range.
     */
    private fun loadData(layout: ViewGroup, position: Int) {
        val imageView = layout.findViewById<ImageView>(R.id.itemCarRegistrationTutorialIV)
        val titleTV = layout.findViewById<TextView>(R.id.itemCarRegistrationTutorialTitleTV)
        val descriptionTV = layout.findViewById<TextView>(R.id.itemCarRegistrationTutorialDescriptionTV)

        when (tutorialType) {
            TutorialPagerEnum.FIND_CODE -> {
                when (position) {
                    0 -> {
                        imageView.setImageDrawable(mContext.getDrawable(R.drawable.instrucciones_find_code_dataplug_1))
                        titleTV.text = res.getText("myseat_findcodedataplug_text_title1")
                        descriptionTV.text = res.getText("myseat_findcodedataplug_text_description1")
                    }
                    1 -> {
                        imageView.setImageDrawable(mContext.getDrawable(R.drawable.instrucciones_find_code_dataplug_2))
                        titleTV.text = res.getText("myseat_findcodedataplug_text_title2")
                        descriptionTV.text = res.getText("myseat_findcodedataplug_text_description2")
                    }
                }
            }
            TutorialPagerEnum.DATA_PLUG -> {
                when (position) {
                    // The title keys here run one behind the page: page 0 uses the unnumbered
                    // title, page 1 uses title1 and page 2 uses title2.
                    0 -> {
                        imageView.setImageDrawable(mContext.getDrawable(R.drawable.instrucciones_dataplug_01))
                        titleTV.text = res.getText("myseat_tutorialdataplug_text_title")
                        descriptionTV.text = res.getText("myseat_tutorialdataplug_text_description1")
                    }
                    1 -> {
                        imageView.setImageDrawable(mContext.getDrawable(R.drawable.instrucciones_dataplug_02))
                        titleTV.text = res.getText("myseat_tutorialdataplug_text_title1")
                        descriptionTV.text = res.getText("myseat_tutorialdataplug_text_description2")
                    }
                    2 -> {
                        imageView.setImageDrawable(mContext.getDrawable(R.drawable.instrucciones_dataplug_03))
                        titleTV.text = res.getText("myseat_tutorialdataplug_text_title2")
                        descriptionTV.text = res.getText("myseat_newci_tutorialdataplug_text_description3")
                    }
                }
            }
            TutorialPagerEnum.FIND_VIN -> {
                when (position) {
                    0 -> {
                        imageView.setImageDrawable(mContext.getDrawable(R.drawable.instrucciones_find_vin_01))
                        titleTV.text = res.getText("myseat_findVIN_text_title1")
                        descriptionTV.text = res.getText("myseat_newci_findVIN_text_description1")
                    }
                    1 -> {
                        imageView.setImageDrawable(mContext.getDrawable(R.drawable.instrucciones_find_vin_02))
                        titleTV.text = res.getText("myseat_newci_findVIN_text_title2")
                        descriptionTV.text = res.getText("myseat_newci_findVIN_text_description2")
                    }
                    2 -> {
                        imageView.setImageDrawable(mContext.getDrawable(R.drawable.instrucciones_find_vin_03))
                        titleTV.text = res.getText("myseat_newci_findVIN_text_title3")
                        descriptionTV.text = res.getText("myseat_newci_findVIN_text_description3")
                    }
                }
            }
            // Only this tutorial parses its descriptions as HTML, so these strings may carry
            // markup; the other tutorials set plain text.
            TutorialPagerEnum.MAINTENANCE_PLAN -> {
                when (position) {
                    0 -> {
                        imageView.setImageDrawable(mContext.getDrawable(R.drawable.ic_redesign_maintenance1))

                        // From API 24 (N) the overload that takes a mode flag is used; older
                        // versions only offer the single-argument form.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            descriptionTV.text = Html.fromHtml( res.getText("myseat_newci_maintenance_modal_aboutmaintenance_slide1_description").toString(),Html.FROM_HTML_MODE_COMPACT)
                        } else {
                            descriptionTV.text = Html.fromHtml( res.getText("myseat_newci_maintenance_modal_aboutmaintenance_slide1_description").toString())
                        }

                        // The title is set as plain text even though the description above is
                        // parsed as HTML.
                        titleTV.text = res.getText("myseat_newci_maintenance_modal_aboutmaintenance_slide1_title")
                    }
                    1 -> {
                        imageView.setImageDrawable(mContext.getDrawable(R.drawable.ic_redesign_maintenance2))

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            descriptionTV.text = Html.fromHtml( res.getText("myseat_newci_maintenance_modal_aboutmaintenance_slide2_description").toString(),Html.FROM_HTML_MODE_COMPACT)
                        } else {
                            descriptionTV.text = Html.fromHtml( res.getText("myseat_newci_maintenance_modal_aboutmaintenance_slide2_description").toString())
                        }

                        titleTV.text = res.getText("myseat_newci_maintenance_modal_aboutmaintenance_slide2_title")
                    }
                    2 -> {
                        imageView.setImageDrawable(mContext.getDrawable(R.drawable.ic_redesign_maintenance3))

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            descriptionTV.text = Html.fromHtml( res.getText("myseat_newci_maintenance_modal_aboutmaintenance_slide3_description").toString(),Html.FROM_HTML_MODE_COMPACT)
                        } else {
                            descriptionTV.text = Html.fromHtml( res.getText("myseat_newci_maintenance_modal_aboutmaintenance_slide3_description").toString())
                        }

                        titleTV.text = res.getText("myseat_newci_maintenance_modal_aboutmaintenance_slide3_title")
                    }
                }
            }
        }
    }
}
