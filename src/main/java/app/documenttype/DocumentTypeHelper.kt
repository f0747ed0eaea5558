/*
 * Picks how a Document is shown by checking its runtime type with when. getDocumentTitle either
 * reads a string resource through the Context or uses a text the document carries, such as a
 * NationalId's subtype title when it is not null. getDocumentIcon returns a drawable resource id.
 * The two fall back differently for a type neither of them lists.
 */
package app.documenttype

import android.content.Context
import androidx.annotation.DrawableRes
import com.bravirex.metamap_sdk.DrawableIds
import com.bravirex.metamap_sdk.MetamapStringIds
import com.bravirex.sdk_components.common.models.clean.CustomDoc
import com.bravirex.sdk_components.common.models.clean.Document
import com.bravirex.sdk_components.common.models.clean.DrivingLicense
import com.bravirex.sdk_components.common.models.clean.NationalId
import com.bravirex.sdk_components.common.models.clean.Passport
import com.bravirex.sdk_components.common.models.clean.ProofOfResidency

/**
 * The name and the icon a document is shown with.
 */
object DocumentTypeHelper {

    /**
     * A national ID of a subtype shows the subtype's title; a custom document its own name.
     */
    fun getDocumentTitle(context: Context, document: Document): String = when (document) {
        is Passport -> context.getString(MetamapStringIds.metamap_label_passport)
        is NationalId -> document.documentSubtypeTitle
            ?: context.getString(MetamapStringIds.metamap_label_national_id)
        is DrivingLicense -> context.getString(MetamapStringIds.metamap_label_drivers_license)
        is ProofOfResidency -> context.getString(MetamapStringIds.metamap_label_proof_of_address)
        is CustomDoc -> document.name
        else -> document.id
    }

    /**
     * Only four types get their own icon. A CustomDoc and any other type share the custom-document
     * icon, whereas the title of an unlisted type is its id.
     */
    @DrawableRes
    fun getDocumentIcon(document: Document): Int = when (document) {
        is Passport -> DrawableIds.metamap_ic_passport_square
        is NationalId -> DrawableIds.metamap_ic_national_id_square
        is DrivingLicense -> DrawableIds.metamap_ic_driving_licence_square
        is ProofOfResidency -> DrawableIds.metamap_ic_por_square
        else -> DrawableIds.metamap_ic_custom_doc_square
    }
}
