/*
 * Builds the toolbar entirely in code as a FrameLayout. The logo and a shimmer placeholder share
 * one centred box. The back icon sits at the start, and the language and close icons sit in a
 * horizontal row at the end, all as tall as iconSize. The theme property's setter is the one place
 * that applies colours, and setTheme and applyTheme both go through it. The other setters each act
 * on one child view: they toggle its visibility, replace its click listener, load a remote logo
 * through Coil, or swap the logo for the running shimmer.
 */
package com.bravirex.sdk_components.widget.toolbar

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import coil.Coil
import coil.request.ImageRequest
import com.bravirex.metamap_sdk.ColorIds
import com.bravirex.metamap_sdk.DimenResources
import com.bravirex.metamap_sdk.DrawableIds
import com.bravirex.sdk_components.widget.shimmer_layout.ShimmerLayout

/**
 * The bar above every screen: back on the start side, the customer's logo in the middle, the
 * language and close buttons on the end side. Screens show, hide and recolour these through the
 * setters below.
 */
class MetamapToolbar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * LIGHT gives a light background with icons tinted in the primary text colour; NONE gives a
     * transparent background with white icons.
     */
    enum class Theme { LIGHT, NONE }

    /**
     * Serves as the width and height of every icon, and as the height of the logo box and of the
     * end row.
     */
    private val iconSize = resources.getDimensionPixelSize(DimenResources._45sdp)
    /**
     * Property initializers run in declaration order before init, so these views already exist
     * when init adds them to the layout.
     */
    private val backImage = icon(DrawableIds.metamap_ic_back)
    private val languageImage = icon(DrawableIds.metamap_ic_earth)
    private val closeImage = icon(DrawableIds.metamap_ic_close)
    private val logoImage = ImageView(context).apply {
        setImageResource(DrawableIds.metamap_logo_metamap)
        scaleType = ImageView.ScaleType.FIT_CENTER
    }
    /**
     * Holds one full-size view filled with the shimmer background colour, and starts GONE so the
     * logo shows until setLogoShimmeringVisible(true) is called.
     */
    private val logoShimmer = ShimmerLayout(context).apply {
        addView(View(context).apply {
            setBackgroundColor(ContextCompat.getColor(context, ColorIds.metamap_shimmer_background))
        }, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        visibility = View.GONE
    }

    /** Setting it recolours the bar; setTheme and applyTheme do the same. */
    var theme: Theme = Theme.LIGHT
        /**
         * Renamed on the JVM because a plain property setter would have the same signature,
         * setTheme(Theme), as the explicit method below.
         */
        @JvmName("updateTheme") set(value) {
            field = value
            val light = value == Theme.LIGHT
            setBackgroundColor(
                if (light) ContextCompat.getColor(context, ColorIds.metamap_background_color_light) else Color.TRANSPARENT
            )
            val tint = ColorStateList.valueOf(
                if (light) ContextCompat.getColor(context, ColorIds.metamap_primary_text) else Color.WHITE
            )
            // Only the three icons are tinted; the logo is left alone so a loaded logo keeps its
            // own colours.
            listOf(backImage, languageImage, closeImage).forEach { it.imageTintList = tint }
        }

    init {
        // The logo box is 100sdp wide and iconSize tall, centred in the bar.
        val logoSize = LayoutParams(resources.getDimensionPixelSize(DimenResources._100sdp), iconSize, Gravity.CENTER)
        addView(logoImage, logoSize)
        // A copy of the logo's params, gravity included, so the shimmer covers exactly the logo's
        // box without sharing the same params object.
        addView(logoShimmer, LayoutParams(logoSize))
        addView(backImage, LayoutParams(iconSize, iconSize, Gravity.START or Gravity.CENTER_VERTICAL))
        val endButtons = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            addView(languageImage, LinearLayout.LayoutParams(iconSize, iconSize))
            addView(closeImage, LinearLayout.LayoutParams(iconSize, iconSize))
        }
        addView(endButtons, LayoutParams(LayoutParams.WRAP_CONTENT, iconSize, Gravity.END or Gravity.CENTER_VERTICAL))
        // Assigning runs the setter, which applies the initial background and tints; the field's
        // initial value alone sets no colours.
        theme = Theme.LIGHT
    }

    private fun icon(drawable: Int) = ImageView(context).apply {
        setImageResource(drawable)
        scaleType = ImageView.ScaleType.CENTER_INSIDE
    }

    /**
     * Uses GONE rather than INVISIBLE, so hiding the language icon shrinks the end row instead of
     * leaving a gap beside the close icon.
     */
    private fun visibility(visible: Boolean) = if (visible) View.VISIBLE else View.GONE

    fun setTheme(theme: Theme) {
        this.theme = theme
    }

    fun applyTheme(theme: Theme) = setTheme(theme)

    fun setBackImageVisible(visible: Boolean) {
        backImage.visibility = visibility(visible)
    }

    fun setCloseImageVisible(visible: Boolean) {
        closeImage.visibility = visibility(visible)
    }

    fun setChooseLanguageVisible(visible: Boolean) {
        languageImage.visibility = visibility(visible)
    }

    /**
     * Each call replaces the earlier listener, and the View argument is dropped.
     */
    fun setBackClickListener(listener: () -> Unit) {
        backImage.setOnClickListener { listener() }
    }

    fun setOnCloseClickListener(listener: () -> Unit) {
        closeImage.setOnClickListener { listener() }
    }

    fun setOnCloseClick(listener: () -> Unit) = setOnCloseClickListener(listener)

    fun setOnChooseLanguageClickListener(listener: () -> Unit) {
        languageImage.setOnClickListener { listener() }
    }

    /** Shows the logo at url in place of the default one. */
    fun setLogo(url: String) {
        // The load is asynchronous, and the image replaces the default logo when it arrives. It
        // does not touch the shimmer, so callers toggle setLogoShimmeringVisible around it.
        Coil.imageLoader(context).enqueue(ImageRequest.Builder(context).data(url).target(logoImage).build())
    }

    /** While the logo is loading, a shimmering placeholder stands in its place. */
    fun setLogoShimmeringVisible(visible: Boolean) {
        logoShimmer.visibility = visibility(visible)
        // The logo and the shimmer are always set to opposite states, so exactly one of them shows
        // after this call.
        logoImage.visibility = visibility(!visible)
        // The animation runs only while the shimmer is visible and is stopped when it is hidden.
        if (visible) logoShimmer.startShimmer() else logoShimmer.stopShimmer()
    }
}
