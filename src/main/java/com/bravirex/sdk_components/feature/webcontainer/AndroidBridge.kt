package com.bravirex.sdk_components.feature.webcontainer

import android.webkit.JavascriptInterface
import logging.Logger

/**
 * The object the page reaches as window.AndroidBridge: each method is one message of the page and
 * moves the view model's state through [callbacks]. WebView calls them on its own thread, not the
 * main one. [flow] is the step's type, named in the log.
 */
internal class AndroidBridge(
    private val callbacks: WebVerificationVm.Callbacks,
    private val flow: String,
) {
    @JavascriptInterface
    fun dismiss() {
        Logger.debug("$flow: dismiss")
        callbacks.onDismiss()
    }

    @JavascriptInterface
    fun complete() {
        Logger.debug("$flow: complete")
        callbacks.onComplete()
    }

    @JavascriptInterface
    fun error() {
        Logger.debug("$flow: error")
        callbacks.onError()
    }

    @JavascriptInterface
    fun cancel() {
        Logger.debug("$flow: cancel")
        callbacks.onCancel()
    }

    @JavascriptInterface
    fun retry() {
        Logger.debug("$flow: retry")
        callbacks.onRetry()
    }
}
