/*
 * Grammar node wrapping one inner grammar, exposed through Wrapper.
 */
package grammar

internal class NotGrammar(override val grammar: Grammar) : Grammar(), Wrapper
