/*
 * View extensions that load an animation resource with the view's context and start it on the view
 * at once.
 */
package com.velsato.openvpn.extensions

import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.TextView
import androidx.annotation.AnimRes
import androidx.annotation.StringRes

fun View.runAnimation(@AnimRes anim: Int) {
    startAnimation(AnimationUtils.loadAnimation(context, anim))
}

/**
 * Plays the platform fade-in without fillAfter, so the view returns to its normal state afterward.
 */
fun View.runFadeInAnimation() = runAnimation(android.R.anim.fade_in)

/** The view stays faded out after the animation until another one starts on it. */
fun View.runFadeOutAnimation() {
    startAnimation(AnimationUtils.loadAnimation(context, android.R.anim.fade_out).apply { fillAfter = true })
}

fun TextView.setTextWithFadeInAnimation(@StringRes text: Int, onEnd: () -> Unit = {}) {
    // The text is set before the fade begins, so the fade shows the new text. onEnd runs from
    // onAnimationEnd, after the fade finishes.
    setText(text)
    startAnimation(AnimationUtils.loadAnimation(context, android.R.anim.fade_in).apply {
        setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}
            override fun onAnimationEnd(animation: Animation) = onEnd()
            override fun onAnimationRepeat(animation: Animation) {}
        })
    })
}
