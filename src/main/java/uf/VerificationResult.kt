/*
 * Lets this package refer to verification.VerificationResult without importing it.
 */
package uf

typealias VerificationResult = verification.VerificationResult
