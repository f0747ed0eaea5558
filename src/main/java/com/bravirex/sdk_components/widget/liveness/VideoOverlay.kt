package com.bravirex.sdk_components.widget.liveness

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.bravirex.metamap_sdk.ColorIds

/**
 * Covers the camera or video under it with a translucent layer that leaves an upright oval in the
 * middle clear, where the face goes.
 */
class VideoOverlay @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, ColorIds.metamap_white_transparent)
    }
    private val path = Path().apply { fillType = Path.FillType.EVEN_ODD }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The oval is 3/4 of the width wide and 4/3 of that tall, a little above the centre.
        val ovalWidth = w * 0.75f
        val ovalHeight = (ovalWidth * 4f / 3f).coerceAtMost(h * 0.8f)
        val left = (w - ovalWidth) / 2f
        val top = (h - ovalHeight) / 2f - h * 0.05f
        path.reset()
        path.addRect(0f, 0f, w.toFloat(), h.toFloat(), Path.Direction.CW)
        path.addOval(left, top, left + ovalWidth, top + ovalHeight, Path.Direction.CW)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawPath(path, paint)
    }
}
