/*
 * An alias, so VerificationStep here is the same type as uf.VerificationStep, not a new one.
 */
package verification

typealias VerificationStep = uf.VerificationStep
