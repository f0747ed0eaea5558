package deviceinfo

/**
 * Bound by the application module and handed to DeviceInfoCollector with the other readers; no
 * group of the sent signals is read from it, so it holds nothing.
 */
class SensorProbe
