package device

/**
 * What the SDK knows of the device it runs on; a component override replaces the default one.
 */
interface DeviceStore
