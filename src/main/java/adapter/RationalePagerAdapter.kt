/*
 * Feeds a ViewPager2 one RationaleFragment page per message, and each page gets its message in its
 * arguments under the fragment's key.
 */
package adapter

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.bravirex.sdk_components.feature.videokyc.data.RationaleMessage
import com.bravirex.sdk_components.feature.videokyc.fragment.RationaleFragment

/** One RationaleFragment page per message, in order. */
class RationalePagerAdapter(
    fragment: Fragment,
    private val rationaleMessages: List<RationaleMessage>,
) : FragmentStateAdapter(fragment) {

    override fun getItemCount(): Int = rationaleMessages.size

    /**
     * Builds a new fragment on each call, and position must lie in 0 until the list size.
     */
    override fun createFragment(position: Int): Fragment = RationaleFragment().apply {
        arguments = bundleOf(RationaleFragment.ARG_RATIONALE_FRAGMENT_KEY to rationaleMessages[position])
    }
}
