/*
 * Lists every MetamapLanguage constant as a row built in code: a padded TextView with the flag at
 * its start. selectedLanguage begins as the id passed in, and each bind compares the row's
 * language id with it to set the row's selected state and text colour. A tap stores that row's id
 * and calls notifyDataSetChanged, so every visible row rebinds and the previous selection clears.
 * Each row's title and flag come from two private extension functions that map each constant to a
 * string resource and a drawable resource.
 */
package components

import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView
import com.bravirex.metamap_sdk.DrawableIds
import com.bravirex.metamap_sdk.MetamapStringIds
import com.bravirex.metamap_sdk.metadata.MetamapLanguage

/**
 * The languages to choose from, one row each (flag and name); a tap selects the row. The
 * selected row is drawn selected and its name in themeColor.
 */
class LanguageAdapter(
    language: String,
    private val themeColor: Int,
) : RecyclerView.Adapter<LanguageAdapter.LanguageViewHolder>() {

    /**
     * The id of the selected language, at first the one passed in.
     */
    var selectedLanguage: String = language
        /**
         * Readable from outside, but only a row tap changes it.
         */
        private set

    /**
     * Rows follow enum declaration order, and each adapter position indexes straight into this
     * list.
     */
    private val languages = MetamapLanguage.values().toList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LanguageViewHolder {
        val row = TextView(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // 16dp converted to pixels and used for all four paddings and for the gap between flag
            // and text; at density 2.0 it is 32px.
            val padding = (16 * resources.displayMetrics.density).toInt()
            setPadding(padding, padding, padding, padding)
            compoundDrawablePadding = padding
            // The selector background draws the selected look from the isSelected flag set in
            // bind.
            setBackgroundResource(DrawableIds.metamap_bg_language_item_selector)
        }
        return LanguageViewHolder(row)
    }

    override fun onBindViewHolder(holder: LanguageViewHolder, position: Int) {
        holder.bind(languages[position])
    }

    override fun getItemCount(): Int = languages.size

    inner class LanguageViewHolder(private val row: TextView) : RecyclerView.ViewHolder(row) {

        /**
         * Read when the holder is created, before bind can set themeColor, so a row that loses the
         * selection gets its original colour back.
         */
        private val defaultTextColor = row.currentTextColor

        fun bind(language: MetamapLanguage) {
            row.setText(language.title())
            row.setCompoundDrawablesRelativeWithIntrinsicBounds(language.flag(), 0, 0, 0)
            // If the id passed in matches no language, no row shows as selected until the user
            // taps one.
            val isSelected = language.id == selectedLanguage
            row.isSelected = isSelected
            row.setTextColor(if (isSelected) themeColor else defaultTextColor)
            row.setOnClickListener {
                selectedLanguage = language.id
                // Rebinds all rows because the previously selected position is not tracked, even
                // though only the old and new rows change.
                notifyDataSetChanged()
            }
        }
    }

    /**
     * There is no else branch, so the when must cover every MetamapLanguage constant; a new
     * constant fails to compile until it is mapped here and in flag.
     */
    @StringRes
    private fun MetamapLanguage.title(): Int = when (this) {
        MetamapLanguage.GERMAN -> MetamapStringIds.metamap_title_german
        MetamapLanguage.ENGLISH -> MetamapStringIds.metamap_title_english
        MetamapLanguage.SPANISH -> MetamapStringIds.metamap_title_spanish
        MetamapLanguage.FRENCH -> MetamapStringIds.metamap_title_french
        MetamapLanguage.ITALIAN -> MetamapStringIds.metamap_title_italian
        MetamapLanguage.PORTUGUESE -> MetamapStringIds.metamap_title_portuguese
        MetamapLanguage.RUSSIAN -> MetamapStringIds.metamap_title_russian
        MetamapLanguage.TURKISH -> MetamapStringIds.metamap_title_turkish
        MetamapLanguage.POLISH -> MetamapStringIds.metamap_title_polish
        MetamapLanguage.THAI -> MetamapStringIds.metamap_title_thai
    }

    /**
     * The same exhaustive mapping as title, giving each language the drawable shown at the row's
     * start.
     */
    @DrawableRes
    private fun MetamapLanguage.flag(): Int = when (this) {
        MetamapLanguage.GERMAN -> DrawableIds.metamap_ic_flag_germany
        MetamapLanguage.ENGLISH -> DrawableIds.metamap_ic_flag_england
        MetamapLanguage.SPANISH -> DrawableIds.metamap_ic_flag_spain
        MetamapLanguage.FRENCH -> DrawableIds.metamap_ic_flag_france
        MetamapLanguage.ITALIAN -> DrawableIds.metamap_ic_flag_italy
        MetamapLanguage.PORTUGUESE -> DrawableIds.metamap_ic_flag_portugal
        MetamapLanguage.RUSSIAN -> DrawableIds.metamap_ic_flag_russia
        MetamapLanguage.TURKISH -> DrawableIds.metamap_ic_flag_turkey
        MetamapLanguage.POLISH -> DrawableIds.metamap_ic_flag_poland
        MetamapLanguage.THAI -> DrawableIds.metamap_ic_flag_thailand
    }
}
