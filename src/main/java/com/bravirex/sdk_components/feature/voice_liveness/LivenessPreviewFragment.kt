/*
 * Loops the recorded video at the path from the arguments on a TextureView. The debounced upload
 * action tracks the tap and opens VideoUploadFragment for the same path as a selfie video. The
 * retry action tracks the tap and calls navigation.back(). A MediaPlayer is built when the surface
 * becomes available and released when it is destroyed, so player holds a value only while a
 * surface exists.
 */
package com.bravirex.sdk_components.feature.voice_liveness

import android.graphics.SurfaceTexture
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.view.Surface
import android.view.TextureView
import android.view.View
import androidx.fragment.app.Fragment
import analytics.EventContext
import analytics.UserActionUploadState
import ui.binding.UploadPromptBinding
import com.bravirex.metamap_sdk.R
import com.bravirex.sdk_components.common.models.clean.verification.BiometryType
import com.bravirex.sdk_components.core.utils.view_binding.ViewBindingDelegate
import com.bravirex.sdk_components.featue_common.ui.common.BaseVerificationFragment
import com.bravirex.sdk_components.featue_common.ui.liveness.VideoUploadFragment
import com.bravirex.sdk_components.widget.toolbar.MetamapToolbar
import flow.Destination
import media.adjustVideoAspect
import tracker.track
import utils.setDebouncedClickListener

/** Plays the selfie video back in a loop; upload sends it, retry records again. */
class LivenessPreviewFragment : BaseVerificationFragment(R.layout.metamap_fragment_liveness_preview) {

    private val binding: UploadPromptBinding by ViewBindingDelegate { fragment: Fragment ->
        UploadPromptBinding.bind(fragment.requireView())
    }

    private val path by lazy { requireArguments().getString(ARG_VIDEO_PATH)!! }
    /**
     * A missing flag reads as false, since getBoolean defaults to that.
     */
    private val frontLens by lazy { requireArguments().getBoolean(ARG_FRONT_LENS) }
    private var player: MediaPlayer? = null

    override val screenName: String
        get() = "livenessPreview"

    override fun configureToolbar(toolbar: MetamapToolbar) {
        // super is not called here, so the NONE theme is the only toolbar setting from this
        // override.
        toolbar.theme = MetamapToolbar.Theme.NONE
    }

    override fun initPoweredByView(poweredBy: View, isDarkMode: Boolean) {
        poweredBy.visibility = View.GONE
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.uploadButton.setDebouncedClickListener {
            track(UserActionUploadState(EventContext(), screenName, "uploadButton"))
            navigation.navigate(VideoUploadFragment.newInstance(path, 0, frontLens, BiometryType.SELFIE_VIDEO))
        }
        binding.retryText.setDebouncedClickListener {
            track(UserActionUploadState(EventContext(), screenName, "retryButton"))
            navigation.back()
        }
        binding.textureView.surfaceTextureListener = object : TextureView.SurfaceTextureListener {
            override fun onSurfaceTextureAvailable(surfaceTexture: SurfaceTexture, width: Int, height: Int) {
                // The prepared listener is set before prepare(), which runs synchronously on the
                // UI thread that delivers this callback. Once the player is prepared, the listener
                // passes it and frontLens to adjustVideoAspect, then starts looping playback.
                player = MediaPlayer().apply {
                    setSurface(Surface(surfaceTexture))
                    setDataSource(requireContext(), Uri.parse(path))
                    setOnPreparedListener {
                        binding.textureView.adjustVideoAspect(it, frontLens)
                        it.isLooping = true
                        it.start()
                    }
                    prepare()
                }
            }

            override fun onSurfaceTextureSizeChanged(surfaceTexture: SurfaceTexture, width: Int, height: Int) = Unit

            // The player is released and the field cleared before returning. Returning true tells
            // TextureView that it may release the texture itself.
            override fun onSurfaceTextureDestroyed(surfaceTexture: SurfaceTexture): Boolean {
                player?.release()
                player = null
                return true
            }

            override fun onSurfaceTextureUpdated(surfaceTexture: SurfaceTexture) = Unit
        }
    }

    companion object {
        private const val ARG_VIDEO_PATH = "ARG_VIDEO_PATH"
        private const val ARG_FRONT_LENS = "ARG_FRONT_LENS"

        /**
         * The path is required, because the lazy read throws without it.
         */
        fun createNavigationCommand(path: String, frontLens: Boolean) = Destination(
            R.id.toLivenessPreview,
            Bundle().apply {
                putString(ARG_VIDEO_PATH, path)
                putBoolean(ARG_FRONT_LENS, frontLens)
            },
        )
    }
}
