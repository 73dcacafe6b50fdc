/*
 * A pie data set that looks up an entry's position by equality in its backing value list.
 */
package com.cydafen.myseat.coderedesign.presentation.utils

import android.graphics.Color
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry

class PieHighlightDataSet(yVals: List<PieEntry>, label: String) : PieDataSet(yVals, label) {

    override fun getEntryIndex(entry: PieEntry): Int {
        // indexOf compares with equals. It returns the first match for duplicate entries and -1
        // when the entry is absent.
        return mValues.indexOf(entry)
    }

    val highlightedColor: Int = Color.BLACK
}
