/*
 * Function object returning this screen's fixed name, usable as a lazy initializer.
 */
package com.bravirex.sdk_components.feature.iprestrictions.fragment

object ScreenNameProvider : () -> String {
    override fun invoke() = "vpnDetectedError"
}
