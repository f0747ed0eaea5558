/*
 * Shows one frame of a recorded video on a TextureView while a view model uploads that video, then
 * moves the user on according to the upload result. When the texture becomes available, a Surface
 * is wrapped around it and a MediaPlayer is prepared and positioned at the requested frame time
 * without being started. onStop releases the player, and onStart prepares a new one if the surface
 * is still alive. The view model's state flow drives navigation: success opens the next step and
 * deletes the file, while an error records a failure event, pops back and shows an error screen.
 */
package com.bravirex.sdk_components.featue_common.ui.liveness

import analytics.track
import android.graphics.SurfaceTexture
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.view.Surface
import android.view.TextureView
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.lifecycleScope
import com.bravirex.metamap_sdk.R
import com.bravirex.metamap_sdk.databinding.MetamapFragmentVideoUploadBinding
import com.bravirex.sdk_components.common.models.clean.MediaVerificationError
import com.bravirex.sdk_components.common.models.clean.verification.BiometryType
import com.bravirex.sdk_components.core.utils.AppFileManager
import com.bravirex.sdk_components.core.utils.view_binding.viewBinding
import com.bravirex.sdk_components.featue_common.ui.common.BaseVerificationFragment
import com.bravirex.sdk_components.featue_common.ui.common.ExitFragment
import com.bravirex.sdk_components.featue_common.ui.error.BaseErrorFragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import com.bravirex.sdk_components.widget.toolbar.MetamapToolbar
import flow.Destination
import logging.ErrorLogger
import app.mapping.MediaVerificationErrorMapper
import media.adjustVideoAspect
import tracking.TrackedEvent
import upload.UploadFailedState
import upload.UploadSuccessState

