/*
 * Fades a shadow view in and out using two independent pairs of fade animations, a start pair and
 * an end pair, where each pair shares one alpha field. startAnimation routes a request to one of
 * four animate methods. When the view is already mid-animation, that method replaces its field
 * with a linear AlphaAnimation that resumes from the alpha the interrupted animation has reached;
 * otherwise it reloads the full fade from resources. Each animate method records a wall-clock
 * start time, which the opposite direction reads later to work out how far this animation got.
 * startSimpleAnimation plays the stored instance as it is, with no resumption and no timing.
 */
package com.cydafen.myseat.coderedesign.presentation.utils

import android.content.Context
import android.util.Log
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import com.cydafen.myseat.R
import java.util.Calendar

class HomeSliderShadowAnimationManager(private val context: Context) {

    companion object {
        /**
         * Full length of a fade in milliseconds. A resumed animation lasts MAX_DURATION minus
         * whatever time the interrupted one still had left.
         */
        const val MAX_DURATION: Long = 400
        const val MAX_OPACITY: Float = 1f
        const val MIN_OPACITY: Float = 0f
    }

    /**
     * Alpha that the current start-pair animation begins from. It is set to 0 or 1 on a fresh
     * start, or to the computed resume point on an interrupted one, and the next partial
     * calculation reads it back.
     */
    var startAlpha: Float = 0f
    /**
     * Same role as startAlpha, for the end pair.
     */
    var endAlpha: Float = 1f
    /**
     * The four animation fields are reassigned each time their animate method runs, so any
     * reference held from before that call no longer matches the field.
     */
    var startFadeInAnimation = AnimationUtils.loadAnimation(
        context,
        R.anim.fade_in_shadow_home
    )
    /**
     * Start times are wall-clock milliseconds. The partial builder for the opposite direction
     * reads each one as the moment the interrupted animation began.
     */
    var startFadeOutAnimationStartAnimate: Long = 0
    var startFadeInAnimationStartAnimate: Long = 0
    var startFadeOutAnimation = AnimationUtils.loadAnimation(
        context,
        R.anim.fade_out_shadow_home
    )
    var endFadeInAnimation = AnimationUtils.loadAnimation(
        context,
        R.anim.fade_in_shadow_home
    )
    var endFadeInAnimationStartAnimate: Long = 0
    var endFadeOutAnimation = AnimationUtils.loadAnimation(
        context,
        R.anim.fade_out_shadow_home
    )
    var endFadeOutAnimationStartAnimate: Long = 0

    /**
     * The passed animation must be the manager's current field instance; an animation that matches
     * none of the four fields does nothing.
     */
    fun startAnimation(
        view: View,
        animation: Animation
    ) {
        when (animation) {
            startFadeInAnimation -> {
                animateStartFadeInAnimation(view)
            }
            startFadeOutAnimation -> {
                animateStartFadeOutAnimation(view)
            }
            endFadeInAnimation -> {
                animateEndFadeInAnimation(view)
            }
            endFadeOutAnimation -> {
                animateEndFadeOutAnimation(view)
            }
        }
    }

    /**
     * Plays the stored animation unchanged and skips it if the view is already running it. The
     * alpha and start-time fields are left as they were.
     */
    fun startSimpleAnimation(
        view: View,
        animation: Animation
    ) {
        when (animation) {
            startFadeInAnimation -> {
                if (view.animation != startFadeInAnimation) {
                    view.startAnimation(startFadeInAnimation)
                }
            }
            startFadeOutAnimation -> {
                if (view.animation != startFadeOutAnimation) {
                    view.startAnimation(startFadeOutAnimation)
                }
            }
            endFadeInAnimation -> {
                if (view.animation != endFadeInAnimation) {
                    view.startAnimation(endFadeInAnimation)
                }
            }
            endFadeOutAnimation -> {
                if (view.animation != endFadeOutAnimation) {
                    view.startAnimation(endFadeOutAnimation)
                }
            }
        }
    }

    private fun animateStartFadeInAnimation(view: View) {
        // Skips repeat calls while this same fade-in is already running on the view.
        if (view.animation != startFadeInAnimation) {
            Log.d("Animation", "Animate start fade in")
            // A started but unfinished animation on the view is taken to be the start fade-out, so
            // its recorded start time is passed and the fade-in resumes from that animation's
            // current alpha.
            startFadeInAnimation = if (view.animation != null && view.animation.hasStarted() && !view.animation.hasEnded()) {
                getParcialStartFadeInAnimation(
                    view.animation,
                    startFadeOutAnimationStartAnimate
                )
            } else {
                // With nothing running, the shared alpha resets to fully transparent and the full
                // fade-in comes from resources.
                startAlpha = MIN_OPACITY
                AnimationUtils.loadAnimation(
                    context,
                    R.anim.fade_in_shadow_home
                )
            }
            // Recording the start now lets a later fade-out measure how far this fade-in got.
            startFadeInAnimationStartAnimate = Calendar.getInstance().timeInMillis
            view.startAnimation(startFadeInAnimation)
        }
    }

