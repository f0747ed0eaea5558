package uf

/**
 * The base of every flow step. A step whose input was reused stays in the flow but is marked
 * skippable.
 */
abstract class VerificationStep(val id: String) {

    var isSkippable: Boolean = false
        private set

    fun setRequired(required: Boolean) {
        isSkippable = !required
    }
}
