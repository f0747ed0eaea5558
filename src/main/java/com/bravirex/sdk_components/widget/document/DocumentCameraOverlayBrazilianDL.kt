/*
 * Draws a camera overlay for framing a Brazilian driving licence: everything outside a rounded
 * card frame is dimmed, a vector border is drawn on the frame, and an optional preview image sits
 * inside it. All geometry comes from lazy values that read the view's width and height on first
 * use and then keep them, so they must first be read after layout has given the view a size. The
 * preview's bounds are set both in its setter and in onLayout, whichever sees a non-zero width.
 * Drawing order in dispatchDraw is dimming, border, preview, then any children.
 */
package com.bravirex.sdk_components.widget.document

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import com.bravirex.metamap_sdk.DrawableIds
import media.FileUtils
import kotlin.math.roundToInt

class DocumentCameraOverlayBrazilianDL(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    private val cardAspectRatio = 1.2570533f
    private val rectInset = 999f
    private val margin: Int by lazy {
        FileUtils.dpToPx(context, 32f)
    }
    /**
     * Example at density 3: margin is 96 px, so a 1080 px wide view gives rectWidth 888.
     */
    private val rectWidth: Int by lazy { width - margin * 2 }
    /**
     * The stroke's inner edge lies 1000 px inside the path, so the visible inner corner radius is
     * about rectWidth * 4 / 401; for rectWidth 401 that is about 4 px.
     */
    private val cornerRadius: Float by lazy { rectWidth * 4f / 401 + 1000 }
    /**
     * For rectWidth 888 this rounds 1116.26 to 1116.
     */
    private val rectHeight: Int by lazy { (rectWidth * cardAspectRatio).roundToInt() }
    /**
     * Centres the frame and lifts it by half a margin, never going above margin / 2. For height
     * 1920 and rectHeight 1116: (1920 - 1116) / 2 - 48 = 354. Note that the first margin / 2 is
     * integer division.
     */
    private val marginTop: Float by lazy {
        maxOf(
            (height - rectHeight.toFloat()) / 2f - margin / 2, margin / 2f
        )
    }

    // Expanded by the inset so the very wide stroke of the paint dims everything outside the frame
    private val rect: RectF by lazy {
        RectF(
            margin - rectInset,
            marginTop - rectInset,
            margin + rectWidth + rectInset,
            marginTop + rectHeight + rectInset,
        )
    }
    private val paint: Paint by lazy {
        Paint().apply {
            color = Color.argb(192, 0, 0, 0)
            style = Paint.Style.STROKE
            // Half of this width, 1000 px, falls on each side of the path, so with the 999 px
            // inset the dimming reaches 1 px into the frame.
            strokeWidth = 2000f
        }
    }

    private var previewAspectRatio = cardAspectRatio

    /**
     * This equals width - margin * 4, matching the horizontal bounds used for the preview below.
     */
    private val documentPreviewImageWidth: Int by lazy { rectWidth  - margin * 2 }
    /**
     * Reads previewAspectRatio once; changing that var later has no effect after this is first
     * computed.
     */
    private val documentPreviewImageHeight: Float by lazy { documentPreviewImageWidth * previewAspectRatio }
    private val documentPreviewImageMarginTop: Int by lazy {
        (marginTop + (rectHeight - documentPreviewImageHeight) / 2).roundToInt()
    }

    private val brDrivingLicenceCornerVector: VectorDrawableCompat? by lazy {
        VectorDrawableCompat.create(
            context.resources,
            DrawableIds.metamap_ic_bg_br_dl_borders,
            null
        )?.apply {
            setBounds(
                margin,
                marginTop.roundToInt(),
                margin + rectWidth,
                marginTop.roundToInt() + rectHeight
            )
        }
    }

    var documentPreviewImage: Drawable? = null
        set(value) {
            field = value
            // Before layout the width is 0, and reading the lazy sizes now would lock them to 0,
            // so bounds are left to onLayout.
            if (width != 0) {
                field?.setBounds(
                    margin * 2,
                    documentPreviewImageMarginTop,
                    width - margin * 2,
                    documentPreviewImageMarginTop + documentPreviewImageHeight.roundToInt()
                )
                invalidate()
            }
        }


    override fun dispatchDraw(canvas: Canvas) {
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint)
        brDrivingLicenceCornerVector?.draw(canvas)
        documentPreviewImage?.draw(canvas)
        super.dispatchDraw(canvas)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        documentPreviewImage?.setBounds(
            margin * 2,
            documentPreviewImageMarginTop,
            width - margin * 2,
            documentPreviewImageMarginTop + documentPreviewImageHeight.roundToInt()
        )
    }

}