    private fun animateStartFadeOutAnimation(view: View) {
        // Mirror of the start fade-in: it resumes from a running start fade-in, or otherwise fades
        // fully from opaque.
        if (view.animation != startFadeOutAnimation) {
            Log.d("Animation", "Animate start fade out")
            startFadeOutAnimation = if (view.animation != null && view.animation.hasStarted() && !view.animation.hasEnded()) {
                getParcialStartFadeOutAnimation(
                    view.animation,
                    startFadeInAnimationStartAnimate
                )
            } else {
                startAlpha = MAX_OPACITY
                AnimationUtils.loadAnimation(
                    context,
                    R.anim.fade_out_shadow_home
                )
            }
            startFadeOutAnimationStartAnimate = Calendar.getInstance().timeInMillis
            view.startAnimation(startFadeOutAnimation)
        }
    }

    private fun animateEndFadeInAnimation(view: View) {
        // Same flow as the start fade-in, but it uses endAlpha and the end pair's start times.
        if (view.animation != endFadeInAnimation) {
            Log.d("Animation", "Animate end fade in")
            endFadeInAnimation = if (view.animation != null && view.animation.hasStarted() && !view.animation.hasEnded()) {
                getParcialEndFadeInAnimation(
                    view.animation,
                    endFadeOutAnimationStartAnimate
                )
            } else {
                endAlpha = MIN_OPACITY
                AnimationUtils.loadAnimation(
                    context,
                    R.anim.fade_in_shadow_home
                )
            }
            endFadeInAnimationStartAnimate = Calendar.getInstance().timeInMillis
            view.startAnimation(endFadeInAnimation)
        }
    }

    private fun animateEndFadeOutAnimation(view: View) {
        // Same flow as the start fade-out, applied to the end pair.
        if (view.animation != endFadeOutAnimation) {
            Log.d("Animation", "Animate end fade out")
            endFadeOutAnimation = if (view.animation != null && view.animation.hasStarted() && !view.animation.hasEnded()) {
                getParcialEndFadeOutAnimation(
                    view.animation,
                    endFadeInAnimationStartAnimate
                )
            } else {
                endAlpha = MAX_OPACITY
                AnimationUtils.loadAnimation(
                    context,
                    R.anim.fade_out_shadow_home
                )
            }
            endFadeOutAnimationStartAnimate = Calendar.getInstance().timeInMillis
            view.startAnimation(endFadeOutAnimation)
        }
    }

    // Builds an animation that continues from the alpha reached by the interrupted one
    private fun getParcialStartFadeInAnimation(
        animation: Animation,
        startTime: Long
    ): AlphaAnimation {
        val currentAnimationTime =
            getCurrentAnimationTime(animation, startTime)
        // Example: an interrupted 400 ms fade-out that ran for 100 ms still has 300 ms left, so
        // this gives 400 - 300 = 100 ms. The reversal therefore lasts as long as the fade-out had
        // been running.
        val remainingAnimation =
            MAX_DURATION - getParcialDuration(animation, currentAnimationTime)
        // The value is negative only when the interrupted animation still had more than
        // MAX_DURATION left, for instance one longer than 400 ms; it is clamped to zero.
        val duration = if (remainingAnimation < 0) {
            0L
        } else {
            remainingAnimation
        }
        // With no time remaining, the animation starts at its target so the zero-length run ends
        // fully opaque. Otherwise, for startAlpha 1 and 100 of 400 ms elapsed, the result is 1 ×
        // (1 - 100/400) = 0.75, giving a fade from 0.75 to 1 over 100 ms.
        startAlpha = if (remainingAnimation <= 0) {
            MAX_OPACITY
        } else {
            getCurrentFadeOutAlpha(
                animation,
                currentAnimationTime,
                startAlpha
            )
        }
        val animationResponse = AlphaAnimation(
            startAlpha,
            MAX_OPACITY
        )
        animationResponse.duration = duration
        // Linear timing matches the linear alpha arithmetic used to find the resume point.
        animationResponse.interpolator = LinearInterpolator()
        Log.d("+Start fade in", "Start fade in")
        Log.d("+--Animation time", "$currentAnimationTime")
        Log.d("+--Remaining Animation", "$duration")
        Log.d("+--Animation duration", "${animation.duration}")
        Log.d("+--Alpha Start", "$startAlpha")
        Log.d("+--Alpha end", "$MAX_OPACITY")
        return animationResponse
    }

