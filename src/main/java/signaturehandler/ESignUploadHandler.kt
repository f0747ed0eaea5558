/*
 * Names VerificationAction the e-sign upload handler, visible in this module only.
 */
package signaturehandler

internal typealias ESignUploadHandler<T> = verification.VerificationAction<T>
