/*
 * Trims surrounding whitespace, then requires the whole string to match Android's EMAIL_ADDRESS
 * pattern.
 */
package validation

import android.util.Patterns

fun String.isEmailValid(): Boolean = Patterns.EMAIL_ADDRESS.matcher(trim()).matches()
