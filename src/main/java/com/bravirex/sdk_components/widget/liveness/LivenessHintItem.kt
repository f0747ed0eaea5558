package com.bravirex.sdk_components.widget.liveness

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.bravirex.metamap_sdk.ColorIds
import com.bravirex.metamap_sdk.DimenResources
import com.bravirex.metamap_sdk.R

/**
 * One row of a liveness hint list: the hintIcon drawable followed by the hintText.
 */
class LivenessHintItem @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val icon = ImageView(context)
    private val text = TextView(context)

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        val iconSize = resources.getDimensionPixelSize(DimenResources._45sdp)
        addView(icon, LayoutParams(iconSize, iconSize))
        addView(text, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f).apply {
            marginStart = resources.getDimensionPixelSize(DimenResources._20sdp)
        })
        text.setTextColor(ContextCompat.getColor(context, ColorIds.metamap_primary_text))
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.LivenessHintItem)
        icon.setImageDrawable(typedArray.getDrawable(R.styleable.LivenessHintItem_hintIcon))
        text.text = typedArray.getText(R.styleable.LivenessHintItem_hintText)
        typedArray.recycle()
    }
}
