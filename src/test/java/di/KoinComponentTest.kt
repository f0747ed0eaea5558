package di

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.koin.core.component.get
import org.koin.dsl.koinApplication
import org.koin.dsl.module

class KoinComponentTest {

    @After
    fun tearDown() {
        KoinHolder.INSTANCE.clearApplication()
    }

    @Test
    fun resolvesInTheSdkContainer() {
        KoinHolder.INSTANCE.setApplication(koinApplication { modules(module { single { "sdk" } }) })

        val component = object : KoinComponent {}

        // The global Koin is never started, so this only works through the holder's application.
        assertEquals("sdk", component.get<String>())
    }
}
