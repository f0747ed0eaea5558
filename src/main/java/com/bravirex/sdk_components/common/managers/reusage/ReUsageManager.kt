/*
 * Decides whether a verification flow can be prefilled from reused data, holds back certain inputs
 * until that data arrives, and marks flow steps as optional once they were reused. Its state lives
 * in the shared PrefetchDataHolder (feature config, flow and reusage data), plus one pending
 * callback and a five-second timer. runWithReusage stores a one-shot body and, when reusage is
 * possible, starts the timer on the main looper. Either the timer's end or applyReusageData then
 * runs that body. reorderSteps moves voice, phone, email and selfie steps to the front, behind any
 * location step, when both feature flags are on.
 */
package com.bravirex.sdk_components.common.managers.reusage

import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import com.bravirex.sdk_components.common.models.clean.reusage.ReusageData
import com.bravirex.sdk_components.common.models.clean.verification.BiometryType
import com.bravirex.sdk_components.common.models.clean.verification.BiometryUpload
import com.bravirex.sdk_components.common.models.clean.verification.DocumentVerificationStep
import com.bravirex.sdk_components.common.models.clean.verification.EmailVerification
import com.bravirex.sdk_components.common.models.clean.verification.InputIdType
import com.bravirex.sdk_components.common.models.clean.verification.LocationIntelligenceStep
import com.bravirex.sdk_components.common.models.clean.verification.SmsUpload
import prefetch.PrefetchDataHolder
import uf.VerificationStep

