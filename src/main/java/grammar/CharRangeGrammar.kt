package grammar

/**
 * A grammar node for one character between from and to, both included.
 */
internal class CharRangeGrammar(val from: Char, val to: Char) : Grammar()
