/*
 * Runs the e-sign step through ESignRepo and then uploads the signature. Each document of the
 * flow's first ESignVerificationStep is downloaded to a file that must start with %PDF, then
 * timestamped while the default locale is Persian. The times must still be UTC ISO-8601 strings in
 * ASCII digits. Accepting with a typed name and the last read time must store a signed record with
 * that name and one read detail per document. Uploading a saved black bitmap through
 * ESignSignatureTouchSignUploadRepoImpl must then leave the same input with status 200.
 */
package com.bravirex.sdk_components.feature_data.esign.data.repo

import android.graphics.Bitmap
import android.graphics.Color
import app.media.upload.SignatureUploadApi
import com.bravirex.sdk_components.common.api.MediaDownloadApi
import com.bravirex.sdk_components.common.models.clean.verification.ESignVerificationStep
import com.bravirex.sdk_components.core.utils.AppFileManager
import com.bravirex.sdk_components.feature_data.esign.data.remote.ESignApi
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.StandIn
import urlmanager.UrlManager
import java.io.File
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class ESignRepoTest {

    @Test
    fun documentsAreFetchedAndAcceptedUnderTheTypedNameThenTheDrawnSignatureGoesUp() = runBlocking {
        val holder = StandIn.verification("flow-esign")
        val client = StandIn.client(holder)
        val network = StandIn.network(holder)
        val application = RuntimeEnvironment.getApplication()
        val repo = ESignRepo(application, ESignApi(client), network, MediaDownloadApi(client, UrlManager(holder)), holder)
        val documents = holder.verificationFlow.steps.filterIsInstance<ESignVerificationStep>().first().docsToSign

        // downloadDoc returns a nullable path, so the !! turns a failed download into a
        // NullPointerException, not a later file error; take(4) compares only the PDF header.
        documents.forEach { assertEquals("%PDF", File(repo.downloadDoc(it)!!).readText().take(4)) }
        // Read under a language with digits of its own; the times go out in ASCII digits all the same.
        val locale = Locale.getDefault()
        // The try/finally restores the previous default even when timestampDoc throws, so later
        // tests in the same JVM do not run under this locale.
        Locale.setDefault(Locale.forLanguageTag("fa"))
        // associate makes each Pair from timestampDoc a map entry; if two documents give the same
        // key, only the later time is kept.
        val readTimes = try { documents.associate { repo.timestampDoc(it) } } finally { Locale.setDefault(locale) }
        // The pattern needs a four-digit year, three-digit milliseconds and a literal Z; the
        // string itself is the assertion message, so a failure prints it.
        readTimes.values.forEach { assertTrue(it, it.matches(Regex("\\d{4}-\\d{2}-\\d{2}T\\d{2}:\\d{2}:\\d{2}\\.\\d{3}Z"))) }
        // associate keeps insertion order, so values.last() is the time read for the last document
        // in docsToSign.
        assertNull(repo.accept("Jane Doe", readTimes, readTimes.values.last()).error)
        val signed = StandIn.input(holder.verificationId, "electronic-signature#0").getJSONObject("signed")
        assertEquals("Jane Doe", signed.getString("fullName"))
        assertEquals(documents.size, signed.getJSONArray("readDetails").length())

        val signature = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLACK) }
        // saveBitmap returns a nullable file, and the !! fails the test right away if the bitmap
        // cannot be written.
        val file = AppFileManager.saveBitmap(signature, "picture.jpg", application)!!
        val upload = ESignSignatureTouchSignUploadRepoImpl(network, SignatureUploadApi(client, UrlManager(holder)))
        assertNull(upload.upload(holder.verificationId, file.path).error)
        // The status is read from the same electronic-signature#0 input that holds the accepted
        // signature, so both results land on one step input.
        assertEquals(200, StandIn.input(holder.verificationId, "electronic-signature#0").getInt("status"))
    }
}
