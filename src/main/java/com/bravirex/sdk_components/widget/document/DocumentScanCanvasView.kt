/*
 * Draws a live quadrilateral over a camera preview from four corner points given in source-image
 * coordinates. Four plain child views serve only as holders for the corner x and y values.
 * updateCorners stores the source size, maps the points into those holders and cancels any pending
 * reset. dispatchDraw scales the canvas from source size to view size and draws the outline and a
 * translucent fill. scheduleReset posts a delayed collapse of all corners to the origin on the
 * main thread. A new updateCorners call before that delay ends cancels the collapse.
 */
package com.bravirex.sdk_components.widget.document

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Point
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.bravirex.metamap_sdk.ColorIds
import com.bravirex.metamap_sdk.DimenResources

class DocumentScanCanvasView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    companion object

    /**
     * Stays null until the first updateCorners call; until then the quad is drawn without scaling.
     */
    private var sourceWidth: Float? = null
    private var sourceHeight: Float? = null
    private val fillPaint = Paint()
    private val strokePaint = Paint()
    private val handler = Handler(Looper.getMainLooper())
    private val corner0 = View(context)
    private val corner1 = View(context)
    private val corner2 = View(context)
    private val corner3 = View(context)
    private val resetRunnable = Runnable { clearAnimationsAndReset() }

    init {

        corner0.layoutParams = LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        corner1.layoutParams = LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        corner2.layoutParams = LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        corner3.layoutParams = LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        fillPaint.color =
            ContextCompat.getColor(context, ColorIds.metamap_white_transparent)
        strokePaint.color = ContextCompat.getColor(context, android.R.color.white)
        strokePaint.strokeWidth = context.resources.getDimension(DimenResources._2sdp)
        strokePaint.style = Paint.Style.STROKE
        strokePaint.isAntiAlias = true
        fillPaint.isAntiAlias = true
        // With all four corners at the origin the quad is a single point, so nothing visible is
        // drawn until real corners arrive.
        resetCornerPositions()

        addView(corner0)
        addView(corner1)
        addView(corner2)
        addView(corner3)
    }

    private fun resetCornerPositions() {
        corner0.x = 0f
        corner0.y = 0f
        corner1.x = 0f
        corner1.y = 0f
        corner2.x = 0f
        corner2.y = 0f
        corner3.x = 0f
        corner3.y = 0f
    }

    private fun clearAnimationsAndReset() {
        corner0.clearAnimation()
        corner1.clearAnimation()
        corner2.clearAnimation()
        corner3.clearAnimation()
        resetCornerPositions()
        // Redraws, so the collapsed quad replaces the one drawn.
        invalidate()
    }

    fun scheduleReset() {
        // Each call posts another copy of the same runnable; removeCallbacks in updateCorners
        // drops all of them at once.
        handler.postDelayed(resetRunnable, 600L)
    }

    override fun dispatchDraw(canvas: Canvas) {
        // Children are drawn first, and only then is the scale applied, so the scale affects just
        // the quad. The stroke width is scaled along with it.
        super.dispatchDraw(canvas)
        val scaleWidth = sourceWidth
        val scaleHeight = sourceHeight
        if (scaleWidth != null && scaleHeight != null) {
            // Example: a 720x1280 source shown in a 1080x1920 view scales both axes by 1.5.
            canvas.scale(
                width / scaleWidth,
                height / scaleHeight
            )
        }
        // The four lines trace the edges 0-1-2-3 in a loop, and the fill path below follows the
        // same order.
        canvas.drawLine(corner0.x, corner0.y, corner3.x, corner3.y, strokePaint)
        canvas.drawLine(corner0.x, corner0.y, corner1.x, corner1.y, strokePaint)
        canvas.drawLine(corner2.x, corner2.y, corner3.x, corner3.y, strokePaint)
        canvas.drawLine(corner1.x, corner1.y, corner2.x, corner2.y, strokePaint)
        val path = Path()
        path.moveTo(corner0.x, corner0.y)
        path.lineTo(corner1.x, corner1.y)
        path.lineTo(corner2.x, corner2.y)
        path.lineTo(corner3.x, corner3.y)
        path.close()
        canvas.drawPath(path, fillPaint)
    }

    /**
     * Needs at least four points, or indexing throws; any points after the fourth are ignored. The
     * width parameter hides View.width here. Example with width 720: the point (100, 200) becomes
     * x = 520, y = 100.
     */
    fun updateCorners(width: Float, height: Float, corners: List<Point>) {
        sourceWidth = width
        sourceHeight = height
        // Points come with swapped axes; x is mirrored against the source width
        val x0 = width - corners[0].y
        val y0 = corners[0].x.toFloat()
        val x1 = width - corners[1].y
        val y1 = corners[1].x.toFloat()
        val x2 = width - corners[2].y
        val y2 = corners[2].x.toFloat()
        val x3 = width - corners[3].y
        val y3 = corners[3].x.toFloat()
        corner0.x = x0
        corner0.y = y0
        corner1.x = x1
        corner1.y = y1
        corner2.x = x2
        corner2.y = y2
        corner3.x = x3
        corner3.y = y3
        // Fresh corners mean detection is still running, so any pending collapse is cancelled.
        handler.removeCallbacks(resetRunnable)
        invalidate()
    }


}
