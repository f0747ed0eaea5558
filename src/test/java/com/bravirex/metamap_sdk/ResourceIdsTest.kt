/*
 * Checks that the id holder objects for strings, colours and drawables point at the resources they
 * name, by reading each id back through the application's resources.
 */
package com.bravirex.metamap_sdk

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ResourceIdsTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun holderIdsReachTheResourcesTheyName() {
        assertEquals("Close", context.getString(MetamapStringIds.metamap_btn_close))
        assertEquals("Andorra", context.getString(MetamapStringIds.metamap_country_ad))
        // getColor returns a signed ARGB int, so the hex literal is converted with toInt() before
        // comparing.
        assertEquals(0xFF2D64F0.toInt(), context.getColor(ColorIds.metamap_blue))
        assertEquals(
            "metamap_ic_close",
            context.resources.getResourceEntryName(DrawableIds.metamap_ic_close)
        )
    }
}