    /**
     * Fade-out counterpart: it takes the start fade-in's recorded time, estimates alpha with the
     * fade-in formula and heads toward 0.
     */
    private fun getParcialStartFadeOutAnimation(
        animation: Animation,
        startTime: Long
    ): AlphaAnimation {
        val currentAnimationTime =
            getCurrentAnimationTime(animation, startTime)
        val remainingAnimation =
            MAX_DURATION - getParcialDuration(animation, currentAnimationTime)
        val duration = if (remainingAnimation < 0) {
            0L
        } else {
            remainingAnimation
        }
        // Example: a fade-in from 0 that ran 300 of 400 ms resumes at 0.75 and fades to 0 over 300
        // ms.
        startAlpha = if (remainingAnimation <= 0) {
            MIN_OPACITY
        } else {
            getCurrentFadeInAlpha(
                animation,
                currentAnimationTime,
                startAlpha
            )
        }
        val animationResponse = AlphaAnimation(
            startAlpha,
            MIN_OPACITY
        )
        animationResponse.duration = duration
        animationResponse.interpolator = LinearInterpolator()
        Log.d("+Start fade out", "Start fade out")
        Log.d("+--Animation time", "$currentAnimationTime")
        Log.d("+--Remaining Animation", "$duration")
        Log.d("+--Animation duration", "${animation.duration}")
        Log.d("+--Alpha Start", "$startAlpha")
        Log.d("+--Alpha end", "$MIN_OPACITY")
        return animationResponse
    }

    /**
     * Same arithmetic as getParcialStartFadeInAnimation, but it reads and writes endAlpha instead
     * of startAlpha.
     */
    private fun getParcialEndFadeInAnimation(
        animation: Animation,
        startTime: Long
    ): AlphaAnimation {
        val currentAnimationTime =
            getCurrentAnimationTime(animation, startTime)
        val remainingAnimation =
            MAX_DURATION - getParcialDuration(animation, currentAnimationTime)
        val duration = if (remainingAnimation < 0) {
            0L
        } else {
            remainingAnimation
        }
        endAlpha = if (remainingAnimation <= 0) {
            MAX_OPACITY
        } else {
            getCurrentFadeOutAlpha(
                animation,
                currentAnimationTime,
                endAlpha
            )
        }
        val animationResponse = AlphaAnimation(
            endAlpha,
            MAX_OPACITY
        )
        animationResponse.duration = duration
        animationResponse.interpolator = LinearInterpolator()
        Log.d("+End fade in", "End fade in")
        Log.d("+--Animation time", "$currentAnimationTime")
        Log.d("+--Remaining Animation", "$duration")
        Log.d("+--Animation duration", "${animation.duration}")
        Log.d("+--Alpha Start", "$startAlpha")
        Log.d("+--Alpha end", "$MAX_OPACITY")
        return animationResponse
    }

    /**
     * Same arithmetic as getParcialStartFadeOutAnimation, applied to endAlpha.
     */
    private fun getParcialEndFadeOutAnimation(
        animation: Animation,
        startTime: Long
    ): AlphaAnimation {
        val currentAnimationTime =
            getCurrentAnimationTime(animation, startTime)
        val remainingAnimation =
            MAX_DURATION - getParcialDuration(animation, currentAnimationTime)
        val duration = if (remainingAnimation < 0) {
            0L
        } else {
            remainingAnimation
        }
        endAlpha = if (remainingAnimation <= 0) {
            MIN_OPACITY
        } else {
            getCurrentFadeInAlpha(
                animation,
                currentAnimationTime,
                endAlpha
            )
        }
        val animationResponse = AlphaAnimation(
            endAlpha,
            MIN_OPACITY
        )
        animationResponse.duration = duration
        animationResponse.interpolator = LinearInterpolator()
        Log.d("+End fade out", "End fade out")
        Log.d("+--Animation time", "$currentAnimationTime")
        Log.d("+--Remaining Animation", "$duration")
        Log.d("+--Animation duration", "${animation.duration}")
        Log.d("+--Alpha Start", "$startAlpha")
        Log.d("+--Alpha end", "$MAX_OPACITY")
        return animationResponse
    }

    /**
     * Measures elapsed milliseconds since startTime with the wall clock, not with the animation's
     * own clock.
     */
    private fun getCurrentAnimationTime(
        animation: Animation,
        startTime: Long
    ): Long {
        val now = Calendar.getInstance().timeInMillis
        return now - startTime
    }

    /**
     * Time the interrupted animation still had left; it is negative once the elapsed time exceeds
     * that animation's duration.
     */
    private fun getParcialDuration(
        animation: Animation,
        animationTime: Long
    ): Long {
        return animation.duration - animationTime
    }

    /**
     * Linear step toward 1: current + (1 - current) × elapsed/duration. For example, 0.2 after 200
     * of 400 ms gives 0.6. With zero elapsed the ratio is infinite and the result stays at
     * current.
     */
    private fun getCurrentFadeInAlpha(
        animation: Animation,
        animationTime: Long,
        currentOpacity: Float
    ): Float {
        val opacityPlusOverRemaining =
            (MAX_OPACITY - currentOpacity) / (animation.duration.toFloat() / animationTime.toFloat())
        return currentOpacity + opacityPlusOverRemaining
    }

    /**
     * Linear step toward 0: current × (1 - elapsed/duration). For example, 0.8 after 100 of 400 ms
     * gives 0.6.
     */
    private fun getCurrentFadeOutAlpha(
        animation: Animation,
        animationTime: Long,
        currentOpacity: Float
    ): Float {
        val opacityPlusOverRemaining =
            (currentOpacity) / (animation.duration.toFloat() / animationTime.toFloat())
        return currentOpacity - opacityPlusOverRemaining
    }
}
