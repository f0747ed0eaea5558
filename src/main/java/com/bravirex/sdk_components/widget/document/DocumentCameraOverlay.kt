/*
 * Draws a camera framing overlay: a translucent scrim covers the view except for a rounded
 * rectangle cut out below the middle, which gets a white outline and an optional preview drawable
 * inset by margin. The cutout geometry is derived lazily from width and height on first access, so
 * it must not be read before the view has a size. Both the preview setter and onLayout place the
 * drawable inside the cutout. When showOnlyPreviewImage is set, only the drawable is drawn.
 */
package com.bravirex.sdk_components.widget.document

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import com.bravirex.metamap_sdk.ColorIds
import com.bravirex.metamap_sdk.DimenResources

class DocumentCameraOverlay(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    var documentPreviewImage: Drawable? = null
        set(value) {
            field = value
            // Skips setting bounds while width is 0, because reading the lazy cutout values then
            // would fix them at zero. onLayout sets the bounds once the view has a size.
            if (width != 0) {
                setDocumentPreviewImageBounds(documentPreviewImage)
                invalidate()
            }
        }

    var showOnlyPreviewImage = false

    private val margin by lazy { resources.getDimension(DimenResources._20sdp).toInt() }
    private val strokeThickness by lazy { resources.getDimension(DimenResources._2sdp) }
    private val cornerRadius by lazy { resources.getDimension(DimenResources._5sdp) }

    /**
     * Each cutout value is computed once and then kept. For a 1000×2000 view: left is 200 and
     * right is 800. Bottom is 1540, height is 600×1.6 = 960, so top is 580.
     */
    private val cutoutLeft by lazy { width / 5f }
    private val cutoutRight by lazy { (width / 5f) * 4 }
    private val cutoutBottom by lazy { height * 0.77f }
    private val rectHeight by lazy { (cutoutRight - cutoutLeft) * 1.6f }
    private val cutoutTop by lazy { cutoutBottom - rectHeight }

    private val scrimPaint =
        Paint().apply {
            style = Paint.Style.FILL_AND_STROKE
            isAntiAlias = true
            strokeWidth = resources.getDimension(DimenResources._2sdp)
            // An alpha of 200 out of 255 leaves whatever lies behind the overlay partly visible.
            color = ColorUtils.setAlphaComponent(
                ContextCompat.getColor(context, ColorIds.metamap_primary_text),
                200
            )
        }
    private val strokePaint =
        Paint().apply {
            style = Paint.Style.STROKE
            isAntiAlias = true
            strokeWidth = strokeThickness
            color = Color.WHITE
        }

    private val scrimPath = Path()
    private val cutoutPath = Path()
    private val cutoutRect = RectF()

    private fun setDocumentPreviewImageBounds(previewImage: Drawable?) {
        previewImage?.setBounds(
            cutoutLeft.toInt() + margin,
            cutoutTop.toInt() + margin,
            cutoutRight.toInt() - margin,
            cutoutBottom.toInt() - margin
        )
    }

    override fun dispatchDraw(canvas: Canvas) {
        if (showOnlyPreviewImage) {
            documentPreviewImage?.draw(canvas)
            super.dispatchDraw(canvas)
            return
        }
        // The outer rectangle runs counterclockwise on screen while the cutout is added clockwise.
        // Under the path's default non-zero winding fill, the cutout area therefore has winding
        // zero and stays unfilled, which makes the hole.
        scrimPath.run {
            reset()
            moveTo(0f, 0f)
            lineTo(0f, height.toFloat())
            lineTo(width.toFloat(), height.toFloat())
            lineTo(width.toFloat(), 0f)
            lineTo(0f, 0f)
        }

        cutoutPath.run {
            reset()
            moveTo(cutoutLeft, cutoutTop)
            cutoutRect.set(cutoutLeft, cutoutTop, cutoutRight, cutoutBottom)
            addRoundRect(cutoutRect, cornerRadius, cornerRadius, Path.Direction.CW)
            close()
        }

        scrimPath.addPath(cutoutPath)

        canvas.drawPath(scrimPath, scrimPaint)
        canvas.drawPath(cutoutPath, strokePaint)
        documentPreviewImage?.draw(canvas)
        super.dispatchDraw(canvas)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        setDocumentPreviewImageBounds(documentPreviewImage)
    }
}
