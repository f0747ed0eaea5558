/*
 * Grammar leaf node that carries a single string value.
 */
package grammar

internal class Text(val value: String): Grammar()
