/*
 * Lists the languages the SDK can be fixed to, each tied to a short id, and parcels each constant
 * by its name so that createFromParcel rebuilds it with valueOf.
 */
package com.bravirex.metamap_sdk.metadata

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

/**
 * Defines the pool of languages SDK may be fixed to.
 */
@Keep
enum class MetamapLanguage(internal val id: String) : Parcelable {

    GERMAN("de"),
    ENGLISH("en"),
    SPANISH("es"),
    FRENCH("fr"),
    ITALIAN("it"),
    PORTUGUESE("pt"),
    RUSSIAN("ru"),
    TURKISH("tr"),
    POLISH("pl"),
    THAI("th");

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    companion object {

        /**
         * Looks up the constant by id with a linear scan; an id matching none, such as "xx", falls
         * back to ENGLISH instead of null.
         */
        internal fun fromId(languageId: String): MetamapLanguage {
            return values().find { language ->
                language.id == languageId
            } ?: ENGLISH
        }

        @JvmField
        val CREATOR: Parcelable.Creator<MetamapLanguage> = ParcelCreator()
    }

    private class ParcelCreator : Parcelable.Creator<MetamapLanguage> {

        override fun createFromParcel(source: Parcel): MetamapLanguage {
            // Throws if the parcel holds null or a name no constant has.
            return valueOf(source.readString()!!)
        }

        override fun newArray(size: Int): Array<MetamapLanguage?> {
            return arrayOfNulls(size)
        }
    }
}
