package com.bravirex.sdk_components.common.models.clean.input

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * One input of the verification as the socket reports it. index tells apart inputs that share an
 * id; it is null when there is only one.
 */
@Parcelize
data class Input(
    val id: String,
    val status: InputStatus? = null,
    val group: Int? = null,
    val inputData: InputData? = null,
    val error: InputError? = null,
    val index: Int? = null,
) : Parcelable

enum class InputStatus(val statusCode: Int) {
    SUCCESS(200),
    IN_PROGRESS(100),
    ERROR(-1),
}

@Parcelize
data class InputData(
    val inputDataPages: InputDataPages,
    val countryCode: String?,
) : Parcelable

@Parcelize
data class InputDataPages(val front: Boolean) : Parcelable

@Parcelize
data class InputError(
    val code: String?,
    val isOptional: Boolean,
    val details: InputErrorDetail? = null,
) : Parcelable

@Parcelize
data class InputErrorDetail(
    val text: String?,
    val attemptsLeft: Int?,
) : Parcelable
