/*
 * Builds one SignalsData snapshot from the device readers in a single synchronous pass. Each value
 * read through read is tried on its own, so a reader that throws nulls only its own field. The
 * disc values are read without read, so an exception from discInfo propagates out of
 * collectSignals. Nothing is cached, and each call reads the device again.
 */
package collector

import com.bravirex.sdk_components.common.models.api.request.signals.ApplicationData
import com.bravirex.sdk_components.common.models.api.request.signals.AudioData
import com.bravirex.sdk_components.common.models.api.request.signals.BatteryData
import com.bravirex.sdk_components.common.models.api.request.signals.BlueToothData
import com.bravirex.sdk_components.common.models.api.request.signals.CarrierData
import com.bravirex.sdk_components.common.models.api.request.signals.DeviceData
import com.bravirex.sdk_components.common.models.api.request.signals.DiscData
import com.bravirex.sdk_components.common.models.api.request.signals.HardwareData
import com.bravirex.sdk_components.common.models.api.request.signals.LocalData
import com.bravirex.sdk_components.common.models.api.request.signals.NetworkData
import com.bravirex.sdk_components.common.models.api.request.signals.ScreenData
import com.bravirex.sdk_components.common.models.api.request.signals.SensorsData
import com.bravirex.sdk_components.common.models.api.request.signals.SignalsData
import com.bravirex.sdk_components.core.utils.device_info.BlueToothInfo
import com.bravirex.sdk_components.core.utils.device_info.CarrierInfo
import com.bravirex.sdk_components.core.utils.device_info.DiscInfo
import com.bravirex.sdk_components.core.utils.device_info.LocaleInfo
import com.bravirex.sdk_components.core.utils.device_info.NetworkInfo
import com.bravirex.sdk_components.core.utils.device_info.SensorInfo
import com.bravirex.sdk_components.core.utils.device_info.SystemInfo
import deviceinfo.DeviceStateInfo
import deviceinfo.PhoneInfo
import deviceinfo.SensorProbe

/**
 * Gathers the device signals sent with a new verification, one group per reader. A reader that
 * fails leaves its value null rather than failing the whole collection.
 */
internal class DeviceInfoCollector(
    private val blueToothInfo: BlueToothInfo,
    private val deviceStateInfo: DeviceStateInfo,
    private val networkInfo: NetworkInfo,
    private val localeInfo: LocaleInfo,
    private val carrierInfo: CarrierInfo,
    private val systemInfo: SystemInfo,
    private val sensorInfo: SensorInfo,
    private val discInfo: DiscInfo,
    private val phoneInfo: PhoneInfo,
    @Suppress("unused") private val sensorProbe: SensorProbe,
) {

    /**
     * Arguments are evaluated in the order written, so readers run from the device group down to
     * the application group. Every field calls its reader afresh. The SIM country ISO and the
     * system version are each read twice, once for each group they appear in, so the two copies
     * come from separate calls. A field wrapped by read is null either when its reader returned
     * null or when it threw, and the result does not tell the two apart. Battery, brightness,
     * volume and low-power values all come from deviceStateInfo.
     */
    fun collectSignals(): SignalsData = SignalsData(
        deviceData = DeviceData(
            manufacturer = read { phoneInfo.getManufacturer() },
            model = read { phoneInfo.getModel() },
            osVersion = read { systemInfo.getSystemVersion() },
        ),
        bluetoothData = BlueToothData(isAvailable = read { blueToothInfo.isBluetoothEnabled() }),
        networkData = NetworkData(
            isConnectedViaCellular = read { networkInfo.isCellularConnected() },
            isConnectedViaWiFi = read { networkInfo.isWifiConnected() },
            isocc = read { carrierInfo.getSimCountryIso() },
        ),
        localData = LocalData(
            language = read { localeInfo.getLanguage() },
            timeZone = read { localeInfo.getTimeZoneId() },
            timeZoneName = read { localeInfo.getTimeZoneName() },
            country = read { localeInfo.getCountryIso() },
            currency = read { localeInfo.getCurrencyCode() },
            currentCurrencySymbol = read { localeInfo.getCurrencySymbol() },
            usesMetricSystem = read { localeInfo.isMetricSystem() },
        ),
        carrierData = CarrierData(
            simCountryIso = read { carrierInfo.getSimCountryIso() },
            networkOperatorName = read { carrierInfo.getNetworkOperatorName() },
            isSipPhone = read { carrierInfo.isSipPhone() },
        ),
        hardwareData = HardwareData(
            systemVersion = read { systemInfo.getSystemVersion() },
            bootTime = read { systemInfo.getBootTime() },
            numberOfProcessors = read { systemInfo.getNumberOfProcessors() },
            systemName = read { systemInfo.getSystemName() },
            isLowPowerModeEnabled = read { deviceStateInfo.isLowPowerModeEnabled() },
            physicalMemory = read { systemInfo.getPhysicalMemory() },
        ),
        screenData = ScreenData(
            width = read { phoneInfo.getScreenWidth() },
            height = read { phoneInfo.getScreenHeight() },
            brightness = read { deviceStateInfo.getScreenBrightness() },
        ),
        sensorsData = SensorsData(
            isAccelerometerAvailable = read { sensorInfo.hasAccelerometer() },
            isGyroAvailable = read { sensorInfo.hasGyroscope() },
            isMagnetometerAvailable = read { sensorInfo.hasMagnetometer() },
            isDeviceMotionAvailable = read { sensorInfo.hasMotionDetector() },
        ),
        audioData = AudioData(currentAudioOutputVolume = read { deviceStateInfo.getAudioVolume() }),
        discData = DiscData(
            totalSpace = discInfo.getTotalSpace(),
            usedSpace = discInfo.getUsedSpace(),
            freeSpace = discInfo.getFreeSpace(),
        ),
        batteryData = BatteryData(
            level = read { deviceStateInfo.getBatteryLevel() },
            state = read { deviceStateInfo.getBatteryState() },
        ),
        applicationData = ApplicationData(version = read { phoneInfo.getAppVersion() }),
    )

    /**
     * Inline, so each lambda runs in place with no object allocated per field. The T? return type
     * lets any reader's result, Boolean, Int or String, fill a field that accepts null.
     */
    private inline fun <T> read(value: () -> T): T? = try {
        // A reader's own null result passes through unchanged.
        value()
    } catch (thr: Throwable) {
        // Catches Throwable rather than only Exception, so an Error thrown by a reader also
        // becomes null instead of propagating.
        null
    }
}
