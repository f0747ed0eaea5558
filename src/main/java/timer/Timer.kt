package timer

import android.os.CountDownTimer

interface Timer {
    fun start()

    fun cancel()
}

interface TimerCallback {
    fun onTimerFinished()

    fun onTimerTick(millisUntilFinished: Long)
}

/** A timeout in seconds, ticking every interval seconds. */
data class TimerMetadata(val duration: Int, val interval: Int = 1)

typealias TimerConfig = TimerMetadata

/** Counts inMillis down on the main looper, telling the callback every interval and at the end. */
class CountdownTimer(inMillis: Long, interval: Long, private val callback: TimerCallback) : Timer {
    private val timer = object : CountDownTimer(inMillis, interval) {
        override fun onTick(millisUntilFinished: Long) = callback.onTimerTick(millisUntilFinished)

        override fun onFinish() = callback.onTimerFinished()
    }

    override fun start() {
        timer.start()
    }

    override fun cancel() {
        timer.cancel()
    }
}
