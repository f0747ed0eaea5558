/*
 * Shows one still frame of a recorded video while a view model handles that video, then routes the
 * user according to the view model's state. The video path, lens flag and frame time arrive as
 * fragment arguments written by newInstance, and the path is also handed to the view model. When
 * the TextureView's surface appears, a MediaPlayer is prepared on it and seeks to the frame time;
 * when the surface goes away, the player and surface are released. Loading shows the consent
 * overlay, Success moves on, and Error steps back once or twice before opening an error screen.
 */
package com.bravirex.sdk_components.feature.videokyc.fragment

import android.graphics.SurfaceTexture
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.view.Surface
import android.view.TextureView
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.mapping.MediaVerificationErrorMapper
import com.bravirex.metamap_sdk.R
import com.bravirex.sdk_components.common.models.clean.MediaVerificationError.SELFIE_VIDEO_MASK_DETECTED
import com.bravirex.sdk_components.common.models.clean.MediaVerificationError.SELFIE_VIDEO_MULTIPLE_FACES
import com.bravirex.sdk_components.common.models.clean.MediaVerificationError.SELFIE_VIDEO_NO_FACE
import com.bravirex.sdk_components.common.models.clean.verification.BiometryType
import com.bravirex.sdk_components.core.utils.view_binding.ViewBindingDelegate
import com.bravirex.sdk_components.featue_common.ui.common.BaseVerificationFragment
import com.bravirex.sdk_components.featue_common.ui.common.ExitFragment
import com.bravirex.sdk_components.featue_common.ui.error.BaseErrorFragment
import com.bravirex.sdk_components.feature.videokyc.viewmodel.VideoKYCViewModel
import com.bravirex.sdk_components.feature.videokyc.viewmodel.VideoKYCViewModel.ViewState
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.bravirex.sdk_components.widget.toolbar.MetamapToolbar
import flow.Destination
import kotlinx.coroutines.launch
import media.adjustVideoAspect
import media.setDebouncedClickListener
import org.koin.core.parameter.parametersOf
import ui.binding.VideoKycBinding

