/*
 * Maps pager positions 0..5 by ordinal to the title string resources used by
 * OnBoardingPagerAdapter.getPageTitle.
 */
package com.cydafen.myseat.coderedesign.presentation.onboarding

import com.cydafen.myseat.R

enum class OnBoardingPagerEnum(var titleResId: Int) {
    FIRST(R.string.on_boarding_seat_1),
    SECOND(R.string.on_boarding_seat_2),
    THIRD(R.string.on_boarding_seat_3),
    FOURTH(R.string.on_boarding_seat_4),
    FIFTH(R.string.on_boarding_seat_5),
    SIXTH(R.string.on_boarding_seat_6)
}
