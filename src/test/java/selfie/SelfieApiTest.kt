package selfie

import app.result.ApiResult
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.StandIn
import urlmanager.UrlManager
import java.io.File

@RunWith(RobolectricTestRunner::class)
class SelfieApiTest {

    @Test
    fun theSelfieReachesTheSelfieInput() = runBlocking {
        val holder = StandIn.verification("flow-selfie")
        val photo = File.createTempFile("selfie", ".jpg").apply {
            writeBytes(byteArrayOf(0xFF.toByte(), 0xD8.toByte(), 0xFF.toByte(), 0xE0.toByte(), 0, 0x10))
        }

        val result = SelfieApi(StandIn.client(holder), UrlManager(holder)).uploadSelfie(holder.verificationId, photo.path)

        assertTrue(result is ApiResult.Success)
        assertEquals(200, StandIn.input(holder.verificationId, "selfie-photo#0").getInt("status"))
    }
}
