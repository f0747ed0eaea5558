/*
 * Lets e-sign code refer to VerificationAction under its own name.
 */
package esignhandler

internal typealias ESignVerificationHandler<T> = verification.VerificationAction<T>