internal class VideoKYCUploadFragment :
    BaseVerificationFragment(R.layout.metamap_fragment_video_kyc_upload) {

    private val binding by ViewBindingDelegate { fragment: Fragment ->
        VideoKycBinding.bind(fragment.requireView())
    }

    /**
     * Throws on first access if the arguments hold no path string; newInstance always puts one.
     */
    private val path by lazy { requireArguments().getString(ARG_VIDEO_PATH)!! }
    /**
     * Bundle defaults apply if a key is missing: false here and 0 for the frame time below.
     */
    private val isFrontLens by lazy { requireArguments().getBoolean(ARG_FRONT_LENS) }
    private val frameTime by lazy { requireArguments().getInt(ARG_VIDEO_FRAME_TIME) }

    /**
     * Koin builds the view model lazily, passing the path as its parameter, so the path is read
     * the first time the state flow is collected.
     */
    private val videoUploadVm by viewModel<VideoKYCViewModel> { parametersOf(path) }

    /**
     * Both are non-null only between the surface-available and surface-destroyed callbacks, which
     * create and release them as a pair.
     */
    private var player: MediaPlayer? = null
    private var surface: Surface? = null

    /**
     * Tied to the view lifecycle, so the callback is removed with the view; it is created enabled,
     * so back presses always open the exit screen instead of popping this step.
     */
    private fun initBackPressHandler() = with(requireActivity()) {
        onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    navigation.navigateTo(ExitFragment.createDestination())
                }
            }
        )
    }

    override val screenName: String
        get() = "videoUpload"

    override fun configureToolbar(toolbar: MetamapToolbar) {
        toolbar.setTheme(MetamapToolbar.Theme.NONE)
    }

    override fun initPoweredByView(poweredBy: View, isDarkMode: Boolean) {
        poweredBy.visibility = View.GONE
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.textureView.surfaceTextureListener = object : TextureView.SurfaceTextureListener {
            override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
                // MediaPlayer renders to a Surface, so the SurfaceTexture is wrapped. The wrapper
                // is kept so the destroy callback can release it.
                this@VideoKYCUploadFragment.surface = Surface(surface)
                player = MediaPlayer().apply {
                    setSurface(this@VideoKYCUploadFragment.surface)
                    setDataSource(requireContext(), Uri.parse(path))
                    // Set before prepare() so the listener is in place when the player is ready.
                    // Playback never starts: seeking with SEEK_CLOSEST only draws the frame
                    // nearest the requested time, for example frameTime 1500 shows the frame at
                    // about 1.5 seconds.
                    setOnPreparedListener {
                        binding.textureView.adjustVideoAspect(it, isFrontLens)
                        it.seekTo(frameTime.toLong(), MediaPlayer.SEEK_CLOSEST)
                    }
                    // The synchronous prepare() runs here on the main thread and throws if the
                    // data source cannot be read.
                    prepare()
                }
            }

            override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {}
            // The player and its surface go with the view. Returning true lets the TextureView
            // release the SurfaceTexture itself.
            override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
                player?.release()
                player = null
                this@VideoKYCUploadFragment.surface?.release()
                this@VideoKYCUploadFragment.surface = null
                return true
            }
            override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {}
        }

        // Collection is cancelled when the view is destroyed, so binding and navigation are
        // touched only while the view exists.
        viewLifecycleOwner.lifecycleScope.launch {
            videoUploadVm.state.collect {
                when (it) {
                    is ViewState.Error ->
                    when (val error = it.error.type) {
                        // Errors outside these three face-related types pop one step before the
                        // error screen is shown.
                        !in listOf(
                            SELFIE_VIDEO_MULTIPLE_FACES,
                            SELFIE_VIDEO_NO_FACE,
                            SELFIE_VIDEO_MASK_DETECTED
                        ) -> {
                            navigation.navigateBack()
                            navigation.navigateTo(
                                BaseErrorFragment.create(
                                    MediaVerificationErrorMapper.toErrorScreenInput(
                                        error,
                                        requireContext()
                                    )
                                )
                            )
                            // The consent overlay shown during Loading is hidden on every terminal
                            // state.
                            binding.videoKYCConsentParent.visibility = View.GONE
                        }

                        // face-related errors go back one more step before showing the error
                        else -> {
                            navigation.navigateBack()
                            navigation.navigateBack()
                            navigation.navigateTo(
                                BaseErrorFragment.create(
                                    MediaVerificationErrorMapper.toErrorScreenInput(
                                        error,
                                        requireContext()
                                    )
                                )
                            )
                            binding.videoKYCConsentParent.visibility = View.GONE
                        }
                    }
                    is ViewState.Success -> {
                        // Success advances the flow without showing any screen from this fragment.
                        navigation.navigateNext()
                        binding.videoKYCConsentParent.visibility = View.GONE
                    }
                    is ViewState.Loading -> {
                        // Loading is the only state that shows the consent overlay.
                        binding.videoKYCConsentParent.visibility = View.VISIBLE
                    }
                }
            }
        }

        initBackPressHandler()

        // The cancel button leads to the same exit screen as the back press handler.
        binding.ivCancel.setDebouncedClickListener {
             navigation.navigateTo(ExitFragment.createDestination())
        }
    }

    companion object {
        private const val ARG_FRONT_LENS = "ARG_FRONT_LENS"
        private const val ARG_VIDEO_PATH = "ARG_VIDEO_PATH"
        private const val ARG_BIOMETRY_TYPE = "ARG_BIOMETRY_TYPE"
        private const val ARG_VIDEO_FRAME_TIME = "ARG_VIDEO_FRAME_TIME"

        /**
         * Builds a navigation Destination for the upload action, with every argument this fragment
         * reads packed into its bundle.
         */
        fun newInstance(
            path: String,
            frameTime: Int,
            frontLens: Boolean,
            type: BiometryType
        ) = Destination(
            R.id.toVideoKYCUpload,
            Bundle().apply {
                putString(ARG_VIDEO_PATH, path)
                putBoolean(ARG_FRONT_LENS, frontLens)
                putInt(ARG_VIDEO_FRAME_TIME, frameTime)
                // The biometry type is stored by enum name, so reading it back needs
                // BiometryType.valueOf.
                putString(ARG_BIOMETRY_TYPE, type.name)
            }
        )
    }
}