class ReUsageManager(
    private val prefetchDataHolder: PrefetchDataHolder
) {

    /**
     * Pending one-shot action: runWithReusage replaces it, and it resets itself to a no-op when it
     * runs, so a second trigger does nothing.
     */
    private var reusageProcessDelay: () -> Unit = {}
    private var reusageTimer: CountDownTimer? = null
    /**
     * Set once checkNewStepsOnce has reported new steps; nothing in this class resets it.
     */
    private var reusageApplied = false

    private fun getReusageData(): ReusageData? =
        prefetchDataHolder.reusageData

    /**
     * Both feature flags must be present; a null config yields an empty list and so false.
     */
    private fun canUseReusage(): Boolean =
        prefetchDataHolder.config?.features.orEmpty().run {
            contains("can-use-reusage") &&
                    contains("can-use-verification-reusage")
        }

    private fun hasPrefillableStep(steps: List<VerificationStep>): Boolean {
        val hasSelfieStep = steps.indexOfFirst {
            it is BiometryUpload && it.biometryType == BiometryType.SELFIE_VIDEO
        } >= 0
        val hasEmailStep = steps.indexOfFirst { it is EmailVerification } >= 0
        val hasPhoneStep = steps.indexOfFirst { it is SmsUpload } >= 0
        return hasSelfieStep || hasEmailStep || hasPhoneStep
    }

    /**
     * Skips the first flow step, or the first two when a location step exists, and compares the
     * rest with the number of reused inputs. Example: 6 steps including a location step leave 4;
     * with 3 reused inputs the result is true.
     */
    private fun hasNewSteps(): Boolean {
        val reusageData = getReusageData() ?: return false
        if (!reusageData.isReused) return false
        val reusageStepsCount = reusageData.inputs.size
        val flowStepIds = prefetchDataHolder.verificationFlow.steps
            .let { steps ->
                val startIndex = steps.any { it is LocationIntelligenceStep }.let { if (it) 2 else 1 }
                steps.drop(startIndex).map { it.id }
            }

        return flowStepIds.size > reusageStepsCount
    }

    /**
     * Changes the given list in place and returns it; a negative index leaves it unchanged.
     */
    private fun moveStepBeforeLocation(
        stepIndex: Int,
        mutableSteps: MutableList<VerificationStep>
    ): MutableList<VerificationStep> {
        if (stepIndex >= 0) {
            val stepToMove = mutableSteps[stepIndex]
            mutableSteps.removeAt(stepIndex)
            // Slot 0 is kept for a location step when the flow has one
            val insertIndex = if (mutableSteps.any { it is LocationIntelligenceStep }) 1 else 0
            mutableSteps.add(insertIndex, stepToMove)
        }
        return mutableSteps
    }

    /**
     * Posting to the main looper makes the timer be created on the main thread, so its callbacks
     * run there whatever thread calls this.
     */
    private fun scheduleDelayedAction() {
        Handler(Looper.getMainLooper()).post {
            startDelayTimer()
        }
    }

    private fun startDelayTimer() {
        reusageTimer?.cancel()
        // Five seconds in total; ticks are ignored, and on finish the pending action runs if it is
        // still set.
        reusageTimer = object : CountDownTimer(5000, 1000) {
            override fun onTick(millisUntilFinished: Long) {}
            override fun onFinish() {
                reusageProcessDelay()
            }
        }
        reusageTimer?.start()
    }

    /**
     * Stops any running wait and stores the data. When the data is reused, each flow step stays
     * required only if no reused input matches its id, and document steps must also match by
     * group. The pending action then runs at once.
     */
    fun applyReusageData(reusageData: ReusageData) {
        reusageTimer?.cancel()
        reusageTimer = null
        prefetchDataHolder.reusageData = reusageData

        if (reusageData.isReused) {
            val flowConfig = prefetchDataHolder.verificationFlow
            val flowListSteps = flowConfig.steps
            val updatedSteps = flowListSteps.map { step ->
                val reusedInput = reusageData.inputs.find { reusageStep ->
                    reusageStep.id == step.id && (step !is DocumentVerificationStep || reusageStep.group == step.group)
                }
                // Example: a reused input with the same id (and group, for a document step) makes
                // the step not required.
                step.setRequired(reusedInput == null)
                step
            }
            prefetchDataHolder.verificationFlow = flowConfig.copy(steps = updatedSteps)
        }

        reusageProcessDelay()
    }

    fun runWithReusage(inputId: String?, body: () -> Unit) {
        // The body runs once: at once, or when the delay ends or reusage data arrives.
        reusageProcessDelay = {
            reusageProcessDelay = {}
            body()
        }
        if (shouldUseReusage(inputId)) {
            scheduleDelayedAction()
        } else {
            // Runs the body synchronously on the caller's thread.
            reusageProcessDelay()
        }
    }

    fun reorderSteps(steps: List<VerificationStep>): List<VerificationStep> {
        // With the features off, the caller's list is returned as is; otherwise a copy is
        // reordered.
        if (!canUseReusage()) return steps
        val mutableSteps = steps.toMutableList()

        val voiceIndex = mutableSteps.indexOfFirst {
            it is BiometryUpload && it.biometryType == BiometryType.VOICE_LIVENESS
        }
        if (voiceIndex >= 0) moveStepBeforeLocation(voiceIndex, mutableSteps)
        // Each index is looked up after the moves before it have shifted positions.
        val phoneIndex = mutableSteps.indexOfFirst { it is SmsUpload }
        if (phoneIndex >= 0) moveStepBeforeLocation(phoneIndex, mutableSteps)
        val emailIndex = mutableSteps.indexOfFirst { it is EmailVerification }
        if (emailIndex >= 0) moveStepBeforeLocation(emailIndex, mutableSteps)

        // Selfie is moved last, so it ends up in the front slot.
        val selfieIndex = mutableSteps.indexOfFirst {
            it is BiometryUpload && it.biometryType == BiometryType.SELFIE_VIDEO
        }
        if (selfieIndex >= 0) moveStepBeforeLocation(selfieIndex, mutableSteps)

        return mutableSteps
    }

    fun shouldUseReusage(inputId: String?): Boolean {
        val hasPrefillableStep = hasPrefillableStep(
            prefetchDataHolder.verificationFlow.steps
        )
        val isReusageInputId = inputId == InputIdType.SELFIE_VIDEO.id ||
                inputId == InputIdType.EMAIL_ADDRESS_WITH_CONFIRMATION_CODE.id ||
                inputId == InputIdType.PHONE_NUMBER_WITH_CONFIRMATION_CODE.id
        // True only if no reused data has been applied yet, both flags are on, the flow has a
        // selfie, email or phone step, and inputId is one of the three ids; a null inputId gives
        // false.
        return getReusageData()?.isReused != true && canUseReusage() && hasPrefillableStep && isReusageInputId
    }

    /**
     * Returns true at most once per manager; later calls return false even if new steps remain.
     */
    fun checkNewStepsOnce(): Boolean {
        if (reusageApplied) return false
        val result = hasNewSteps()
        if (result) reusageApplied = true
        return result
    }

    companion object
}
