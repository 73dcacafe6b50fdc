/*
 * Wraps a checkbox and its text in a row, and reports each user toggle through the onChecked
 * LiveData.
 */
package com.cydafen.myseat.coderedesign.presentation.component

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView

import androidx.lifecycle.MutableLiveData

import com.cydafen.myseat.R
import com.cydafen.myseat.coderedesign.presentation.extensions.setLinkText

class SeatOldCheckBox:BaseComponent{

    /**
     * Observers get the checked state after each click. postValue hands the value to the main
     * thread, so several posts made before delivery collapse to the last one.
     */
    var onChecked: MutableLiveData<Boolean> = MutableLiveData()

    override fun getLayoutId() = R.layout.component_seat_checkbox

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * The listeners exist only after this method is called. It takes no arguments and is separate
     * from an initializeComponent that takes attributes.
     */
    fun initializeComponent() {
        findViewById<LinearLayout>(R.id.componentSeatCheckBoxContainer)
                .setOnClickListener {
                    // performClick toggles the box and then runs its own click listener, so
                    // tapping the row posts the new state just as tapping the box does.
                    findViewById<CheckBox>(R.id.componentSeatCheckBoxIcon)
                            .performClick()
                }

        findViewById<CheckBox>(R.id.componentSeatCheckBoxIcon)
                .setOnClickListener {
                    onChecked.postValue(findViewById<CheckBox>(R.id.componentSeatCheckBoxIcon).isChecked)
                }
    }

    fun setText(text:String){
        findViewById<TextView>(R.id.componentSeatCheckBoxText).text = text
    }

    fun setLinkText(vararg links: Pair<String, View.OnClickListener>){
        findViewById<TextView>(R.id.componentSeatCheckBoxText).setLinkText(*links)
    }

}
