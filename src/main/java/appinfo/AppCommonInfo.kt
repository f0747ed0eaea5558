package appinfo

import java.net.NetworkInterface

/**
 * Facts about this device that every request reports; ipAddress is the first address of an
 * interface that is up and not loopback, or "" when there is none.
 */
class AppCommonInfo {
    val ipAddress: String by lazy {
        runCatching {
            NetworkInterface.getNetworkInterfaces().toList()
                .filter { it.isUp && !it.isLoopback }
                .flatMap { it.inetAddresses.toList() }
                .firstOrNull()?.hostAddress
        }.getOrNull().orEmpty()
    }
}
