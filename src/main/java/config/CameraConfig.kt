package config

/**
 * Whether the document camera finds, times and crops the document by itself (smart capture). The
 * capture frames are left out wherever smart capture is on.
 */
class CameraConfig(val isSmartCaptureEnabled: Boolean = false)
