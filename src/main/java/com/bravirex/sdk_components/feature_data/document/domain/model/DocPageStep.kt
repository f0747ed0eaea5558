/*
 * Lets a document page, its group number and two file paths travel together through an Android
 * Parcel. writeToParcel writes the page, group, preview path and file path in that order, and
 * CREATOR reads them back in the same order, so both sides must change together.
 */
package com.bravirex.sdk_components.feature_data.document.domain.model

import android.os.Parcel
import android.os.Parcelable
import com.bravirex.sdk_components.common.models.clean.DocPage
import com.bravirex.sdk_components.common.models.clean.Document
import kotlinx.parcelize.parcelableCreator

data class DocPageStep<T : Document>(
    val docPage: DocPage<T>,
    val group: Int,
    val previewPath: String,
    val filePath: String
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            docPage.writeToParcel(this, flags)
            writeInt(group)
            writeString(previewPath)
            writeString(filePath)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DocPageStep<*>> {
        override fun createFromParcel(parcel: Parcel): DocPageStep<*> {
            // The page is read back as DocPage<Document>, so its concrete type argument is not
            // restored, and a null path string makes the !! reads throw.
            return DocPageStep(
                parcelableCreator<DocPage<Document>>().createFromParcel(parcel),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<DocPageStep<*>?> {
            return arrayOfNulls(size)
        }
    }
}
