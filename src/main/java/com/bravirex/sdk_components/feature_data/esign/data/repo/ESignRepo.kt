/*
 * Submits the signer's name, field values and signing time as the E_SIGN step, downloads the
 * document to sign into an "esign" folder under the app data directory, and stamps a document with
 * the current UTC time. The upload runs inside netManager.processVerification with an
 * ESignVerificationHandler, which turns the API call into a VerificationResult. The download
 * folder is resolved once, lazily. ensureDirectory empties it, and downloadDoc recreates it before
 * each write.
 */
package com.bravirex.sdk_components.feature_data.esign.data.repo

import android.app.Application

import app.result.ApiResult

import com.bravirex.sdk_components.common.api.MediaDownloadApi
import com.bravirex.sdk_components.common.managers.network.NetManager
import com.bravirex.sdk_components.common.models.clean.verification.DocToSign
import com.bravirex.sdk_components.common.models.clean.verification.VerificationType
import com.bravirex.sdk_components.core.utils.AppFileManager
import com.bravirex.sdk_components.feature_data.esign.data.remote.ESignApi

import prefetch.PrefetchDataHolder

import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

import esignhandler.ESignVerificationHandler

import app.result.VerificationResult

internal class ESignRepo(
    application: Application,
    private val eSignApi: ESignApi,
    private val netManager: NetManager,
    private val mediaDownloadApi: MediaDownloadApi,
    private val prefetchDataHolder: PrefetchDataHolder
) {
    suspend fun accept(
        fullName: String,
        fields: Map<String, String>,
        signedAt: String
    ): VerificationResult<String> {
        return netManager.processVerification(
            VerificationType.E_SIGN,
            ESignVerificationHandler()
        ) {
            // The verification id is read from prefetchDataHolder each time the upload runs, not
            // once when the repo is built.
            eSignApi.uploadInputs(
                verificationId = prefetchDataHolder.verificationId,
                fullName = fullName,
                inputs = fields,
                signedAt = signedAt
            )
        }
    }

    private val pdfDirectory by lazy {
        val baseDirectory = AppFileManager.getOrCreateDataDir(application)
        File("$baseDirectory/esign")
    }

    fun ensureDirectory() {
        // mkdirs followed by deleteRecursively removes the folder and any earlier downloads, so it
        // is gone afterwards until downloadDoc creates it again.
        pdfDirectory.apply { mkdirs() }.deleteRecursively()
    }

    suspend fun downloadDoc(
        docToSign: DocToSign
    ): String? {
        // The link is whatever follows the first "location=". "a?location=b/c.pdf" gives
        // "b/c.pdf", and a value without that marker is used as it is.
        val linkToSignDoc = docToSign.location.substringAfter("location=")
        val mediaContent = mediaDownloadApi.downloadMedia(linkToSignDoc)
        if (mediaContent is ApiResult.Success) {
            val result = mediaContent.data
            pdfDirectory.apply { mkdirs() }
            // createTempFile adds a random part to the doc id, so downloading the same document
            // twice gives two files. An id shorter than three characters makes it throw.
            val resultFile = File.createTempFile(docToSign.id, ".pdf", pdfDirectory)
            resultFile.writeBytes(result)
            return resultFile.path
        }
        // Any result other than Success returns null, and no file is written.
        return null
    }

    fun timestampDoc(docToSign: DocToSign): Pair<String, String> {
        // Locale.US keeps the digits ASCII whatever the device's language, as the server reads them.
        val dateFormat = SimpleDateFormat(
            "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
            Locale.US
        )
        // The format writes a literal 'Z', so the clock must be GMT for that suffix to hold.
        dateFormat.timeZone = TimeZone.getTimeZone("GMT")
        return Pair(docToSign.id, dateFormat.format(Date()))
    }
}
