/*
 * Reports which motion and orientation sensors the device has, by asking the lazily fetched sensor
 * service for a default sensor of each type.
 */
package com.bravirex.sdk_components.core.utils.device_info

import android.app.Application
import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager

class SensorInfo(private val application: Application) {
    private val sensorManager: SensorManager by lazy {
        application.getSystemService(Context.SENSOR_SERVICE) as SensorManager
    }

    /**
     * A null default sensor means the type is absent, giving false.
     */
    fun hasAccelerometer() = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) != null

    fun hasMotionDetector() = sensorManager.getDefaultSensor(Sensor.TYPE_MOTION_DETECT) != null

    fun hasGyroscope() = sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE) != null

    fun hasMagnetometer() = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD) != null
}
