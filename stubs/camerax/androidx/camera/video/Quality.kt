package androidx.camera.video

/**
 * CameraX stand-in: a video quality a Recorder can record in, from SD up to UHD, or the lowest or
 * highest one the camera has.
 */
class Quality private constructor(private val name: String) {
    override fun toString(): String = name

    companion object {
        @JvmField val SD = Quality("SD")
        @JvmField val HD = Quality("HD")
        @JvmField val FHD = Quality("FHD")
        @JvmField val UHD = Quality("UHD")
        @JvmField val LOWEST = Quality("LOWEST")
        @JvmField val HIGHEST = Quality("HIGHEST")
    }
}
