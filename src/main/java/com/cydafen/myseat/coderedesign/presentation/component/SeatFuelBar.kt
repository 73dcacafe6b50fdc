/*
 * Draws a fuel level as four ProgressBars, each covering a quarter of the total. setFuel checks
 * the range and then fills the segments in order: full below the level, partly filled at it and
 * empty above it. Each segment's value is on a 0-100 scale.
 */
package com.cydafen.myseat.coderedesign.presentation.component

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import com.cydafen.myseat.R
import com.cydafen.myseat.coderedesign.domain.exception.SeatInvalidFuelPercentageException

/**
 * JvmOverloads produces the one-, two- and three-argument constructors used from code and from XML
 * inflation.
 */
class SeatFuelBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ConstraintLayout(context, attrs, defStyleAttr) {

    companion object {
        const val TOTAL_CAPACITY = 100
        /**
         * Width of each segment in percentage points; the capacities below are the cumulative
         * upper bounds of segments one to four.
         */
        const val SEGMENT_CAPACITY = 25

        const val FIRST_SEGMENT_CAPACITY = 25
        const val SECOND_SEGMENT_CAPACITY = 50
        const val THIRD_SEGMENT_CAPACITY = 75
        const val FOURTH_SEGMENT_CAPACITY = 100
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.seat_fuel_bar, this, true)
    }

    fun setFuel(percentage: Int) {
        // Values outside 0-100 throw instead of being clamped.
        if (percentage < 0 || percentage > TOTAL_CAPACITY) {
            throw SeatInvalidFuelPercentageException()
        }
        // For 60, the first and second segments are 100, the third gets (10*100)/25 = 40, and the
        // fourth stays 0.
        setFirstSegment(percentage)
        setSecondSegment(percentage)
        setThirdSegment(percentage)
        setFourthSegment(percentage)
    }

    private fun setFirstSegment(percentage: Int) {
        // At exactly 25 the else branch fills this segment and the next segment's <= check leaves
        // it empty, so a boundary value is never split across two bars.
        val remainingLength = if (percentage < FIRST_SEGMENT_CAPACITY) {
            (percentage * 100) / SEGMENT_CAPACITY
        } else {
            100
        }
        findViewById<ProgressBar>(R.id.firstSegment).progress = remainingLength
    }

    private fun setSecondSegment(percentage: Int) {
        val remainingLength = when {
            percentage <= FIRST_SEGMENT_CAPACITY -> 0
            // Integer division truncates, so 37 gives (12*100)/25 = 48 here.
            percentage < SECOND_SEGMENT_CAPACITY -> ((percentage - FIRST_SEGMENT_CAPACITY) * 100) / SEGMENT_CAPACITY
            else -> 100
        }
        findViewById<ProgressBar>(R.id.secondSegment).progress = remainingLength
    }

    private fun setThirdSegment(percentage: Int) {
        val remainingLength = when {
            percentage <= SECOND_SEGMENT_CAPACITY -> 0
            percentage < THIRD_SEGMENT_CAPACITY -> ((percentage - SECOND_SEGMENT_CAPACITY) * 100) / SEGMENT_CAPACITY
            else -> 100
        }
        findViewById<ProgressBar>(R.id.thirdSegment).progress = remainingLength
    }

    private fun setFourthSegment(percentage: Int) {
        val remainingLength = when {
            percentage <= THIRD_SEGMENT_CAPACITY -> 0
            percentage < FOURTH_SEGMENT_CAPACITY -> ((percentage - THIRD_SEGMENT_CAPACITY) * 100) / SEGMENT_CAPACITY
            else -> 100
        }
        findViewById<ProgressBar>(R.id.fourthSegment).progress = remainingLength
    }
}
