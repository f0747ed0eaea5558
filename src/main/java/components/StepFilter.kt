package components

import verification.VerificationStep

/**
 * Decides which steps the welcome screen leaves out of its list.
 */
object StepFilter {

    /**
     * True when the step is of one of the excluded classes or a subclass of one.
     */
    fun isExcluded(step: VerificationStep, excluded: List<Class<out VerificationStep>>): Boolean =
        excluded.any { it.isInstance(step) }
}
