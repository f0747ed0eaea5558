package com.bravirex.sdk_components.feature.document.fragment

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.EditText
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import com.bravirex.metamap_sdk.DrawableIds
import com.bravirex.metamap_sdk.R
import databinding.CpfEditTextBinding
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * A compound view consisting of four linked [EditText]s representing the CPF number
 * format (`XXX.XXX.XXX-XX`).
 *
 * Features:
 * - Automatic focus transitions between fields as digits are entered
 * - Focus moves back to the previous field when a field is emptied
 * - Validation of CPF check digits and structure
 * - Visual feedback via error text and background changes
 * - State exposure via [StateFlow] using the [UiState] sealed hierarchy
 */
class CpfEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Exposes the CPF validation state as an observable [StateFlow].
     * Emits [UiState.Valid], [UiState.Invalid], or [UiState.Empty] as the user interacts.
     */
    val state: StateFlow<UiState>
        get() = _state

    /**
     * Starts as Empty, so a collector that subscribes before any typing receives Empty first.
     */
    private val _state = MutableStateFlow<UiState>(UiState.Empty)
    private val binding: CpfEditTextBinding
    private val etDigits: ArrayList<EditText>

    /**
     * Initializes the four input fields and attaches the auto-focus watchers
     * that move focus forward on full entry and backward on deletion.
     */
    init {
        // The layout is attached to this view, so the binding below binds to this view itself.
        LayoutInflater.from(context).inflate(R.layout.metamap_cpf_edit_text, this, true)
        binding = CpfEditTextBinding.bind(this)
        etDigits = arrayListOf(binding.et1, binding.et2, binding.et3, binding.et4)

        // Builds the chain et1 → et2 → et3 → et4. et1 has no previous field and et4 has no next
        // field, so focus stops at both ends.
        addWatcher(binding.et1, binding.et2, null)
        addWatcher(binding.et2, binding.et3, binding.et1)
        addWatcher(binding.et3, binding.et4, binding.et2)
        addWatcher(binding.et4, null, binding.et3)
    }

    /**
     * Concatenates the four digit inputs into a formatted CPF string:
     * `XXX.XXX.XXX-XX`
     */
    val text: String
        get() = "${binding.et1.text}." +
                "${binding.et2.text}." +
                "${binding.et3.text}-" +
                "${binding.et4.text}"

    /**
     * Listens to each field's text input.
     * Once the max length is reached, it passes focus to the next field.
     * If the field becomes empty, focus moves back.
     */
    private class AutoFocusWatcher(
        private val maxLength: Int,
        private val next: EditText?,
        private val previous: EditText?,
        private val owner: CpfEditText
    ) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
        override fun afterTextChanged(s: Editable?) {
            when {
                // The length check comes first, so a field that reaches maxLength hands focus on
                // before any check for emptiness.
                s?.length == maxLength -> next?.requestFocus()
                s?.isEmpty() == true -> previous?.requestFocus()
            }
            // Runs on every text change in any field, so the state always reflects all four fields
            // together.
            owner.updateState()
        }
    }

    /**
     * All four calls use the default of 3.
     */
    private fun addWatcher(et: EditText, next: EditText?, prev: EditText?, maxLength: Int = 3) {
        et.addTextChangedListener(AutoFocusWatcher(maxLength, next, prev, this))
    }

    /**
     * Hides the error message and resets field backgrounds to neutral.
     */
    private fun clearErrorState() {
        binding.errorText.isInvisible = true
        etDigits.forEach {
            it.background = ContextCompat.getDrawable(binding.et1.context, DrawableIds.metamap_bg_et_cpf_normal)
        }
    }

    /**
     * Checks whether all entered digits are the same character (which is invalid in CPF).
     */
    private fun allSameDigits(): Boolean =
        etDigits.flatMap { it.text.toString().toList() }.toSet().size == 1

    /**
     * Checks the CPF number's internal integrity using its verification digits.
     */
    private fun isValidCpfChecksum(): Boolean {
        // Only reached after updateState has confirmed 11 characters in total, so indices 9 and 10
        // exist.
        val digits = etDigits.flatMap { it.text.toString().toCharArray().map { c -> c.toString().toInt() } }

        // For 111.444.777-35, the weights 10..2 give a sum of 162. Then 1620 % 11 = 3 and 3 % 10 =
        // 3, which matches digits[9]. A remainder of 10 maps to 0.
        val d1 = (0 until 9).sumOf { i -> digits[i] * (10 - i) } * 10 % 11 % 10
        if (d1 != digits[9]) return false

        // Includes the first check digit with weight 2. For the same number the sum is 204, and
        // 2040 % 11 = 5, which matches digits[10].
        val d2 = (0 until 10).sumOf { i -> digits[i] * (11 - i) } * 10 % 11 % 10
        return d2 == digits[10]
    }


    /**
     * Highlights the fields and shows the error message.
     */
    private fun showErrorState() {
        binding.errorText.isVisible = true
        etDigits.forEach { it.background = ContextCompat.getDrawable(binding.et1.context, DrawableIds.metamap_bg_et_cpf_error) }
    }

    /**
     * Recalculates the internal state
     * and emits the new [UiState] via [_state].
     */
    private fun updateState() {
        // Only the total is checked, not how the characters are split across the fields.
        val length = etDigits.sumOf { it.text.length }
        val newState = when {
            length == 0 -> {
                clearErrorState()
                UiState.Empty
            }
            // Partial input is Invalid but shows no error styling. Error visuals appear only on a
            // complete 11-character entry.
            length != 11 -> {
                clearErrorState()
                UiState.Invalid
            }
            // allSameDigits runs first. It rejects 111.111.111-11, whose check digits would
            // otherwise pass.
            allSameDigits() || !isValidCpfChecksum() -> {
                showErrorState()
                UiState.Invalid
            }
            else -> {
                clearErrorState()
                UiState.Valid
            }
        }

        // StateFlow drops a value equal to the current one, so repeated states are not re-emitted.
        _state.value = newState
    }

    /**
     * Represents the validation state of the CPF field.
     */
    sealed class UiState {
        /** No input entered in any field */
        object Empty : UiState()

        /** Input is incomplete or fails structural/checksum rules */
        object Invalid : UiState()

        /** Input passes the CPF structure and checksum rules */
        object Valid : UiState()
    }

    companion object CpfEditTextCompanion
}
