package androidx.camera.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.camera.core.Preview

/**
 * CameraX stand-in: the view a Preview draws the camera's frames on, filling it as a camera
 * preview does.
 */
class PreviewView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    private val frameView = ImageView(context).apply { scaleType = ImageView.ScaleType.CENTER_CROP }

    val surfaceProvider: Preview.SurfaceProvider = Preview.SurfaceProvider { frame ->
        frameView.setImageBitmap(frame)
    }

    init {
        addView(frameView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }
}
