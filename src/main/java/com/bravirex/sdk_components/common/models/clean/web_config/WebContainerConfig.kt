/*
 * Describes a web container entry as four strings plus a before or after order, and moves it
 * through Android parcels. writeToParcel and the parcel constructor must keep one field order:
 * inputID, iconURI, retrievingURI, translationURI, then order.
 */
package com.bravirex.sdk_components.common.models.clean.web_config

import android.os.Parcel
import android.os.Parcelable

data class WebContainerConfig(
    val inputID: String,
    val iconURI: String,
    val retrievingURI: String,
    val translationURI: String,
    val order: Order
) : Parcelable {

    enum class Order(val id: String) {
        BEFORE("before"), AFTER("after");

        companion object {
            /**
             * Matches on the lowercase id, so fromId("after") gives AFTER, while null or any
             * unknown id, including "AFTER", gives null.
             */
            fun fromId(inId: String?): Order? {
                for (mode in values()) {
                    if (mode.id == inId) return mode
                }
                return null
            }
        }
    }

    /**
     * Order is rebuilt with valueOf on the constant name, not the id, so "BEFORE" is accepted but
     * "before" throws IllegalArgumentException.
     */
    internal constructor(inParcel: Parcel) : this(
        inputID = inParcel.readString()!!,
        iconURI = inParcel.readString()!!,
        retrievingURI = inParcel.readString()!!,
        translationURI = inParcel.readString()!!,
        order = Order.valueOf(inParcel.readString()!!)
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(inputID)
        dest.writeString(iconURI)
        dest.writeString(retrievingURI)
        dest.writeString(translationURI)
        dest.writeString(order.name)
    }

    companion object CREATOR : Parcelable.Creator<WebContainerConfig> {
        override fun createFromParcel(parcel: Parcel): WebContainerConfig {
            return WebContainerConfig(parcel)
        }

        override fun newArray(size: Int): Array<WebContainerConfig?> {
            return arrayOfNulls(size)
        }
    }
}
