package grammar

/**
 * A grammar node around exactly one child grammar.
 */
internal interface Wrapper {
    val grammar: Grammar
}
