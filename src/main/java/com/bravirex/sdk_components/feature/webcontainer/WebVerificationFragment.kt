/*
 * Runs one web-based verification step in a WebView, first getting the step's optional runtime
 * permission. Once the permission is held, or none is needed, initViews starts the view model and
 * wires a JavaScript bridge to its callbacks. It also grants only same-origin page permission
 * requests, sends file chooser requests through resultLauncher, and loads the step's URL. One
 * collector on the view model's state shows or hides the progress bar, sends the handshake event
 * into the page, and navigates to the next step, back, an error screen or the exit screen. The
 * inflated root view is cached until onDestroy, and filePathCallback holds the page's one pending
 * file chooser answer between onShowFileChooser and the launcher result.
 */
package com.bravirex.sdk_components.feature.webcontainer

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.PermissionRequest
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.lifecycle.lifecycleScope
import com.bravirex.metamap_sdk.R
import com.bravirex.metamap_sdk.databinding.MetamapFragmentWebVerificationBinding
import com.bravirex.sdk_components.common.models.clean.verification.WebVerificationStep
import com.bravirex.sdk_components.featue_common.ui.common.BaseVerificationFragment
import com.bravirex.sdk_components.featue_common.ui.common.ExitFragment
import com.bravirex.sdk_components.featue_common.ui.error.BaseErrorFragment
import com.bravirex.sdk_components.featue_common.ui.permission_denial.PermissionDenialInfoFragment
import com.bravirex.sdk_components.feature.webcontainer.WebVerificationVm.UiState as ViewState
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import com.bravirex.sdk_components.widget.toolbar.MetamapToolbar
import com.bravirex.sdk_components.core.utils.view_binding.viewBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import analytics.AnalyticsTracker
import com.bravirex.sdk_components.feature.webcontainer.WebVerificationEvent as AnalyticsEvent
import reasons.FinishedState
import reasons.PageLoadedState
import upload.UploadFailedState
import flow.Destination
import permissions.PermissionRequester
import utils.hasPermission

/**
 * Acts as its own PermissionRequester: the permission launcher result feeds
 * checkPermissionAndPerformAction, onPermissionDenied and onPermissionPermanentlyDenied, and only
 * a grant leads to initViews.
 */
