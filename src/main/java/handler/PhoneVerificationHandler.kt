/*
 * Lets phone verification code use VerificationAction under this name.
 */
package handler

internal typealias PhoneVerificationHandler<T> = verification.VerificationAction<T>
