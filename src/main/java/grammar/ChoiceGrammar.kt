/*
 * Builds an alternation node whose children stay flat: a nested ChoiceGrammar passed in adds its
 * own children rather than itself.
 */
package grammar

internal class ChoiceGrammar(sourceGrammars: List<Grammar>): Grammar(), Compound {
    override val grammars = mutableListOf<Grammar>()

    init {
        for (grammar in sourceGrammars) {
            if (grammar is ChoiceGrammar) {
                grammars.addAll(grammar.grammars)
            } else {
                grammars.add(grammar)
            }
        }
    }
}
