/*
 * Shows one of two texts in a TextView, chosen by the state of an ExpandButton in the layout.
 * setData stores both texts and shows the contracted one whatever the button state is. toggleState
 * flips the button and then copies the matching text. setData has to run first, because
 * toggleState reads the lateinit texts and would throw otherwise.
 */
package com.cydafen.myseat.coderedesign.presentation.component

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import com.cydafen.myseat.R

class SeeMoreComponent : BaseComponent {

    private lateinit var expandedText: CharSequence
    private lateinit var contractedText: CharSequence

    var isSeeMoreClicked = false
    var isSeeLessClicked = false

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    fun setData(expandedText: CharSequence, contractedText: CharSequence) {
        this.expandedText = expandedText
        this.contractedText = contractedText

        initData()
    }

    fun toggleState() {
        findViewById<ExpandButton>(R.id.componentSeeMoreEb).toggleState()
        setState()
    }

    /**
     * Not cached, so each access asks the button.
     */
    val state: State get() = findViewById<ExpandButton>(R.id.componentSeeMoreEb).state

    private fun initData() {
        findViewById<TextView>(R.id.componentSeeMoreTv).text = contractedText
    }

    private fun setState() {
        val textView = findViewById<TextView>(R.id.componentSeeMoreTv)
        textView.text = when (findViewById<ExpandButton>(R.id.componentSeeMoreEb).state) {
            State.EXPANDED -> expandedText
            State.CONTRACTED -> contractedText
        }
    }

    override fun getLayoutId() = R.layout.component_see_more
}
