package com.bravirex.sdk_components.feature.email.email_validation

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

// Reports the remaining time as "mm:ss" once a second until the end time has passed,
// then calls onFinish if the coroutine is still active.
suspend fun trackCoolDown(
    millisUntilEnd: Long,
    onTick: (String) -> Unit,
    onFinish: () -> Unit,
) {
    var millisUntilFinished = millisUntilEnd - System.currentTimeMillis()
    if (millisUntilFinished > 0L) {
        val formatter = SimpleDateFormat("mm:ss", Locale.getDefault())
        formatter.timeZone = TimeZone.getTimeZone("UTC")
        val timeText = Date()

        do {
            timeText.time = millisUntilFinished
            val formattedTime = formatter.format(timeText)
            onTick(formattedTime)
            delay(1000L)
            millisUntilFinished = millisUntilEnd - System.currentTimeMillis()
        } while (millisUntilFinished > 0L && coroutineContext.isActive)
    }

    if (coroutineContext.isActive) {
        onFinish()
    }
}
