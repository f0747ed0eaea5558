/*
 * Copies every session field of the holder except the config and the UI config into a Bundle under
 * fixed keys, and copies them back into a holder. write and read share the private key constants,
 * so a key changed in one place changes for both.
 */
package prefetch

import android.os.Bundle
import com.bravirex.sdk_components.common.models.clean.Country
import com.bravirex.sdk_components.common.models.clean.input.Input
import com.bravirex.sdk_components.common.models.clean.prefetch.PrefetchedData
import com.bravirex.sdk_components.common.models.clean.reusage.ReusageData
import com.bravirex.sdk_components.common.models.clean.sdk_config.SdkConfig
import com.bravirex.sdk_components.common.models.clean.verification.VerificationFlow
import com.bravirex.sdk_components.common.models.clean.web_config.WebContainerConfig

/**
 * Writes the holder's data into a Bundle and reads it back, so it survives process death.
 */
@Suppress("DEPRECATION")
class PrefetchDataStore {

    fun write(holder: PrefetchDataHolder): Bundle = Bundle().apply {
        putParcelable(PREFETCHED_DATA, holder.prefetchedData)
        putParcelable(VERIFICATION_FLOW, holder.verificationFlow)
        // The list is copied into an ArrayList because the Bundle stores lists only in that type.
        putParcelableArrayList(INPUTS, ArrayList(holder.inputs))
        // Null countries are not written at all, so read gets null back and the holder keeps null,
        // not an empty list.
        holder.countries?.let { putParcelableArrayList(COUNTRIES, ArrayList(it)) }
        putParcelable(SDK_CONFIG, holder.sdkConfig)
        putParcelableArrayList(WEB_CONTAINER_CONFIG, ArrayList(holder.webContainerConfig))
        putParcelable(REUSAGE_DATA, holder.reusageData)
        putString(SCREEN_NAME, holder.screenName)
    }

    fun read(bundle: Bundle, holder: PrefetchDataHolder) {
        // Sets the class loader so the SDK's Parcelable classes can be found when the bundle is
        // unparcelled after process death.
        bundle.classLoader = javaClass.classLoader
        // Each field is overwritten, so a key absent from the bundle sets that field to null.
        holder.prefetchedData = bundle.getParcelable<PrefetchedData>(PREFETCHED_DATA)
        holder.verificationFlow = bundle.getParcelable<VerificationFlow>(VERIFICATION_FLOW)
        // orEmpty turns a missing key into an empty list, matching the holder's initial value;
        // countries has no such fallback.
        holder.inputs = bundle.getParcelableArrayList<Input>(INPUTS).orEmpty()
        holder.countries = bundle.getParcelableArrayList<Country>(COUNTRIES)
        holder.sdkConfig = bundle.getParcelable<SdkConfig>(SDK_CONFIG)
        holder.webContainerConfig =
            bundle.getParcelableArrayList<WebContainerConfig>(WEB_CONTAINER_CONFIG).orEmpty()
        holder.reusageData = bundle.getParcelable<ReusageData>(REUSAGE_DATA)
        holder.screenName = bundle.getString(SCREEN_NAME)
    }

    private companion object {
        const val PREFETCHED_DATA = "prefetchedData"
        const val VERIFICATION_FLOW = "verificationFlow"
        const val INPUTS = "inputs"
        const val COUNTRIES = "countries"
        const val SDK_CONFIG = "sdkConfig"
        const val WEB_CONTAINER_CONFIG = "webContainerConfig"
        const val REUSAGE_DATA = "reusageData"
        const val SCREEN_NAME = "screenName"
    }
}
