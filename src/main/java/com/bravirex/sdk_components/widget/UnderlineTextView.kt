/*
 * Keeps the whole text of this AppCompatTextView underlined. A TextWatcher wraps the text in a
 * full-length UnderlineSpan after each change, and the updating flag stops the resulting text
 * assignment from running the watcher again.
 */
package com.bravirex.sdk_components.widget

import android.content.Context
import android.text.Editable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.style.UnderlineSpan
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class UnderlineTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    var underline = true

    /**
     * True only while applyUnderline assigns text. That assignment fires afterTextChanged again,
     * so without this guard each change would recurse.
     */
    private var updating = false

    init {
        addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (updating) return
                applyUnderline()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        // Underlines the text present at construction, because the watcher only reacts to later
        // changes.
        applyUnderline()
    }

    private fun applyUnderline() {
        if (updating || !underline) return
        updating = true
        val content = SpannableString(text)
        content.setSpan(UnderlineSpan(), 0, content.length, 0)
        text = content
        updating = false
    }
}
