/*
 * An image view that keeps a two-value state and rotates itself by 180 degrees on every toggle,
 * turning from 0 to 180 when it becomes EXPANDED and from 180 back to 0 when it becomes
 * CONTRACTED. Two optional float attributes, read once in the constructor, give a size in dp that
 * sets the pivot; without them the pivot is the view's current center.
 */
package com.cydafen.myseat.coderedesign.presentation.component

import android.content.Context
import android.util.AttributeSet
import android.view.animation.Animation
import android.view.animation.RotateAnimation

import androidx.appcompat.widget.AppCompatImageView

import com.cydafen.myseat.R
import com.cydafen.myseat.oldcode.utils.DimensionUtils

class ExpandButton : AppCompatImageView {

    /**
     * Starts CONTRACTED, matching the unrotated 0 degree angle; outside this class it changes only
     * through toggleState.
     */
    var state : State = State.CONTRACTED
        private set
    /**
     * -1f marks the attribute as absent, and the dp pivot is used only when both width and height
     * were given.
     */
    private var layoutWidth = -1f
    private var layoutHeight = -1f

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        getAttributes(attrs)
    }

    private fun getAttributes(attrs: AttributeSet?) {
        val typedArray = context.theme.obtainStyledAttributes(attrs, R.styleable.ExpandButton, 0,0)
        try {
            layoutWidth = typedArray.getFloat(R.styleable.ExpandButton_versionedLayoutWidth, -1f)
            layoutHeight = typedArray.getFloat(R.styleable.ExpandButton_versionedLayoutHeight, -1f)
        } finally {
            typedArray.recycle()
        }
    }

    fun toggleState() {
        state = when(state) {
            State.EXPANDED -> State.CONTRACTED
            State.CONTRACTED -> State.EXPANDED
        }
        performAnimation()
    }

    private fun performAnimation() {
        val fromDegrees : Float
        val toDegrees : Float
        if (state == State.CONTRACTED) {
            //launch contracted animation
            fromDegrees = 180f
            toDegrees = 0f
        } else {
            //launch expanded animation
            fromDegrees = 0f
            toDegrees = 180f
        }

        val rotate: Animation
        // Example: with both attributes at 24, the pivot is 24dp converted to pixels and halved on
        // each axis; if either is -1, the current width and height are halved instead, which are 0
        // before the view has been laid out.
        if (layoutWidth != -1f && layoutHeight != -1f) {
            rotate = RotateAnimation(
                fromDegrees,
                toDegrees,
                DimensionUtils.convertDpToPixel(layoutWidth, context)/2,
                DimensionUtils.convertDpToPixel(layoutHeight, context)/2
            )
        } else {
            rotate = RotateAnimation(
                fromDegrees,
                toDegrees,
                getWidth()/2f,
                getHeight()/2f
            )
        }

        // ROTATE_DURATION is 0 ms, so the turn shows at once; fillAfter keeps the final angle
        // after the animation ends, which holds the 180 degree pose while EXPANDED.
        rotate.duration = ROTATE_DURATION
        rotate.fillAfter = true

        // Start animating the image
        startAnimation(rotate);

    }

    companion object {
        private const val ROTATE_DURATION = 0L
    }
}
