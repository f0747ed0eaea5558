package com.bravirex.sdk_components.common.models.clean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import org.json.JSONObject

/**
 * The host's metadata as it reaches the verification screen (intent extra ARG_METADATA): the key
 * and value pairs the host set. source also decides the holder's config; init() gives the pairs
 * as the JSON object sent with the new verification.
 */
@Parcelize
class MetadataProxy(val source: Map<String, String> = emptyMap()) : Parcelable {

    fun init(): JSONObject = JSONObject(source)
}