internal class VideoUploadFragment :
    BaseVerificationFragment(R.layout.metamap_fragment_video_upload) {
    private val binding by viewBinding(MetamapFragmentVideoUploadBinding::bind)

    private var surface: Surface? = null
    private var player: MediaPlayer? = null

    /**
     * The !! throws if the argument is missing, so the fragment must be built through newInstance.
     */
    private val path by lazy { requireArguments().getString(ARG_VIDEO_PATH)!! }
    private val isFrontLens by lazy { requireArguments().getBoolean(ARG_FRONT_LENS) }
    /**
     * Used as milliseconds, because seekPlayerTo passes it to MediaPlayer.seekTo(long, int).
     */
    private val frameTime by lazy { requireArguments().getInt(ARG_VIDEO_FRAME_TIME) }
    /**
     * valueOf throws for an unknown name; newInstance stores type.name, so the value round-trips.
     */
    private val biometryType by lazy {
        BiometryType.valueOf(requireArguments().getString(ARG_BIOMETRY_TYPE)!!)
    }

    /**
     * Resolved with the biometry type and path as injection parameters. The view model starts its
     * upload when it is created, and that first happens when setUpObservers reads its state.
     */
    private val videoUploadVm by viewModel<VideoUploadVm> {
        parametersOf(
            biometryType,
            path
        )
    }

    private fun seekPlayerTo(mediaPlayer: MediaPlayer, position: Int) {
        mediaPlayer.run {
            // SEEK_CLOSEST lands on the frame nearest the position, not only on a sync frame, so
            // the shown frame matches frameTime closely.
            seekTo(
                position.toLong(),
                MediaPlayer.SEEK_CLOSEST
            )
        }
    }

    private fun setUpListeners() {
        binding.tvTextureView.surfaceTextureListener = object : TextureView.SurfaceTextureListener {
            override fun onSurfaceTextureAvailable(surfaceTexture: SurfaceTexture, width: Int, height: Int) {
                // preparePlayer reads this field, so it must be set before the call.
                surface = Surface(surfaceTexture)
                preparePlayer()
            }

            override fun onSurfaceTextureSizeChanged(surfaceTexture: SurfaceTexture, width: Int, height: Int) = Unit

            // The surface goes with the texture; a new view makes a new one. Returning true lets
            // the TextureView release the SurfaceTexture itself.
            override fun onSurfaceTextureDestroyed(surfaceTexture: SurfaceTexture): Boolean {
                surface?.release()
                surface = null
                return true
            }

            override fun onSurfaceTextureUpdated(surfaceTexture: SurfaceTexture) = Unit
        }

        // Back goes to the exit screen instead of popping. The callback is tied to the view's
        // lifecycle, so it is removed together with the view.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner, object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    navigation.navigateTo(ExitFragment.newInstance())
                }
            }
        )
    }

    /**
     * Creates a new player on each call; prepare() blocks until the source is ready. If any step
     * throws, the error is only logged and the player is still stored, so onStop releases it all
     * the same.
     */
    private fun preparePlayer() {
        val mediaPlayer = MediaPlayer()
        try {
            mediaPlayer.setSurface(surface)
            mediaPlayer.setDataSource(requireContext(), Uri.parse(path))
            mediaPlayer.prepare()

            // Runs after prepare(), because the video's size is known only once the player is
            // prepared.
            binding.tvTextureView.adjustVideoAspect(mediaPlayer, isFrontLens)
            seekPlayerTo(mediaPlayer, frameTime)
        } catch (e: Exception) {
            ErrorLogger.log(Result.failure<Unit>(e))
        }
        player = mediaPlayer
    }

    private fun setUpObservers() {
        // Collection pauses while the view is below STARTED, so navigation never runs while the
        // fragment is stopped.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            videoUploadVm.state.collect { state ->
                when (state) {
                    is VideoUploadVm.State.Error -> {
                        val error = state.error.type
                        track(
                            TrackedEvent(
                                UploadFailedState(error.id, null, 0),
                                biometryType.id
                            )
                        )
                        // Every error pops back once. For SELFIE_VIDEO_NO_FACE, for example, the
                        // check below also pops a second time and deletes the file, and then the
                        // error screen is pushed. For errors outside uploadErrors the file is
                        // kept.
                        navigation.back()

                        if (error in uploadErrors) {
                            navigation.back()
                            AppFileManager.cleanPath(path)
                        }

                        navigation.navigateTo(
                            BaseErrorFragment.create(
                                MediaVerificationErrorMapper.toErrorScreenInput(error, requireContext())
                            )
                        )
                    }

                    is VideoUploadVm.State.Success -> {
                        track(TrackedEvent(UploadSuccessState(), biometryType.id))
                        navigation.openNextStep()
                        // On success the recording is no longer needed, so it is deleted after
                        // navigating on.
                        AppFileManager.cleanPath(path)
                    }

                    // The StateFlow first delivers Initial, which is ignored until the upload
                    // finishes.
                    VideoUploadVm.State.Initial -> Unit
                }
            }
        }
    }

    override val screenName: String = "VideoUpload"
    override fun configureToolbar(toolbar: MetamapToolbar) {
        toolbar.applyTheme(MetamapToolbar.Theme.NONE)
    }

    override fun initPoweredByView(poweredBy: View, isDarkMode: Boolean) {
        // Always passes false, so the powered-by view ignores the dark mode setting.
        super.initPoweredByView(poweredBy, false)
    }

    override fun onStart() {
        super.onStart()
        // After onStop the texture may still exist, and then onSurfaceTextureAvailable does not
        // fire again, so the player is rebuilt here. On the first start the surface is still null,
        // and the listener prepares the player instead.
        if (surface != null && player == null) preparePlayer()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpObservers()
        setUpListeners()
    }

    override fun onStop() {
        super.onStop()
        // Frees the decoder while the fragment is not visible.
        player?.release()
        player = null
    }

    companion object {
        private const val ARG_VIDEO_PATH = "ARG_VIDEO_PATH"
        private const val ARG_FRONT_LENS = "ARG_FRONT_LENS"
        private const val ARG_BIOMETRY_TYPE = "ARG_BIOMETRY_TYPE"
        private const val ARG_VIDEO_FRAME_TIME = "ARG_VIDEO_FRAME_TIME"

        /**
         * Errors for which the fragment pops back twice and deletes the recorded file before
         * showing the error screen.
         */
        private val uploadErrors = listOf(
            MediaVerificationError.SELFIE_VIDEO_MULTIPLE_FACES,
            MediaVerificationError.SELFIE_VIDEO_NO_FACE,
            MediaVerificationError.SELFIE_VIDEO_MASK_DETECTED,
        )

        fun newInstance(path: String, frameTime: Int, isFrontLens: Boolean, type: BiometryType): Destination {
            return Destination(
                R.id.toVideoUpload,
                Bundle().apply {
                    putString(ARG_VIDEO_PATH, path)
                    putBoolean(ARG_FRONT_LENS, isFrontLens)
                    putInt(ARG_VIDEO_FRAME_TIME, frameTime)
                    putString(ARG_BIOMETRY_TYPE, type.name)
                },
            )
        }
    }
}
