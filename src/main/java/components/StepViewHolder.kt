package components

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import coil.Coil
import coil.request.ImageRequest
import com.bravirex.metamap_sdk.R
import com.bravirex.sdk_components.common.models.clean.verification.WebVerificationStep

/**
 * Holds one card of the step list (any of the big, mid and small item layouts).
 */
class StepViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    private val icon: ImageView = view.findViewById(R.id.ivStepIcon)
    private val title: TextView = view.findViewById(R.id.tvStepTitle)

    fun bind(stepDescription: StepDescription) {
        val step = stepDescription.verificationStep
        icon.setImageResource(stepDescription.icon)
        title.setText(stepDescription.title)
        if (step is WebVerificationStep) {
            // The icon was fetched while the flow loaded, so this is read from the cache; the
            // generic icon shows meanwhile and if it fails.
            Coil.imageLoader(icon.context).enqueue(
                ImageRequest.Builder(icon.context).data(step.iconURI)
                    .placeholder(stepDescription.icon).error(stepDescription.icon)
                    .target(icon).build()
            )
            step.translation?.let { title.text = it }
        }
    }
}
