/*
 * Animator listener whose mode a decides what each frame changes. With mode 0, a Float sets a
 * ClippableRoundedCornerLayout's corner radius. Any other mode sets the view's height from an Int.
 */
package com.google.android.material.motion

import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup
import com.google.android.material.internal.ClippableRoundedCornerLayout

class a_2(@JvmField val b: View, @JvmField val a: Int) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (a) {
            0 -> (b as ClippableRoundedCornerLayout).updateCornerRadius(animation.animatedValue as Float)
            else -> {
                val layoutParams = b.layoutParams as ViewGroup.LayoutParams
                val newHeight = (animation.animatedValue as Int)
                layoutParams.height = newHeight
                // Reassigning layoutParams, rather than only changing height, makes the view
                // request a new layout.
                b.layoutParams = layoutParams
            }
        }
    }
}
