/*
 * Lets code here name LivenessRepo as VideoRepository; both are one type.
 */
package data

typealias VideoRepository = repositories.LivenessRepo
