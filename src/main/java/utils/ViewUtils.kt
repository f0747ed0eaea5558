package utils

import android.view.View
import media.setDebouncedClickListener as debouncedClick

fun View.setDebouncedClickListener(onClick: () -> Unit) = debouncedClick(onClick)

/** An ISO 3166 alpha-2 code ("MX") as its flag emoji: one regional indicator per letter. */
fun String.toFlagEmoji(): String = uppercase()
    .filter { it in 'A'..'Z' }
    .map { String(Character.toChars(REGIONAL_INDICATOR_A + (it - 'A'))) }
    .joinToString("")

private const val REGIONAL_INDICATOR_A = 0x1F1E6
