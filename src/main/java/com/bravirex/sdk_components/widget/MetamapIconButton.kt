/*
 * A Material button that, when its isPrimary attribute is set, takes its colors from the
 * prefetched UI config resolved through Koin and falls back to the SDK's colors otherwise. While
 * disabled it switches to a gray background with a white icon. The init block reads the
 * attributes, applies the primary colors and then the enabled state. After that, setEnabled
 * reapplies the look only for primary buttons.
 */
package com.bravirex.sdk_components.widget

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import com.google.android.material.button.MaterialButton
import com.bravirex.metamap_sdk.ColorIds
import com.bravirex.metamap_sdk.DimenResources
import com.bravirex.metamap_sdk.R
import org.koin.core.annotation.KoinInternalApi
import prefetch.PrefetchDataHolder

class MetamapIconButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : MaterialButton(context, attrs, defStyleAttr), di.KoinComponent {

    private var isPrimary: Boolean = false

    init {
        setCornerRadius(resources.getDimension(DimenResources._5sdp).toInt())

        attrs?.let {
            context.obtainStyledAttributes(it, R.styleable.MetamapIconButton).apply {
                isPrimary = getBoolean(R.styleable.MetamapIconButton_isPrimary, false)

                // This is skipped when isInEditMode is true, so the layout preview never reaches
                // the Koin lookup.
                if (!isInEditMode) displayPrimary()
                recycle()
            }
        }

        if (!isInEditMode) setUpEnabledState(isEnabled)
    }

    @OptIn(KoinInternalApi::class)
    private fun displayPrimary() {
        if (isPrimary) {
            // Use the component's own scope when it has one, otherwise the root scope
            val scope = (this as? org.koin.core.component.KoinScopeComponent)?.scope ?: getKoin().scopeRegistry.rootScope
            val config = scope.get<PrefetchDataHolder>(PrefetchDataHolder::class, null, null).uiConfig

            // A null config or a null color each fall back to the SDK's own color resources.
            val bgColor = config?.buttonColor ?: ContextCompat.getColor(context, ColorIds.metamap_blue)
            val textColor = config?.buttonTextColor ?: ContextCompat.getColor(context, ColorIds.metamap_primary_text_inverse)
            backgroundTintList = ColorStateList.valueOf(bgColor)
            setTextColor(textColor)
        }
    }

    private fun setUpEnabledState(enabled: Boolean) {
        if (enabled) {
            // Clearing the icon tint and rerunning displayPrimary restores the colors that the
            // disabled branch replaced.
            iconTint = null
            displayPrimary()
        } else {
            backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(context, ColorIds.metamap_color_disabled))
            iconTint = ColorStateList.valueOf(Color.WHITE)
            alpha = 1.0f
        }
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)

        // Non-primary buttons keep the look they were given in init when they are toggled.
        if (isPrimary) setUpEnabledState(enabled)
    }
}
