/*
 * National ID document model carrying a country, a region, a document subtype (title and id) and
 * optional metadata, with a fixed id and document type. writeToParcel writes the fields in this
 * order: a country presence marker and body, region, subtype title, subtype id, then a metadata
 * presence marker and body. CREATOR.createFromParcel reads them back in the same order, so the two
 * methods must change together. toJson and documentFields turn the metadata and the subtype id
 * into data to send on.
 */
package com.bravirex.sdk_components.common.models.clean

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import app.verification.models.toDto

data class NationalId(
    override var country: Country? = null,
    override var region: String? = null,
    val documentSubtypeTitle: String? = null,
    val documentSubtypeId: String? = null,
    val metadata: DocMetadata? = null,
) : Document {

    override val id: String get() = "national-id"
    override val documentType: String get() = "nationalId"
    /**
     * Among the three document models here, only this one requires a region; Passport and
     * ProofOfResidency return false.
     */
    override val requiresRegion: Boolean get() = true

    override fun toJson(): String? {
        // Returns null when there is no metadata or it holds no value; otherwise the metadata DTO
        // encoded as JSON.
        return metadata?.toDto()?.let { dto ->
            Json.encodeToString(dto)
        }
    }

    override val documentFields: Map<String, String>?
        get() = documentSubtypeId?.let {
            mapOf("documentSubtype" to it)
        }

    companion object CREATOR : Parcelable.Creator<NationalId> {
        override fun createFromParcel(parcel: Parcel): NationalId {
            // A marker of 0 means no country; any other int means a Country body follows and is
            // read next.
            val country = if (parcel.readInt() == 0) null
            else parcel.run { Country.CREATOR.createFromParcel(parcel) }

            val region: String? = parcel.readString()
            val documentSubtypeTitle: String? = parcel.readString()
            val documentSubtypeId: String? = parcel.readString()
            // Read last because writeToParcel writes the metadata marker after the three strings.
            val metadata: DocMetadata? = if (parcel.readInt() == 0) null
            else parcel.run { DocMetadata.CREATOR.createFromParcel(parcel) }

            return NationalId(
                country,
                region,
                documentSubtypeTitle,
                documentSubtypeId,
                metadata,
            )
        }

        override fun newArray(size: Int): Array<NationalId?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        // Nullable parcelables are preceded by a 0/1 presence marker
        val country = this.country
        if (country == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            country.writeToParcel(out, flags)
        }
        // Parcel.writeString accepts null, so plain strings need no presence marker.
        out.writeString(region)
        out.writeString(documentSubtypeTitle)
        out.writeString(documentSubtypeId)
        val metadata = this.metadata
        if (metadata == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            metadata.writeToParcel(out, flags)
        }
    }
}
