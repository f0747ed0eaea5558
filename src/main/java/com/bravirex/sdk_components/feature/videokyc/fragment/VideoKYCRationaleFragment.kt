/*
 * Shows a three-page instruction pager with a tab indicator, then moves on according to a status
 * shared through an activity-scoped StatusViewModel. A collector tied to the view lifecycle
 * watches that state. On Success it opens the camera screen with the flow data from the arguments,
 * and on Failure it advances the pager by one page. It resets the state to Initial after either
 * case.
 */
package com.bravirex.sdk_components.feature.videokyc.fragment

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import adapter.RationalePagerAdapter
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.bravirex.metamap_sdk.R
import com.bravirex.metamap_sdk.databinding.MetamapFragmentVideoKycRationaleBinding
import com.bravirex.sdk_components.common.models.clean.videokyc.VideoKycFlowData
import com.bravirex.sdk_components.core.utils.view_binding.viewBinding
import com.bravirex.sdk_components.featue_common.ui.common.BaseVerificationFragment
import com.bravirex.sdk_components.feature.videokyc.data.RationaleFragmentButtonData
import com.bravirex.sdk_components.feature.videokyc.data.RationaleMessage
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import flow.Destination
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import app.ui.state.StatusViewModel
import app.ui.state.StatusViewModel.ScreenState

internal class VideoKYCRationaleFragment :
  BaseVerificationFragment(R.layout.metamap_fragment_video_kyc_rationale) {

  override val screenName = "videoConsentRational"

  companion object {
    /**
     * The flow data is stored under the key that consent reads back.
     */
    fun newInstance(videoKYCFlowData: VideoKycFlowData) =
      Destination(
        R.id.videoKYCRationaleFragment,
        Bundle().apply {
          putParcelable("argVideoConsent", videoKYCFlowData)
        }
      )
  }

  private val binding: MetamapFragmentVideoKycRationaleBinding by viewBinding(MetamapFragmentVideoKycRationaleBinding::bind)
  /**
   * Scoped to the activity, so this instance and its state are shared across the activity's
   * fragments and outlive this fragment's view.
   */
  private val viewModel: StatusViewModel by activityViewModel()

  /**
   * A missing argument falls back to VideoKycFlowData(""), so the camera screen still receives a
   * value.
   */
  private val consent: VideoKycFlowData by lazy {
    requireArguments().getParcelable("argVideoConsent") ?: VideoKycFlowData("")
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    binding.rationalePager.adapter = RationalePagerAdapter(
      fragment = this,
      rationaleMessages = buildRationaleMessages()
    )
    // The mediator makes one indicator tab per adapter page and keeps it in step with swipes;
    // nothing is linked until attach() is called.
    TabLayoutMediator(
      binding.pageIndicator,
      binding.rationalePager
    ) { tab: TabLayout.Tab, position ->
      onConfigureTab(tab, position)
    }.attach()
    observeState()
  }

  private fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
    // Nothing to configure for the indicator tabs.
  }

  /**
   * Page order matters because scrollToNextPage steps through it; the first two pages share one
   * Next button, while the last one shows an open-camera button with an icon.
   */
  private fun buildRationaleMessages(): MutableList<RationaleMessage> {
    val nextButtonData = RationaleFragmentButtonData(
      R.string.metamap_label_next
    )
    return mutableListOf(
      RationaleMessage(
        R.drawable.metamap_ic_videokyc_rationale_essage_1,
        R.string.metamap_label_video_kyc_instruction_1,
        buttonData = nextButtonData,
      ),

      RationaleMessage(
        R.drawable.metamap_ic_videokyc_rationale_essage_2,
        R.string.metamap_label_video_kyc_instruction_2,
        buttonData = nextButtonData,
      ),

      RationaleMessage(
        R.drawable.metamap_ic_videokyc_rationale_essage_3,
        R.string.metamap_lable_video_kyc_instruction_3,
        RationaleFragmentButtonData(
          R.string.metamap_button_open_camera,
          R.drawable.metamap_ic_camera
        )
      )
    )
  }

  private fun observeState() {
    // The collection is cancelled when the view is destroyed, and a recreated view starts a new
    // one.
    viewLifecycleOwner.lifecycleScope.launch {
      viewModel.state.collect(StateCollector(this@VideoKYCRationaleFragment))
    }
  }

  private fun scrollToNextPage() {
    val currentIndex = binding.rationalePager.currentItem
    val size = binding.rationalePager.adapter?.itemCount
    // With 3 pages at index 1, 2 < 3 moves to the last page; at index 2 the check fails and
    // nothing happens, and a missing adapter counts as 0 pages.
    if (currentIndex + 1 < (size ?: 0)) {
      binding.rationalePager.setCurrentItem(currentIndex + 1, true)
    }
  }


  private fun navigateToCamera() {
    navigation.navigateTo(VideoKYCCameraFragment.newInstance(consent))
  }

  private class StateCollector(private val fragment: VideoKYCRationaleFragment) : FlowCollector<ScreenState> {
    override suspend fun emit(value: ScreenState) = handleState(value)

    private fun handleState(state: ScreenState) {
      // After acting on Success or Failure, the state is set back to Initial so the handled result
      // is not left as the current state; Initial and every other state are ignored.
      when (state) {
        is ScreenState.Success -> {
          fragment.navigateToCamera()
          fragment.viewModel.updateState(ScreenState.Initial)
        }
        is ScreenState.Failure -> {
          fragment.scrollToNextPage()
          fragment.viewModel.updateState(ScreenState.Initial)
        }
        else -> {}
      }
    }
  }
}
