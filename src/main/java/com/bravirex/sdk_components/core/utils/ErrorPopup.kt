package com.bravirex.sdk_components.core.utils

import android.widget.Toast
import androidx.fragment.app.Fragment
import com.bravirex.metamap_sdk.MetamapStringIds

/** Tells the user that something went wrong, staying on the screen. */
fun Fragment.showErrorPopup() {
    Toast.makeText(requireContext(), MetamapStringIds.metamap_label_something_went_wrong, Toast.LENGTH_SHORT).show()
}
