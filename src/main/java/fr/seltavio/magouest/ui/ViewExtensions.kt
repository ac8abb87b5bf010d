package fr.seltavio.magouest.ui

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.EditText
import androidx.core.widget.doOnTextChanged

/**
 * Runs action with the new text after every change.
 */
fun EditText.onTextChanged(action: (CharSequence?) -> Unit) {
    doOnTextChanged { text, _, _, _ -> action(text) }
}

/**
 * Starts a full turn every second, repeated until the returned animator is cancelled.
 */
fun View.rotateIndefinitely(): ObjectAnimator {
    return ObjectAnimator.ofFloat(this, View.ROTATION, 0f, 360f).apply {
        duration = 1000
        repeatCount = ValueAnimator.INFINITE
        interpolator = LinearInterpolator()
        start()
    }
}
