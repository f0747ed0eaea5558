package media

import android.graphics.Matrix
import android.media.MediaPlayer
import android.view.TextureView
import kotlin.math.max

/**
 * Shows the player's video in this view at its own aspect ratio, filling the view and cropping
 * what sticks out. A front-lens recording is mirrored, as the user saw it while recording.
 */
fun TextureView.adjustVideoAspect(player: MediaPlayer, isFrontLens: Boolean) {
    val viewWidth = width.toFloat()
    val viewHeight = height.toFloat()
    val videoWidth = player.videoWidth.toFloat()
    val videoHeight = player.videoHeight.toFloat()
    if (viewWidth == 0f || viewHeight == 0f || videoWidth == 0f || videoHeight == 0f) return
    // The view stretches the video to its own size; scaling undoes the stretch on the axis that
    // fits, and crops the other.
    val scale = max(viewWidth / videoWidth, viewHeight / videoHeight)
    val scaleX = videoWidth * scale / viewWidth
    val scaleY = videoHeight * scale / viewHeight
    setTransform(Matrix().apply {
        setScale(if (isFrontLens) -scaleX else scaleX, scaleY, viewWidth / 2, viewHeight / 2)
    })
}
