/*
 * Checks that MediaVerificationError.fromId maps a known id to its entry and that entry's action.
 * An unknown id maps to OTHER rather than to null or an exception.
 */
package com.bravirex.sdk_components.common.models.clean

import org.junit.Assert.assertEquals
import org.junit.Test

class MediaVerificationErrorTest {

    @Test
    fun fromIdFindsTheEntryAndFallsBackToOther() {
        assertEquals(MediaVerificationError.INPUT_LOCKED, MediaVerificationError.fromId("input.locked"))
        assertEquals(VerificationErrorAction.CLOSE, MediaVerificationError.fromId("input.locked").action)
        assertEquals(MediaVerificationError.OTHER, MediaVerificationError.fromId("no.such.error"))
    }
}