internal class WebVerificationFragment :
    BaseVerificationFragment(R.layout.metamap_fragment_web_verification),
    PermissionRequester {

    /**
     * Cached so that onCreateView returns the same view each time the fragment's view is
     * recreated, for example on return from an error screen, which keeps the WebView and its
     * loaded page; it is cleared only in onDestroy.
     */
    private var rootView: View? = null
    /**
     * Set in onShowFileChooser and answered and cleared by resultLauncher, so at most one page
     * request waits for a file at a time.
     */
    private var filePathCallback: ValueCallback<Array<Uri>>? = null
    /**
     * Stays false until initViews first does its setup, and keeps setUpObserver to one collector
     * for this fragment instance.
     */
    private var isViewsInitialized: Boolean = false

    override val screenName: String = "webVerification"

    /**
     * The view model gets the step read from the arguments, so first access here also triggers the
     * lazy argument read.
     */
    private val viewModel: WebVerificationVm by viewModel {
        parametersOf(webVerificationStep)
    }

    /**
     * On RESULT_OK the platform helper parses the returned intent into the chosen URIs, which may
     * be null, and hands them to the page.
     */
    var resultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            if (result.resultCode == Activity.RESULT_OK) {
                val intent = result.data
                // With no pending callback, the result is dropped.
                if (filePathCallback != null) {
                    val uris = WebChromeClient.FileChooserParams.parseResult(Activity.RESULT_OK, intent)
                    filePathCallback?.onReceiveValue(uris)
                    filePathCallback = null
                }
            } else {
                // A cancelled chooser is answered with null, or the page's file input opens no
                // chooser again.
                filePathCallback?.onReceiveValue(null)
                filePathCallback = null
            }
        }

    private val binding by viewBinding(MetamapFragmentWebVerificationBinding::bind)

    /**
     * Read once on first use from the bundle that create() fills under ARG_PATH; the !! throws if
     * the argument is absent.
     */
    private val webVerificationStep: WebVerificationStep
            by lazy {
                requireArguments().getParcelable(ARG_PATH)!!
            }

    /**
     * A grant runs initViews. A denial where the rationale can still be shown goes to
     * onPermissionDenied. A denial without rationale, as after the user blocks further prompts,
     * opens the permission denial info screen.
     */
    private val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted ->
        if (isGranted) {
            initViews()
        } else if (ActivityCompat.shouldShowRequestPermissionRationale(
                requireActivity(),
                webVerificationStep.permission?.getManifestPermission() ?: ""
            )
        ) {
            onPermissionDenied(webVerificationStep.permission?.getManifestPermission() ?: "")
        } else {
            onPermissionPermanentlyDenied(webVerificationStep.permission?.getManifestPermission() ?: "")
        }
    }

    /**
     * Suppressed because initViews turns on JavaScript for the WebView.
     */
    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A step with no permission sets up at once; otherwise the page loads only after the
        // permission is found or granted.
        if (webVerificationStep.permission == null) {
            initViews()
        } else {
            webVerificationStep.permission?.let { checkPermissionAndPerformAction(it.getManifestPermission()) }
        }
        // Tied to viewLifecycleOwner, so each recreated view adds one callback and that callback
        // goes away with its view.
        registerBackHandler()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate only on the first call; binding then binds to this same cached view.
        if (rootView == null) {
            rootView = inflater.inflate(
                R.layout.metamap_fragment_web_verification,
                container,
                false
            )
        }
        return rootView
    }

    override fun configureToolbar(toolbar: MetamapToolbar) {
        super.configureToolbar(toolbar)
        // Hidden for this step, so the page gives the only visible controls.
        toolbar.visibility = View.GONE
    }

    /**
     * If the permission is already held, setup runs now; otherwise the system dialog's answer
     * comes back through permissionLauncher.
     */
    override fun checkPermissionAndPerformAction(permissionString: String) {
        if (hasPermission(
                requireContext(),
                permissionString
            )
        ) {
            initViews()
        } else {
            permissionLauncher.launch(permissionString)
        }
    }

    override fun onPermissionPermanentlyDenied(permission: String) {
        // Opens the info screen for the one permission that can no longer be requested.
        navigation.navigateTo(PermissionDenialInfoFragment.create(permission))
    }

    /**
     * Each denied permission goes through rationale handling in turn.
     */
    override fun onPermissionDenied(vararg permissions: String) {
        permissions.forEach {
            onPermissionRationaleShown(it)
        }
    }

    override fun onDestroy() {
        // Cleared here and not when the view is destroyed, so the cached view outlives back-stack
        // view recreation but not the fragment.
        rootView = null
        super.onDestroy()
    }

    private fun initViews() {
        // Setup runs once per fragment. It runs again when the view comes back after a timeout, the
        // page's error or its cancel: the URL reloads and the view model restarts, so the page's
        // next error or cancel is a new state that reaches the flow.
        val currentState = viewModel.state.value
        // Example: on the first call isViewsInitialized is false, so setup runs; a return while
        // the state is Ready skips setup and the page is not reloaded; a return while the state is
        // TimedOut restarts the view model and reloads the URL.
        if (!isViewsInitialized || currentState is ViewState.TimedOut || currentState is ViewState.Failed || currentState is ViewState.Cancelled) {
            viewModel.start()
            // Only the first pass subscribes, because the collector runs on the fragment's
            // lifecycleScope and outlives each view.
            if (!isViewsInitialized) setUpObserver()
            isViewsInitialized = true
            val verificationUrl = viewModel.url()
            val verificationUri = Uri.parse(verificationUrl)
            // JavaScript is needed for the AndroidBridge calls and the handshake script below.
            binding.wvWebVerification.settings.javaScriptEnabled = true
            binding.wvWebVerification.settings.javaScriptCanOpenWindowsAutomatically = true
            // Lets the page start media without a tap from the user.
            binding.wvWebVerification.settings.mediaPlaybackRequiresUserGesture = false
            // The page reaches the view model's callbacks through the object named AndroidBridge,
            // along with the step's flow, and it applies from the loadUrl at the end of this
            // block.
            binding.wvWebVerification.addJavascriptInterface(
                AndroidBridge(viewModel.createCallbacks(), webVerificationStep.flow),
                "AndroidBridge"
            )
            binding.wvWebVerification.webChromeClient =
                object : WebChromeClient() {
                    override fun onPermissionRequest(request: PermissionRequest?) {
                        if (request == null) return
                        // A request is granted, with every resource it asks for, only when its
                        // origin has the same scheme, host and effective port as the verification
                        // URL; any other origin is denied.
                        if (isSameOrigin(request.origin, verificationUri)) {
                            request.grant(request.resources)
                        } else {
                            request.deny()
                        }
                    }

                    override fun onShowFileChooser(
                        webView: WebView?,
                        filePathCallback: ValueCallback<Array<Uri>>,
                        fileChooserParams: FileChooserParams
                    ): Boolean {
                        // Cancel any pending file chooser callback
                        this@WebVerificationFragment.filePathCallback?.onReceiveValue(null)
                        this@WebVerificationFragment.filePathCallback = null
                        // Stored so that resultLauncher can answer this request when the chooser
                        // returns.
                        this@WebVerificationFragment.filePathCallback =
                            filePathCallback
                        val intent: Intent = fileChooserParams.createIntent()
                        try {
                            resultLauncher.launch(
                                intent
                            )
                        } catch (e: ActivityNotFoundException) {
                            // False tells the WebView that no chooser was shown because no app can
                            // handle the intent; true means resultLauncher will answer the
                            // callback later.
                            return false
                        }
                        return true
                    }
                }

            binding.wvWebVerification.webViewClient = object : WebViewClient() {

                // Runs after every page finish, reloads included, and each one sends a page-loaded
                // analytics event and notifies the view model.
                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)
                    AnalyticsTracker.track(AnalyticsEvent(webVerificationStep.flow, PageLoadedState()))
                    viewModel.onPageLoaded()
                }
            }
            binding.wvWebVerification.loadUrl(verificationUrl)
        }
    }

    private fun isSameOrigin(origin: Uri?, target: Uri): Boolean {
        if (origin == null || origin.host == null) return false
        return origin.scheme.equals(target.scheme, ignoreCase = true) &&
                origin.host.equals(target.host, ignoreCase = true) &&
                effectivePort(origin) == effectivePort(target)
    }

    /**
     * An explicit port is used as is. A missing port, reported as -1, becomes 443 for https and 80
     * for http. Other schemes stay at -1, so two such URIs compare equal.
     */
    private fun effectivePort(uri: Uri): Int {
        if (uri.port != -1) return uri.port
        return when (uri.scheme?.lowercase()) {
            "https" -> 443
            "http" -> 80
            else -> -1
        }
    }

    private fun registerBackHandler() {
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // For the step named liveness-nist, back is blocked and a toast is shown; for
                    // other steps back first walks the WebView's history, then opens the exit
                    // screen.
                    if (webVerificationStep.name == "liveness-nist") {
                        Toast.makeText(
                            requireContext(),
                            R.string.metamap_message_back_button_disabled,
                            Toast.LENGTH_LONG
                        ).show()
                    } else if (binding.wvWebVerification.canGoBack()) {
                        binding.wvWebVerification.goBack()
                    } else {
                        navigation.navigateTo(ExitFragment.create())
                    }
                }
            }
        )
    }

    // On the fragment's lifecycle (paused while it is stopped), so the one collector goes on with
    // each new view, e.g. back from the error screen, and does not take the state it left on again.
    private fun setUpObserver() {
        // Collection pauses while the fragment is below STARTED, so the navigation calls below
        // happen only while it is visible.
        lifecycleScope.launchWhenStarted {
            viewModel.state.collect { viewState ->
                when (viewState) {
                    is ViewState.Idle -> {
                        // Idle shows the spinner until the page is ready.
                        binding.pbProgress.visibility = View.VISIBLE
                    }
                    is ViewState.Retry -> {
                        // The page asks to start over: back to Idle, and the page loads again.
                        viewModel.reset()
                        // Reloads the same URL that initViews loaded.
                        binding.wvWebVerification.loadUrl(viewModel.url())
                    }
                    is ViewState.Ready -> {
                        binding.pbProgress.visibility = View.INVISIBLE
                        // Send the handshake event to the web page
                        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                            // Fires a DOM message event for the page's listener; no result
                            // callback is passed, so the script's return value is ignored.
                            binding.wvWebVerification.evaluateJavascript(
                                "javascript: window.dispatchEvent(" +
                                        "new CustomEvent(" +
                                        "'message', { detail: " +
                                        "{type: 'Handshake'  , payload: undefined}" +
                                        "}" +
                                        ")" +
                                        ");",
                                null
                            )
                        }
                    }
                    is ViewState.Completed -> {
                        binding.pbProgress.visibility = View.INVISIBLE
                        // Completed hides the spinner and advances the flow to the next step.
                        navigation.next()
                    }
                    is ViewState.Dismissed -> {
                        // A dismissed page pops this screen, tracked as finished (Completed
                        // moves on to the next step instead).
                        AnalyticsTracker.track(AnalyticsEvent(webVerificationStep.flow, FinishedState()))
                        navigation.back()
                    }
                    is ViewState.TimedOut -> {
                        binding.pbProgress.visibility = View.INVISIBLE
                        // A timeout stops the load and reports an upload failure with code 408 and
                        // an empty flow name. It then shows a retry screen, and on return
                        // initViews sees TimedOut and reloads.
                        binding.wvWebVerification.stopLoading()
                        AnalyticsTracker.track(
                            AnalyticsEvent(
                                "",
                                UploadFailedState(
                                    "408",
                                    "Web Url loading Timeout",
                                    0
                                )
                            )
                        )
                        navigation.navigateTo(
                            BaseErrorFragment.create(
                                ErrorScreenInputData(
                                    message = getString(R.string.metamap_label_timeout),
                                    subMessage = getString(R.string.metamap_label_check_your_internet),
                                    retryText = getString(R.string.metamap_label_retry)
                                )
                            )
                        )
                    }
                    is ViewState.Failed -> {
                        binding.pbProgress.visibility = View.INVISIBLE
                        // Failed shows the generic error screen; on return initViews sees Failed
                        // and restarts.
                        navigation.navigateTo(
                            BaseErrorFragment.create(
                                ErrorScreenInputData(
                                    message = getString(R.string.metamap_label_something_went_wrong),
                                    retryText = getString(R.string.metamap_label_retry)
                                )
                            )
                        )
                    }
                    is ViewState.Cancelled -> {
                        binding.pbProgress.visibility = View.INVISIBLE
                        // Cancelled goes to the exit screen; on return initViews sees Cancelled
                        // and restarts.
                        navigation.navigateTo(ExitFragment.create())
                    }
                }
            }
        }
    }

    companion object {
        private const val ARG_PATH = "ARG_PATH"

        /**
         * Builds the navigation destination that carries the step under ARG_PATH, the key
         * webVerificationStep reads.
         */
        fun create(webVerificationStep: WebVerificationStep): Destination {
            return Destination(
                R.id.toWebVerification,
                Bundle().apply { putParcelable(ARG_PATH, webVerificationStep) }
            )
        }
    }
}
