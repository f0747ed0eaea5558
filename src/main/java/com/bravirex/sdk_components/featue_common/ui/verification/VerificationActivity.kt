/*
 * Hosts the verification flow in a single activity. Its context is wrapped for locale before
 * creation, and its dependencies are resolved lazily from Koin. onCreate builds the navigation
 * graph, ends the activity with a toast on a rooted device and configures the shared toolbar. A
 * fragment lifecycle listener hands the toolbar and powered-by view to each started child screen
 * that implements ToolbarInitializer. When the activity is finishing, onPause unregisters that
 * listener and releases the verification scope.
 */
package com.bravirex.sdk_components.featue_common.ui.verification

import analytics.UserAction
import analytics.UserActionEvent
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.bravirex.metamap_sdk.R
import com.bravirex.metamap_sdk.MetamapStringIds
import com.bravirex.sdk_components.di.VerificationActivityScope
import com.bravirex.sdk_components.featue_common.navigation.MetamapNavigation
import com.bravirex.sdk_components.featue_common.ui.common.ExitFragment
import org.koin.androidx.viewmodel.scope.emptyState
import com.bravirex.sdk_components.widget.toolbar.MetamapToolbar
import di.KoinHolder
import di.KoinComponent
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.parametersOf
import org.koin.androidx.viewmodel.ext.android.toExtras
import org.koin.androidx.viewmodel.resolveViewModel
import locale.LocaleContextWrapper
import prefetch.PrefetchDataHolder
import toolbar.ToolbarInitializer
import security.RootDetector
import tracking.trackEvent
import kotlin.LazyThreadSafetyMode

/**
 * Single Activity that hosts the entire Metamap verification flow.
 */
public class VerificationActivity :
    AppCompatActivity(R.layout.metamap_activity_verification),
    KoinComponent {

    /**
     * Resolved once from the activity's Koin scope, under a synchronized lazy.
     * getVerificationScope() simply returns this value.
     */
    private val scope: VerificationActivityScope by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoinScope().get<VerificationActivityScope>(VerificationActivityScope::class, null, null)
    }

    private val prefetchDataHolder: PrefetchDataHolder by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoinScope().get<PrefetchDataHolder>(PrefetchDataHolder::class, null, null)
    }

    /**
     * Resolved with this activity's viewModelStore, so the usual ViewModel retention across
     * configuration changes applies. If no extras can be built from the empty state, it falls back
     * to defaultViewModelCreationExtras.
     */
    val viewModel: VerificationVm by lazy(LazyThreadSafetyMode.NONE) {
        val state = emptyState()
        val store = viewModelStore
        val extras = state.invoke().toExtras(this) ?: defaultViewModelCreationExtras
        resolveViewModel(VerificationVm::class, store, null, extras, null, getKoinScope(), null)
    }

    /**
     * Taken from the verification scope's own Koin scope, with this activity passed as a
     * parameter. Its first use in onCreate is what creates the verification scope.
     */
    val navigation: MetamapNavigation by lazy {
        getVerificationScope().koinScope.get<MetamapNavigation>(MetamapNavigation::class, null) {
            parametersOf(this)
        }
    }

    private val toolbar: MetamapToolbar by lazy {
        findViewById<MetamapToolbar>(R.id.toolbar)
    }

    private val poweredBy: View by lazy {
        findViewById<View>(R.id.llPoweredBy)
    }

    /**
     * Null when no fragment with id nav_host_fragment exists. The lazy keeps that first result, so
     * registration and unregistration are then silently skipped.
     */
    private val childFragmentManager: FragmentManager? by lazy {
        supportFragmentManager.findFragmentById(R.id.nav_host_fragment)?.childFragmentManager
    }

    override fun attachBaseContext(newBase: Context) {
        // The wrapping happens before any resource lookup, so localized strings come from the
        // wrapped context.
        super.attachBaseContext(LocaleContextWrapper.wrap(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs after super.onCreate, which has already inflated the layout passed to the
        // constructor.
        navigation.setUpGraph(this)

        // finish() does not stop the rest of onCreate, so the toolbar setup and listener
        // registration still run.
        checkRoot()

        setUpToolbar()

        // false limits the callbacks to direct children of the nav host fragment.
        childFragmentManager?.registerFragmentLifecycleCallbacks(fragmentListener, false)
    }

    override fun onPause() {
        // A configuration change or going to the background leaves the scope alive. Only a
        // finishing activity releases it, and only while Koin is started.
        if (isFinishing) {
            // Releases all scoped data related to current verification from memory
            childFragmentManager?.unregisterFragmentLifecycleCallbacks(fragmentListener)
            if (KoinHolder.INSTANCE.isStarted) {
                getVerificationScope().releaseScope()
            }
        }
        super.onPause()
    }

    private fun checkRoot() {
        val rootDetector = getKoinScope().get<RootDetector>(RootDetector::class, null, null)
        if (rootDetector.isRooted()) { //if device is rooted
            Toast.makeText(applicationContext, getString(MetamapStringIds.metamap_device_rooted), Toast.LENGTH_LONG).show()
            finish()
        }
    }

    private fun setUpToolbar() {
        toolbar.setCloseImageVisible(false)
        toolbar.setChooseLanguageVisible(false)
        toolbar.setBackImageVisible(false)

        toolbar.setOnChooseLanguageClickListener {
            logEvent("selectLanguageButton")
            navigation.openLanguageSelection()
        }

        toolbar.setOnCloseClickListener {
            // If no confirmation is needed, the activity finishes at once and no event is logged.
            if (prefetchDataHolder.shouldConfirmExit()) {
                logEvent("exitButton")
                navigation.navigateTo(ExitFragment.destination())
            } else {
                finish()
            }
        }
    }

    /**
     * The listener is created when the activity is constructed, but it reads toolbar and poweredBy
     * lazily, only when a fragment starts.
     */
    private val fragmentListener = object : FragmentManager.FragmentLifecycleCallbacks() {
        override fun onFragmentStarted(fm: FragmentManager, f: Fragment) {
            if (f is ToolbarInitializer) {
                f.initToolbar(toolbar)
                // The screens are light, so the powered-by text and logo are the dark ones.
                f.initPoweredByView(poweredBy, true)
            }
        }
    }

    private fun getVerificationScope(): VerificationActivityScope {
        return scope
    }

    private fun logEvent(buttonName: String) {
        // Falls back to "verificationStart" when navigation reports no current screen name.
        trackEvent(UserActionEvent(UserAction(), navigation.currentScreenName() ?: "verificationStart", buttonName))
    }
}
