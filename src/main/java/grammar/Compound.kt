package grammar

/**
 * A grammar node made of several child grammars, kept in order.
 */
internal interface Compound {
    val grammars: List<Grammar>
}
