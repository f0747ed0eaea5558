package com.bravirex.metamap_sdk.metadata

import androidx.annotation.ColorInt
import androidx.annotation.Keep

/**
 * Holds various options to define SDK's simple UI elements.
 */
@Keep
data class UIConfig @JvmOverloads constructor(
    /**
     * Use this property to override SDK's driven localization and specify fixed language.
     * `null` by default.
     */
    val fixedLanguage: MetamapLanguage? = null,
    /**
     * Change button background color.
     */
    @ColorInt val buttonColor: Int? = null,
    /**
     * Text color of the button.
     */
    @ColorInt val buttonTextColor: Int? = null
)
