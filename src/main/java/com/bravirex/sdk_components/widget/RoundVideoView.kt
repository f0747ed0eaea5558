/*
 * A frame layout that plays a video from a URI on a full-size TextureView and clips all drawing to
 * a circle centered in the view. play releases any earlier player, then creates a MediaPlayer once
 * the texture's surface exists. The surface-destroyed callback stops and releases that player.
 */
package com.bravirex.sdk_components.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.SurfaceTexture
import android.media.MediaPlayer
import android.net.Uri
import android.util.AttributeSet
import android.view.Surface
import android.view.TextureView
import android.widget.FrameLayout
import kotlin.math.min

class RoundVideoView(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int
) : FrameLayout(context, attrs, defStyleAttr) {

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    private val textureView = TextureView(context)
    private var mediaPlayer: MediaPlayer? = null

    init {
        textureView.layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT
        )
        addView(textureView)
    }

    fun play(uri: Uri, looping: Boolean = true, volume: Float = 0f) {
        // A video an earlier call started stops here, as its player is replaced.
        mediaPlayer?.release()
        mediaPlayer = null
        val listener = object : TextureView.SurfaceTextureListener {
            override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
                mediaPlayer = MediaPlayer().apply {
                    setSurface(Surface(surface))
                    setDataSource(context, uri)
                    // prepare is synchronous, so it blocks the calling thread until the source is
                    // ready. The default volume of 0 keeps playback muted.
                    prepare()
                    setVolume(volume, volume)
                    isLooping = looping
                    start()
                }
            }

            override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
                mediaPlayer?.stop()
                mediaPlayer?.release()
                mediaPlayer = null
                // Returning true lets the TextureView release the SurfaceTexture itself.
                return true
            }

            override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) = Unit

            override fun onSurfaceTextureUpdated(surface: SurfaceTexture) = Unit
        }
        textureView.surfaceTextureListener = listener
        // A texture that is already there gets no new availability callback, so it plays at once.
        textureView.surfaceTexture?.let { listener.onSurfaceTextureAvailable(it, textureView.width, textureView.height) }
    }

    /**
     * The center, radius and path are computed lazily on the first draw and are never recomputed,
     * so a later size change keeps the first circle.
     */
    private val centerX: Float by lazy { width / 2f }

    private val centerY: Float by lazy { height / 2f }

    /**
     * The radius is the smaller half-dimension, so a 200x300 view gets center (100,150) and radius
     * 100, and the circle fits the width.
     */
    private val radius: Float by lazy {
        min(centerX, centerY)
    }

    private val shapePath: Path by lazy {
        Path().apply {
            addCircle(centerX, centerY, radius, Path.Direction.CW)
        }
    }

    override fun dispatchDraw(canvas: Canvas) {
        canvas.clipPath(shapePath)

        super.dispatchDraw(canvas)
    }
}
