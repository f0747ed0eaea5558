/*
 * Supplies a RecyclerView with one description card per distinct verification step of a flow and
 * picks the card layout from the number of cards. The description list is built lazily on first
 * use from the flow's steps. Repeats, excluded step classes and skippable steps are dropped. Both
 * the item count and each bind read from that list.
 */
package com.bravirex.sdk_components.feature.start_verification

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bravirex.metamap_sdk.R
import com.bravirex.sdk_components.common.models.clean.verification.VerificationFlow
import com.bravirex.sdk_components.common.models.clean.verification.WebVerificationStep
import components.StepDescription
import components.StepFilter
import components.StepViewHolder
import verification.VerificationStep

class VerificationStepDescriptionAdapter(
    verificationFlow: VerificationFlow,
    excludingFlowList: List<Class<out VerificationStep>>,
) : RecyclerView.Adapter<StepViewHolder>() {

    private val excludedFlows = excludingFlowList

    /**
     * Order follows the flow; for example, steps [A, A, Web, Web, B] with B excluded give [A, Web,
     * Web], three items.
     */
    private val stepsDescription: List<StepDescription> by lazy {
        mutableListOf<StepDescription>().apply {
            verificationFlow.steps.forEach { step ->
                // Each step type is described once, except web steps
                val stepAlreadyInList = any {
                    it.verificationStep::class == step::class && step::class != WebVerificationStep::class
                }
                // Exclusion is decided by StepFilter against the step classes passed to the
                // constructor.
                val isStepFiltered = StepFilter.isExcluded(step, excludedFlows)
                if (!stepAlreadyInList && !isStepFiltered && !step.isSkippable) {
                    add(StepDescription.Factory.create(step))
                }
            }
        }
    }

    override fun onBindViewHolder(holder: StepViewHolder, position: Int) {
        holder.bind(stepsDescription[position])
    }

    override fun onCreateViewHolder(
        viewGroup: ViewGroup,
        viewType: Int
    ): StepViewHolder {
        // The layout depends on the total count, not the position. One item gets the big card, two
        // or three get the mid card, and four or more get the small card. With the three items
        // from the example above, every card uses the mid layout.
        val containerView = when (itemCount) {
            1 -> LayoutInflater.from(viewGroup.context).inflate(
                R.layout.metamap_item_verification_preview_big,
                viewGroup,
                false
            )
            2, 3 -> LayoutInflater.from(viewGroup.context).inflate(
                R.layout.metamap_item_verification_preview_mid,
                viewGroup,
                false
            )
            else -> LayoutInflater.from(viewGroup.context).inflate(
                R.layout.metamap_item_verification_preview_small,
                viewGroup,
                false
            )
        }
        return StepViewHolder(containerView)
    }

    /**
     * The first call builds the lazy description list.
     */
    override fun getItemCount(): Int = stepsDescription.size
}
