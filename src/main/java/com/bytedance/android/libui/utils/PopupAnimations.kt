/*
 * Each call returns a new AnimationSet, so no instance is shared between views. With
 * shareInterpolator true, the set's duration applies to both children.
 */
package com.bytedance.android.libui.utils

import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.ScaleAnimation

/**
 * 居中弹窗的显示、消失动画：淡入放大、淡出缩小
 */
object PopupAnimations {
    /**
     * 250 ms, used by both show and dismiss.
     */
    private const val DURATION = 250L

    @JvmStatic
    fun showAnimation(): Animation = AnimationSet(true).apply {
        addAnimation(AlphaAnimation(0f, 1f))
        // A 0.5f pivot relative to self scales around the view's centre. Size goes from 80% to
        // full here, and back to 80% on dismiss.
        addAnimation(
            ScaleAnimation(
                0.8f, 1f, 0.8f, 1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f
            )
        )
        duration = DURATION
    }

    @JvmStatic
    fun dismissAnimation(): Animation = AnimationSet(true).apply {
        addAnimation(AlphaAnimation(1f, 0f))
        addAnimation(
            ScaleAnimation(
                1f, 0.8f, 1f, 0.8f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f
            )
        )
        duration = DURATION
    }
}
