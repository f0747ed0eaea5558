/*
 * Binds one country to a row of the dialing-code list, showing its name and code and reporting
 * taps through the given callback.
 */
package phonecode

import android.graphics.Typeface
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bravirex.metamap_sdk.R
import com.bravirex.sdk_components.common.models.clean.Country

/**
 * One row of the dialing-code list: the country name and its "+code"; the selected row is bold.
 */
class PhoneCodeViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    private val title: TextView = view.findViewById(R.id.tvTitle)
    private val countryCode: TextView = view.findViewById(R.id.tvCountryCode)

    fun bind(country: Country, isSelected: Boolean, onClick: (Country) -> Unit) {
        title.text = country.name
        // The plus sign is added here, so a dialing code of 54 shows as +54.
        countryCode.text = "+${country.dialingCode}"
        // NORMAL is set explicitly because rows are recycled; without it a row that was bold for
        // the selected country would stay bold.
        val style = if (isSelected) Typeface.BOLD else Typeface.NORMAL
        title.setTypeface(null, style)
        countryCode.setTypeface(null, style)
        // The listener is replaced on each bind, so a recycled row reports the country it now
        // shows.
        itemView.setOnClickListener { onClick(country) }
    }
}
