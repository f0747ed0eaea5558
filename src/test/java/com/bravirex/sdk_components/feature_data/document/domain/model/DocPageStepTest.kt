/*
 * Writes a DocPageStep for page 2 of a Brazilian national id into a Parcel and reads it back
 * through CREATOR. The test expects an object equal to the original, so every field that equals
 * compares must survive the round trip.
 */
package com.bravirex.sdk_components.feature_data.document.domain.model

import android.os.Parcel
import com.bravirex.sdk_components.common.models.clean.Country
import com.bravirex.sdk_components.common.models.clean.DocMetadata
import com.bravirex.sdk_components.common.models.clean.DocPage
import com.bravirex.sdk_components.common.models.clean.NationalId
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * A captured page travels between the document screens in their arguments.
 */
@RunWith(RobolectricTestRunner::class)
class DocPageStepTest {

    @Test
    fun theBackPageOfABrazilianNationalIdComesBackWhole() {
        val step = DocPageStep(
            DocPage(NationalId(Country("BR", "Brazil", 55, false, null), null, null, null, DocMetadata("529.982.247-25")), 2),
            1,
            "/tmp/preview.jpg",
            "/tmp/upload.jpg",
        )
        val parcel = Parcel.obtain()
        step.writeToParcel(parcel, 0)
        // Rewinds to the start before reading; without this, createFromParcel would begin after
        // the written data.
        parcel.setDataPosition(0)

        assertEquals(step, DocPageStep.CREATOR.createFromParcel(parcel))
    }
}
