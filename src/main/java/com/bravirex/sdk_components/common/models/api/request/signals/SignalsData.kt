/*
 * Bundles twelve groups of device signals into one object that kotlinx.serialization writes as
 * JSON, each group nested under its own short key.
 */
package com.bravirex.sdk_components.common.models.api.request.signals

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The JSON keys come from the SerialName values, so renaming a Kotlin property leaves the wire
 * format unchanged. No field is nullable or has a default, so every group must be supplied.
 */
@Serializable
data class SignalsData(
    @SerialName("device")
    val deviceData: DeviceData,
    @SerialName("bluetooth")
    val bluetoothData: BlueToothData,
    @SerialName("network")
    val networkData: NetworkData,
    @SerialName("locale")
    val localData: LocalData,
    @SerialName("carrier")
    val carrierData: CarrierData,
    @SerialName("hardware")
    val hardwareData: HardwareData,
    @SerialName("screen")
    val screenData: ScreenData,
    @SerialName("sensors")
    val sensorsData: SensorsData,
    @SerialName("audio")
    val audioData: AudioData,
    @SerialName("disk")
    val discData: DiscData,
    @SerialName("battery")
    val batteryData: BatteryData,
    @SerialName("application")
    val applicationData: ApplicationData
)
