/*
 * Describes each user-facing failure, keyed by the id string the backend reports. Each entry
 * supplies its screen's title, subtitle and image. The constructor defaults supply the generic
 * error image and the retry action, so only entries that differ pass them. The button label
 * follows the action: close for CLOSE, retry otherwise. fromId and fromCode turn an incoming id
 * into an entry, and setCode attaches a request's numeric code afterwards.
 */
package com.bravirex.sdk_components.common.models.clean

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.bravirex.metamap_sdk.DrawableIds
import com.bravirex.metamap_sdk.MetamapStringIds as S

/**
 * A failure the user is shown, keyed by the [id] the backend reports. Each entry carries the texts
 * and image of its error screen and what the screen's button does.
 */
enum class MediaVerificationError(
    val id: String,
    @StringRes val title: Int,
    @StringRes val subtitle: Int,
    @DrawableRes val drawableResource: Int = DrawableIds.metamap_ic_error_other,
    val action: VerificationErrorAction = VerificationErrorAction.RETRY,
    @StringRes val primaryButtonLabel: Int =
        if (action == VerificationErrorAction.CLOSE) S.metamap_label_close else S.metamap_label_retry,
) {
    /**
     * fromId returns this entry for any id that no other entry carries, including null. It keeps
     * every default, so the screen shows the generic image and a retry button.
     */
    OTHER("", S.metamap_label_something_went_wrong, S.metamap_label_check_your_internet),
    SERVER_ERROR("system.serverError", S.metamap_label_server_error_title, S.metamap_label_server_error_description, DrawableIds.metamap_bg_server_error),
    NO_INTERNET_CONNECTION("system.noInternetConnection", S.metamap_label_no_internet_connection_title, S.metamap_label_check_your_internet, DrawableIds.metamap_bg_no_connection),
    SOCKET_ERROR("system.socketError", S.metamap_something_wrong_socket_title, S.metamap_something_wrong_socket_message),
    JSON_PARSE_EXCEPTION("system.jsonParseError", S.metamap_label_something_went_wrong, S.metamap_label_unexpected_error),
    /**
     * The named argument skips the image, leaving the generic one. CLOSE switches the button to
     * the close label, which ends the flow.
     */
    INPUT_LOCKED("input.locked", S.metamap_no_more_attempt_left_title, S.metamap_no_more_attempt_left_subtitle, action = VerificationErrorAction.CLOSE),
    INPUT_SKIPPED("input.skipped", S.metamap_label_something_went_wrong, S.metamap_label_unexpected_error),
    CONNECTION_DATA_VPN_DETECTED("connectionData.vpnDetected", S.metamap_label_vpn_title, S.metamap_label_vpn_description, DrawableIds.metamap_ic_vpn_detected),
    INVALID_EMAIL("email.invalid", S.metamap_error_title_invalid_email, S.metamap_error_description_invalid_email),
    EMAIL_TOO_MANY_RESENDS("email.tooManyResends", S.metamap_error_title_too_many_resends, S.metamap_error_description_too_many_resends),
    EMAIL_WRONG_CONFIRMATION_CODE("email.wrongConfirmationCode", S.metamap_error_title_wrong_email_confirmation_code, S.metamap_error_description_wrong_email_confirmation_code),
    /**
     * Like INPUT_LOCKED, this entry closes the flow instead of offering a retry.
     */
    EMAIL_CONFIRMATION_CODE_TOO_MANY_ATTEMPTS("email.confirmationCodeTooManyAttempts", S.metamap_error_title_email_confirmation_code_too_many_attempts, S.metamap_error_description_email_confirmation_code_too_many_attempts, action = VerificationErrorAction.CLOSE),
    PHONE_INVALID_PHONE_NUMBER("phone.invalidPhoneNumber", S.metamap_error_invalid_phone_number, S.metamap_please_try_again),
    PHONE_NOT_ENOUGH_PARAMS("phone.notEnoughParams", S.metamap_label_something_went_wrong, S.metamap_error_invalid_phone_number),
    /**
     * The title and the subtitle are the same string resource here.
     */
    PHONE_WRONG_CONFIRMATION_CODE("phone.wrongConfirmationCode", S.metamap_label_sms_check_code_incorrect, S.metamap_label_sms_check_code_incorrect),
    /**
     * Shares both texts with the entry below. Only that one ends the flow; this one retries.
     */
    PHONE_TOO_MANY_RESENDS("phone.tooManyResends", S.metamap_label_sms_check_noattemps, S.metamap_label_sms_check_noattemps_subtitle),
    PHONE_TOO_MANY_ATTEMPTS("phone.tooManyAttempts", S.metamap_label_sms_check_noattemps, S.metamap_label_sms_check_noattemps_subtitle, action = VerificationErrorAction.CLOSE),
    /**
     * Selfie entries pass their own image, replacing the generic default.
     */
    SELFIE_PHOTO_NO_FACE("selfie.noFace", S.metamap_face_not_detected_selfie_error, S.metamap_face_not_detected_selfie_description, DrawableIds.metamap_ic_noface_selfie_error),
    SELFIE_PHOTO_MULTIPLE_FACES("selfie.multipleFaces", S.metamap_multiple_faces_detected, S.metamap_multiple_face_description, DrawableIds.metamap_ic_selfie_multiple_faces_error),
    SELFIE_PHOTO_MASK_DETECTED("selfie.faceMaskDetected", S.metamap_error_title_biometric_mask_detected, S.metamap_error_desc_biometric_mask_detected, DrawableIds.metamap_ic_selfie_mask_error),
    SELFIE_PHOTO_VALIDATION_ERROR("selfie.validationError", S.metamap_label_biometric_found_issues, S.metamap_label_make_sure_face_is_visible, DrawableIds.metamap_ic_selfie_validation_error),
    SELFIE_VIDEO_NO_FACE("selfieVideo.noFace", S.metamap_label_error_vl_noface, S.metamap_label_error_vl_noface_description, DrawableIds.metamap_ic_noface_selfie_error),
    /**
     * Texts and image match the selfie-photo entry, so only the id tells the two apart.
     */
    SELFIE_VIDEO_MULTIPLE_FACES("selfieVideo.multipleFaces", S.metamap_multiple_faces_detected, S.metamap_multiple_face_description, DrawableIds.metamap_ic_selfie_multiple_faces_error),
    SELFIE_VIDEO_MASK_DETECTED("selfieVideo.faceMaskDetected", S.metamap_error_title_biometric_mask_detected, S.metamap_error_desc_biometric_mask_detected, DrawableIds.metamap_ic_selfie_mask_error),
    DOCUMENT_SMALL_IMAGE_SIZE("document.smallImageSize", S.metamap_document_too_small_title, S.metamap_label_small_image_error, DrawableIds.metamap_ic_doc),
    DOCUMENT_PDF_TRANSFORMATION_FAILURE("document.pdfTransformationFailure", S.metamap_label_pdf_transformation_failed, S.metamap_error_pdf_transformation),
    BITMAP_DECODING_ERROR("document.bitmapDecodingError", S.metamap_label_something_went_wrong, S.metamap_label_selected_image_decoding_error),
    DOCUMENT_REUSE_TYPE_MISMATCH("document.reuseTypeMismatch", S.metamap_label_document_typeMismatch_error_title, S.metamap_label_document_typeMismatch_error_description, DrawableIds.metamap_ic_incorrect_document),
    /**
     * Uses the same texts as the type mismatch; only the image differs.
     */
    DOCUMENT_REUSE_SUBTYPE_MISMATCH("document.reuseSubtypeMismatch", S.metamap_label_document_typeMismatch_error_title, S.metamap_label_document_typeMismatch_error_description, DrawableIds.metamap_document_revision_incorrect_documenttype),
    DOCUMENT_REUSE_SIDE_MISMATCH("document.reuseSideMismatch", S.metamap_reuse_document_sidemismatch_error_heading, S.metamap_reuse_document_sidemismatch_error_message, DrawableIds.metamap_ic_same_side),
    DOCUMENT_REUSE_COUNTRY_MISMATCH("document.reuseCountryMismatch", S.metamap_label_document_countryMismatch_error_title, S.metamap_reuse_document_incorrect_country_error_message, DrawableIds.metamap_ic_country_mismatch);

    /**
     * The request code that came with the error, shown beside the heading. Set by the mapper of a
     * failed request; null for errors the client raises itself.
     */
    var errorCode: Int? = null
        /**
         * Enum entries are single shared instances. A code set on an entry stays visible to every
         * user of that entry until setCode is called again, for instance with null.
         */
        private set

    /**
     * Overwrites the code on the shared entry; passing null clears it.
     */
    fun setCode(code: Int?) {
        errorCode = code
    }

    /**
     * fromId scans entries in declaration order and takes the first whose id equals the argument.
     * Since the ids are distinct, at most one entry matches; for example, "selfie.noFace" gives
     * SELFIE_PHOTO_NO_FACE.
     */
    companion object {
        /** An id no entry carries gives [OTHER]. */
        fun fromId(id: String?): MediaVerificationError = entries.firstOrNull { it.id == id } ?: OTHER

        /**
         * Performs the same lookup under another name: a backend error code is matched against the
         * same id strings.
         */
        fun fromCode(code: String?): MediaVerificationError = fromId(code)
    }
}
