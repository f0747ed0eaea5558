/*
 * Builds the camera screen's view binding from a fragment's existing view, so it works only after
 * that view has been created.
 */
package com.bravirex.sdk_components.feature.videokyc.fragment

import androidx.fragment.app.Fragment
import databinding.MetamapFragmentVideokycCameraBinding

internal class BindingFactory : (Fragment) -> MetamapFragmentVideokycCameraBinding {
    override fun invoke(fragment: Fragment): MetamapFragmentVideokycCameraBinding {
        return MetamapFragmentVideokycCameraBinding.bind(fragment.requireView())
    }
}
