/*
 * Provides builder helpers for grammar nodes. alternative and sequence pair the receiver with one
 * more grammar, and the literal helpers wrap a string in Literal first. Because the node
 * constructors flatten their inputs, a chain such as a.alternative(b).alternative(c) gives one
 * ChoiceGrammar with three children.
 */
package grammar

internal fun not(grammar: Grammar): Grammar {
    return NotGrammar(grammar)
}

internal fun Grammar.alternative(grammar: Grammar): Grammar {
    return ChoiceGrammar(listOf(this, grammar))
}

internal fun Grammar.orLiteral(literal: String): Grammar {
    return alternative(Literal(literal))
}

internal fun Grammar.sequence(grammar: Grammar): Grammar {
    return SequenceGrammar(listOf(this, grammar))
}

internal fun Grammar.thenLiteral(literal: String): Grammar {
    return sequence(Literal(literal))
}

internal fun String.literalThen(grammar: Grammar): Grammar {
    return Literal(this).sequence(grammar)
}

internal fun charRange(from: Char, to: Char): Grammar {
    return CharRangeGrammar(from, to)
}
