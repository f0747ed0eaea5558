package valvonor

import io.customer.sdk.di.ValvoNorComponent
import modules.ModuleHandle
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import push.PushConfig
import repository.Repository
import repository.RepositoryImpl
import storage.DeviceStoreImpl
import tracking.NoopTracker
import tracking.Tracker

class ComponentExtensionsTest {

    private fun component(modules: Map<String, Any?> = emptyMap()) =
        ValvoNorComponent("logger", "build", "fallback", ValvoNorComponent.SdkConfig(modules))

    @Test
    fun buildsDefaultsWhenNothingIsRegistered() {
        val component = component()

        assertTrue(component.deviceStore is DeviceStoreImpl)
        assertTrue(component.fallbackTracker is NoopTracker)
        assertNotSame(component.tracker, component.tracker)
    }

    @Test
    fun aRegisteredOverrideWins() {
        val component = component()
        val tracker = object : Tracker {}
        component.a()[Tracker::class.java.simpleName] = tracker

        assertSame(tracker, component.tracker)
    }

    @Test
    fun pushConfigComesFromTheMessagingModule() {
        val config = PushConfig()
        val module = object : ModuleHandle {
            override val moduleConfig: Any = config
        }

        assertSame(config, component(mapOf("MessagingPushFCM" to module)).pushConfig)
        assertNotSame(config, component().pushConfig)
    }

    @Test
    fun theRepositoryIsOnePerComponent() {
        val component = component()
        val repository = component.singletonRepository

        assertTrue(repository is RepositoryImpl)
        assertSame(repository, component.singletonRepository)
        assertNotSame(repository, component().singletonRepository)

        val registered = object : Repository {}
        component.a()[Repository::class.java.simpleName] = registered
        assertSame(registered, component.singletonRepository)
    }
}
