package camerautils

import androidx.camera.core.AspectRatio
import androidx.camera.video.Quality

/** SD video is recorded at 4:3, the higher qualities at 16:9. */
fun getAspectRatio(quality: Quality): Int =
    if (quality == Quality.SD) AspectRatio.RATIO_4_3 else AspectRatio.RATIO_16_9
