/*
 * Gives the onboarding pages a parallax effect while the pager scrolls: the image, title and
 * description on each page are shifted sideways by different fractions of the page's scroll
 * offset, so they drift at different speeds.
 */
package com.cydafen.myseat.coderedesign.presentation.onboarding

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.viewpager.widget.ViewPager

import com.cydafen.myseat.R

class OnBoardTransformation : ViewPager.PageTransformer {

    override fun transformPage(page: View, position: Float) {

        val imgV: ImageView = page.findViewById(R.id.itemOnBoardingImgV)
        val titleTv: TextView = page.findViewById(R.id.itemOnBoardingTitleTV)
        val descriptionTv: TextView = page.findViewById(R.id.itemOnBoardingDescriptionTV)

        // Only pages at or left of one page width to the right are moved; pages further right keep
        // their last translation. For example, position 0.5 on a 1000px page gives 500, so the
        // image moves -50, the title -200 and the description -150.
        if (position <= 1) {
            // Parallax: each element is shifted horizontally at its own rate
            val yPosition = position * page.width
            val factorImg = 0.1F
            val factorTitle = 0.4F
            val factorDescription = 0.3F

            imgV.translationX = -yPosition * factorImg
            titleTv.translationX = -yPosition * factorTitle
            descriptionTv.translationX = -yPosition * factorDescription
        }

    }
}
