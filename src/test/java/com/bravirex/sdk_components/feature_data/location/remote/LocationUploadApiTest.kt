/*
 * Uploads one location fix for a flow-location verification through LocationUploadApi. The
 * MetaMapLocationData is turned into a request body by toRequestBody. The test checks that the
 * call returns ApiResult.Success and that the geolocation-data#0 input is recorded with status 200
 * and the fix's latitude.
 */
package com.bravirex.sdk_components.feature_data.location.remote

import app.result.ApiResult
import kotlinx.coroutines.runBlocking
import mapper.toRequestBody
import metamap.location.MetaMapLocationData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.StandIn

@RunWith(RobolectricTestRunner::class)
class LocationUploadApiTest {

    @Test
    fun uploadedFixIsTakenAsTheVerificationsLocation() = runBlocking {
        val holder = StandIn.verification("flow-location")
        val fix = MetaMapLocationData(19.43, -99.13, 12f, null, "Pixel", 1_700_000_000_000, "android", "VANILLA_ICE_CREAM")

        val result = LocationUploadApi(StandIn.client(holder)).upload(holder.verificationId, fix.toRequestBody())

        assertTrue(result is ApiResult.Success)
        val input = StandIn.input(holder.verificationId, "geolocation-data#0")
        assertEquals(200, input.getInt("status"))
        // A delta of 0.0 requires the exact double, so any rounding of the latitude on its way to
        // the record fails the test.
        assertEquals(19.43, input.getJSONObject("location").getDouble("lat"), 0.0)
    }
}
