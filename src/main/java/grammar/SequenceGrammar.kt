/*
 * Builds a concatenation node with flat children: a nested SequenceGrammar adds its parts in
 * order, while any other grammar, including ChoiceGrammar, stays one child.
 */
package grammar

internal class SequenceGrammar(sourceGrammars: List<Grammar>): Grammar(), Compound {
    override val grammars = mutableListOf<Grammar>()

    init {
        for (grammar in sourceGrammars) {
            if (grammar is SequenceGrammar) {
                grammars.addAll(grammar.grammars)
            } else {
                grammars.add(grammar)
            }
        }
    }
}
