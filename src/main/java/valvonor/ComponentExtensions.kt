/*
 * Resolves dependencies from ValvoNorComponent. Each property first looks in a() for an override
 * stored under its interface's simple class name and builds a default only when none is found.
 * deviceStore, tracker and fallbackTracker build a fresh object on every call that finds no
 * override. singletonRepository instead caches its RepositoryImpl in b(). tracker and
 * singletonRepository both read pushConfig, so its lookup runs on those paths too.
 */
package valvonor

import device.DeviceStore
import io.customer.sdk.di.ValvoNorComponent
import modules.ModuleHandle
import push.PushConfig
import repository.Repository
import repository.RepositoryImpl
import storage.DeviceStoreImpl
import tracking.FallbackTracker
import tracking.NoopTracker
import tracking.Tracker
import tracking.TrackerImpl

internal val ValvoNorComponent.deviceStore: DeviceStore
    get() = a()[DeviceStore::class.java.simpleName] as? DeviceStore
        ?: DeviceStoreImpl(v(), m())

internal val ValvoNorComponent.tracker: Tracker
    get() = a().get(Tracker::class.java.simpleName) as? Tracker
        ?: TrackerImpl(
            v(),
            pushConfig,
        )

internal val ValvoNorComponent.fallbackTracker: FallbackTracker
    get() = a()[FallbackTracker::class.java.simpleName] as? FallbackTracker
        ?: NoopTracker(G())

internal val ValvoNorComponent.pushConfig: PushConfig
    get() {
        return a().get(PushConfig::class.java.simpleName) as? PushConfig
            ?: run {
                // Falls back to the config of the module registered as "MessagingPushFCM", or to
                // PushConfig.default() when that module is absent or its config is not a
                // PushConfig. The cast to ModuleHandle? throws if the entry has some other type.
                val module = D().i().get("MessagingPushFCM") as ModuleHandle?
                (module?.moduleConfig as? PushConfig) ?: PushConfig.default()
            }
    }

internal val ValvoNorComponent.singletonRepository: Repository
    get() {
        return a().get(Repository::class.java.simpleName) as? Repository ?: run {
            // Guard creation so only one repository instance is cached per component.
            synchronized(this) {
                // The cache key is the fully qualified RepositoryImpl name, which differs from the
                // simple Repository name checked in a().
                val classKey = RepositoryImpl::class.java.name
                val repositoryAlreadyCreated =
                    b()[classKey] as? RepositoryImpl
                // Checking inside the lock lets a caller that waited for it reuse the instance
                // stored by the caller before it.
                if (repositoryAlreadyCreated != null) {
                    repositoryAlreadyCreated
                } else {
                    // Construction reads pushConfig and tracker, so a new TrackerImpl is built
                    // here when a() holds no Tracker override.
                    val moduleRepository = RepositoryImpl(
                        logger = v(),
                        pushConfig = pushConfig,
                        tracker = tracker,
                        fallback = this.G(),
                    )
                    // Cache the instance so later lookups reuse it.
                    b()[classKey] = moduleRepository
                    moduleRepository
                }
            }
        }
    }
