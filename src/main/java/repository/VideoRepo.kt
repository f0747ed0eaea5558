/*
 * Gives LivenessRepo a second name within this package.
 */
package repository

typealias VideoRepo = repositories.LivenessRepo
