/*
 * Plays back a just-recorded video in a loop on a TextureView and lets the user upload it, retry
 * or cancel. The MediaPlayer is built only once the view's surface exists, is paused and resumed
 * with the fragment, and is released either when upload is tapped or when the surface goes away.
 * Upload reads the playback position before releasing the player and passes it on with the path
 * and lens flag. System back is swallowed for as long as the view exists.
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
import analytics.EventContext
import analytics.UserActionUploadState
import com.bravirex.metamap_sdk.R
import com.bravirex.metamap_sdk.databinding.MetamapFragmentVideokycPreviewBinding
import com.bravirex.sdk_components.common.models.clean.verification.BiometryType
import com.bravirex.sdk_components.core.utils.view_binding.viewBinding
import com.bravirex.sdk_components.featue_common.ui.common.BaseVerificationFragment
import com.bravirex.sdk_components.featue_common.ui.common.ExitFragment
import com.bravirex.sdk_components.widget.toolbar.MetamapToolbar
import flow.Destination
import media.adjustVideoAspect
import media.setDebouncedClickListener
import tracking.AnalyticsTracker

internal class VideoKYCPreviewFragment : BaseVerificationFragment(R.layout.metamap_fragment_videokyc_preview) {

  companion object {
    /**
     * The argument keys here must match the ones read by path and frontLens below, or those reads
     * get null or false.
     */
    fun newInstance(path: String, frontLens: Boolean) =
      Destination(
        R.id.toVideoKYCPreview,
        Bundle().apply {
          putString("ARG_VIDEO_PATH", path)
          putBoolean("ARG_FRONT_LENS", frontLens)
        }
      )
  }

  /**
   * Read lazily, so a fragment created without this argument only throws NullPointerException when
   * the surface or upload first needs the path; Uri.parse later treats the value as a URI string.
   */
  private val path by lazy { requireArguments().getString("ARG_VIDEO_PATH")!! }
  /**
   * getBoolean yields false when the argument is missing.
   */
  private val frontLens by lazy { requireArguments().getBoolean("ARG_FRONT_LENS") }
  private val binding: MetamapFragmentVideokycPreviewBinding by viewBinding(MetamapFragmentVideokycPreviewBinding::bind)
  /**
   * Null until the surface becomes available and again after release, so every use goes through a
   * safe call and lifecycle callbacks before then do nothing.
   */
  private var player: MediaPlayer? = null

  override fun configureToolbar(toolbar: MetamapToolbar) {
    toolbar.applyTheme(MetamapToolbar.Theme.NONE)
  }

  override val screenName: String = "videoKYCPreview"

  override fun initPoweredByView(poweredBy: View, isDarkMode: Boolean) {
    poweredBy.visibility = View.GONE
  }

  override fun onPause() {
    super.onPause()
    player?.pause()
  }

  override fun onResume() {
    super.onResume()
    // Calling start on a paused player continues from the paused position rather than from the
    // start.
    player?.start()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    setUpViews()
    // Bound to viewLifecycleOwner, so the callback is removed when the view is destroyed.
    registerBackPressHandler()
  }

  private fun registerBackPressHandler() {
    requireActivity().onBackPressedDispatcher.addCallback(
      viewLifecycleOwner,
      BackPressCallback()
    )
  }

  private fun setUpViews() = binding.run {
    binding.ivUpload.setDebouncedClickListener {
      AnalyticsTracker.track(
        UserActionUploadState(
          EventContext(),
          screenName = screenName,
          action = "doneButton"
        )
      )
      // The position must be read before release, because a released player can no longer report
      // it; for example, pausing at 3200 ms sends 3200, and a player that never existed sends 0.
      val position = player?.currentPosition ?: 0
      player?.apply {
        release()
      }
      player = null
      // The upload screen also gets SELFIE_VIDEO as the biometry type.
      navigation.navigateTo(
        VideoKYCUploadFragment.newInstance(
          path, position, frontLens, BiometryType.SELFIE_VIDEO
        )
      )
      player?.apply {
        release()
      }
      player = null
    }
    // The upload button's own label is inserted into the placeholder of the consent sentence.
    binding.uploadBtnMessageText.text = getString(
      R.string.metamap_label_you_are_aggreed,
      getString(R.string.metamap_button_upload)
    )
    binding.ivRetryCTA.setDebouncedClickListener { navigation.back() }
    binding.textureView.surfaceTextureListener = object : TextureView.SurfaceTextureListener {
      override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
        val playerSurface = Surface(surface)
        // The surface is attached and the source set before prepare(), and the prepared listener
        // is registered before preparation too.
        player = MediaPlayer().apply {
          setVolume(1f, 1f)
          setSurface(playerSurface)
          setDataSource(requireContext(), Uri.parse(path))
          setOnPreparedListener { player ->
            binding.textureView.adjustVideoAspect(player, frontLens)
            player.isLooping = true
            player.start()
          }
          setOnCompletionListener {
            view?.apply {

            }
          }
          // prepare() runs synchronously on the main thread and throws if the path cannot be
          // opened.
          prepare()
        }
      }

      override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {

      }

      override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
        // The looping player goes with the view (retry, cancel or leaving the screen); a new view
        // builds a new one. Returning true lets the TextureView release the SurfaceTexture itself.
        player?.release()
        player = null
        return true
      }

      override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {

      }
    }
    binding.ivCancel.setDebouncedClickListener {
      navigation.navigateTo(ExitFragment.newInstance())
    }
  }

  // Back navigation is disabled on this screen.
  private class BackPressCallback : OnBackPressedCallback(true) {
    /**
     * Because the callback is created enabled, this empty handler consumes the back event, so the
     * system neither pops the screen nor finishes the activity.
     */
    override fun handleOnBackPressed() {

    }
  }
}
