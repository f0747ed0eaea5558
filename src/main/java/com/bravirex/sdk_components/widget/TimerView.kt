package com.bravirex.sdk_components.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import java.util.Locale

/**
 * Counts down the seconds of a recording as mm:ss. start shows the full time and takes one second
 * off each second until zero; stop freezes the text where it is.
 */
class TimerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private var secondsLeft = 0

    private val tick = object : Runnable {
        override fun run() {
            showTime()
            if (secondsLeft > 0) {
                secondsLeft--
                postDelayed(this, 1000L)
            }
        }
    }

    fun start(seconds: Int) {
        stop()
        secondsLeft = seconds
        tick.run()
    }

    fun stop() {
        removeCallbacks(tick)
    }

    private fun showTime() {
        text = String.format(Locale.US, "%02d:%02d", secondsLeft / 60, secondsLeft % 60)
    }

    override fun onDetachedFromWindow() {
        stop()
        super.onDetachedFromWindow()
    }
}
