package com.bravirex.sdk_components.widget.shimmer_layout

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.bravirex.metamap_sdk.ColorIds
import com.bravirex.metamap_sdk.R

/**
 * A placeholder container that sweeps a light band across its children while loading. The band is
 * shimmer_mask_width of the width wide, tilted by shimmer_angle degrees, and crosses once every
 * shimmer_animation_duration ms.
 */
class ShimmerLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val shimmerColor: Int
    private val animationDuration: Int
    private val angle: Int
    private val maskWidth: Float
    private val centerColorWidth: Float
    private val reverseAnimation: Boolean
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var animator: ValueAnimator? = null
    private var progress = 0f

    init {
        setWillNotDraw(false)
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.ShimmerLayout)
        shimmerColor = typedArray.getColor(
            R.styleable.ShimmerLayout_shimmer_color,
            ContextCompat.getColor(context, ColorIds.metamap_shimmer)
        )
        animationDuration = typedArray.getInt(R.styleable.ShimmerLayout_shimmer_animation_duration, 1500)
        angle = typedArray.getInt(R.styleable.ShimmerLayout_shimmer_angle, 20)
        maskWidth = typedArray.getFloat(R.styleable.ShimmerLayout_shimmer_mask_width, 0.5f).coerceIn(0.1f, 1f)
        centerColorWidth = typedArray.getFloat(R.styleable.ShimmerLayout_shimmer_gradient_center_color_width, 0.1f)
            .coerceIn(0f, 1f)
        reverseAnimation = typedArray.getBoolean(R.styleable.ShimmerLayout_shimmer_reverse_animation, false)
        val autoStart = typedArray.getBoolean(R.styleable.ShimmerLayout_shimmer_auto_start, false)
        typedArray.recycle()
        if (autoStart) startShimmer()
    }

    fun startShimmer() {
        if (animator != null) return
        animator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = animationDuration.toLong()
            repeatCount = ValueAnimator.INFINITE
            repeatMode = if (reverseAnimation) ValueAnimator.REVERSE else ValueAnimator.RESTART
            addUpdateListener {
                progress = it.animatedValue as Float
                invalidate()
            }
            start()
        }
    }

    fun stopShimmer() {
        animator?.cancel()
        animator = null
        invalidate()
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        if (animator == null || width == 0) return
        val band = width * maskWidth
        val start = -band + (width + band) * progress
        val edge = (1f - centerColorWidth) / 2f
        paint.shader = LinearGradient(
            start, 0f, start + band, 0f,
            intArrayOf(Color.TRANSPARENT, shimmerColor, shimmerColor, Color.TRANSPARENT),
            floatArrayOf(0f, edge, 1f - edge, 1f),
            Shader.TileMode.CLAMP
        )
        canvas.save()
        canvas.rotate(angle.toFloat(), width / 2f, height / 2f)
        canvas.drawRect(-width.toFloat(), -height.toFloat(), 2f * width, 2f * height, paint)
        canvas.restore()
    }

    override fun onDetachedFromWindow() {
        stopShimmer()
        super.onDetachedFromWindow()
    }
}
