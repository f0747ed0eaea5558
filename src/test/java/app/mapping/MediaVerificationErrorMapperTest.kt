/*
 * Checks that one media error maps to its error screen: heading, description, retry button label
 * and drawable. It also checks that the screen carries an id that resolves back to the same error.
 */
package app.mapping

import com.bravirex.metamap_sdk.DrawableIds
import com.bravirex.metamap_sdk.MetamapStringIds
import com.bravirex.sdk_components.common.models.clean.MediaVerificationError
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Robolectric supplies an application context, so getString resolves the string resources compared
 * below.
 */
@RunWith(RobolectricTestRunner::class)
class MediaVerificationErrorMapperTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun anErrorBecomesItsErrorScreen() {
        val input = MediaVerificationError.SELFIE_VIDEO_NO_FACE.toErrorScreenInput(context)

        assertEquals(context.getString(MetamapStringIds.metamap_label_error_vl_noface), input.heading)
        assertEquals(context.getString(MetamapStringIds.metamap_label_error_vl_noface_description), input.subHeading)
        assertEquals(context.getString(MetamapStringIds.metamap_label_retry), input.primaryButtonName)
        assertEquals(DrawableIds.metamap_ic_noface_selfie_error, input.drawableResource)
        // The error screen finds the error again by this id to decide between retry and close.
        assertEquals(MediaVerificationError.SELFIE_VIDEO_NO_FACE, MediaVerificationError.fromId(input.mediaVerificationId))
    }
}
