package storage

import device.DeviceStore

/**
 * The default DeviceStore, built from the component's logger and its build information.
 */
internal class DeviceStoreImpl(
    private val logger: Any,
    private val buildInfo: Any,
) : DeviceStore
