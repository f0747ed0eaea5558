/*
 * Grammar leaf holding a fixed string, built by the literal helpers.
 */
package grammar

internal class Literal(val value: String): Grammar()
