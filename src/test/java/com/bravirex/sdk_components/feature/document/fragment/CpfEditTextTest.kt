/*
 * Types a CPF into CpfEditText's four inner fields and checks the state flow and formatted text
 * the view exposes. The type helper splits the digits 3-3-3-rest, so each test passes only raw
 * digits. A valid number should read back with dots and a dash, while wrong check digits,
 * all-equal digits or only ten digits should read as Invalid.
 */
package com.bravirex.sdk_components.feature.document.fragment

import android.widget.EditText
import androidx.appcompat.view.ContextThemeWrapper
import com.bravirex.metamap_sdk.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CpfEditTextTest {

    private val view = CpfEditText(
        ContextThemeWrapper(RuntimeEnvironment.getApplication(), com.google.android.material.R.style.Theme_MaterialComponents_Light)
    )

    private fun type(cpf: String) {
        // Needs at least nine characters or substring throws; for 5299822472 the last part is only
        // "2", so the view sees ten digits.
        val parts = listOf(cpf.substring(0, 3), cpf.substring(3, 6), cpf.substring(6, 9), cpf.substring(9))
        listOf(R.id.et1, R.id.et2, R.id.et3, R.id.et4)
            .zip(parts).forEach { (id, part) -> view.findViewById<EditText>(id).setText(part) }
    }

    @Test
    fun aCpfWithRightCheckDigitsIsValidAndReadsFormatted() {
        type("52998224725")

        assertEquals(CpfEditText.UiState.Valid, view.state.value)
        assertEquals("529.982.247-25", view.text)
    }

    @Test
    fun wrongCheckDigitsRepeatedDigitsAndShortNumbersAreInvalid() {
        // Only the final digit differs from the valid number above, 4 instead of 5, which breaks
        // the second check digit.
        type("52998224724")
        assertEquals(CpfEditText.UiState.Invalid, view.state.value)

        type("11111111111")
        assertEquals(CpfEditText.UiState.Invalid, view.state.value)

        type("5299822472")
        assertEquals(CpfEditText.UiState.Invalid, view.state.value)
    }
}
