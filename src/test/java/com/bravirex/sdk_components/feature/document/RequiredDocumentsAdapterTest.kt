/*
 * Binds every row of RequiredDocumentsAdapter for two document steps, the first offering a
 * passport or a national id and the second a proof of residency. It then checks each row's number
 * and whether the "or" label shows. The adapter gives one row per document, three here. Rows are
 * created and bound by hand rather than through a RecyclerView, so no layout pass is needed.
 */
package com.bravirex.sdk_components.feature.document

import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.view.ContextThemeWrapper
import com.bravirex.sdk_components.common.models.clean.NationalId
import com.bravirex.sdk_components.common.models.clean.Passport
import com.bravirex.sdk_components.common.models.clean.ProofOfResidency
import com.bravirex.sdk_components.common.models.clean.verification.DocumentVerificationStep
import com.bravirex.sdk_components.feature.document.adapter.RequiredDocumentsAdapter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The required-documents overview numbers the document steps; the alternatives of a step share
 * its number and read "or".
 */
@RunWith(RobolectricTestRunner::class)
class RequiredDocumentsAdapterTest {

    @Test
    fun alternativesShareTheirStepsNumberAndTheNextStepCountsOn() {
        // Step 0 has two alternatives and step 1 has one, which makes three rows.
        val adapter = RequiredDocumentsAdapter(
            listOf(
                DocumentVerificationStep(listOf(Passport(), NationalId()), 0, "document-photo"),
                DocumentVerificationStep(listOf(ProofOfResidency()), 1, "document-photo"),
            )
        )
        // The parent is given a MaterialComponents theme, because Material widgets in the row
        // layout need one to inflate.
        val parent = FrameLayout(
            ContextThemeWrapper(RuntimeEnvironment.getApplication(), com.google.android.material.R.style.Theme_MaterialComponents_Light)
        )

        // Every row uses view type 0; each holder is created, bound at its own position, and only
        // its binding is kept.
        val rows = (0 until adapter.itemCount).map { position ->
            adapter.onCreateViewHolder(parent, 0).also { adapter.onBindViewHolder(it, position) }.binding
        }

        assertEquals(3, rows.size)
        // Row 1, the passport, is numbered. Row 2, the national id, hides its number (INVISIBLE,
        // so it keeps its space) and shows "or". Row 3, the proof of residency, is numbered.
        assertEquals(listOf(View.VISIBLE, View.INVISIBLE, View.VISIBLE), rows.map { it.tvDocIndex.visibility })
        // The visible numbers count steps, not rows: 1 and 2 across three rows.
        assertEquals(listOf("1", "2"), rows.filter { it.tvDocIndex.visibility == View.VISIBLE }.map { it.tvDocIndex.text.toString() })
        assertEquals(listOf(View.GONE, View.VISIBLE, View.GONE), rows.map { it.tvOrDoc.visibility })
    }
}
