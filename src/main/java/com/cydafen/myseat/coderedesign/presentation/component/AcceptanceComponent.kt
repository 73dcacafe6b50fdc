/*
 * Hosts a list of acceptance views in a vertical layout and hands itself to an AcceptanceAdapter,
 * which is re-invoked with this view each time the adapter is set or the data is refreshed.
 */
package com.cydafen.myseat.coderedesign.presentation.component

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.cydafen.myseat.coderedesign.presentation.termsandconditions.adapter.AcceptanceAdapter

class AcceptanceComponent @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * Assigning an adapter attaches it at once, so a non-null value takes effect without a
     * separate refresh call.
     */
    var adapter: AcceptanceAdapter? = null
        set(value) {
            field = value
            field?.onAttachAdapter(this)
        }

    /**
     * Yields false when no adapter is set; when the adapter reports errors it is attached again
     * before returning true.
     */
    fun getErrors(): Boolean {
        val errors = adapter?.getErrors() ?: false
        if (errors)
            onDataSetChanged()
        return errors
    }

    init {
        orientation = LinearLayout.VERTICAL
    }

    fun onDataSetChanged() {
        adapter?.onAttachAdapter(this)
    }

}
