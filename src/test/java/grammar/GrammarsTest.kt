/*
 * Builds a small grammar with the combinators and checks that chaining flattens instead of
 * nesting. Prefixing "#" to a sign, a digit range and ";" gives one SequenceGrammar of four parts.
 * orLiteral followed by alternative gives one ChoiceGrammar of three literals. not wraps its
 * argument in a NotGrammar that exposes it unchanged as grammar.
 */
package grammar

import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test

class GrammarsTest {

    @Test
    fun buildsAFlatTree() {
        val digit = charRange('0', '9')
        val sign = Literal("+").orLiteral("-").alternative(Literal("±"))
        val number = sign.sequence(digit).thenLiteral(";")
        val tree = "#".literalThen(number)

        tree as SequenceGrammar
        assertEquals(4, tree.grammars.size)
        assertEquals("#", (tree.grammars[0] as Literal).value)
        assertEquals(listOf("+", "-", "±"), (tree.grammars[1] as ChoiceGrammar).grammars.map { (it as Literal).value })
        // assertSame shows that the range object is placed in the sequence itself, not copied.
        assertSame(digit, tree.grammars[2])
        // single() also requires the literal to be exactly one character long.
        assertEquals(';', (tree.grammars[3] as Literal).value.single())
        val range = digit as CharRangeGrammar
        assertEquals('0' to '9', range.from to range.to)
    }

    @Test
    fun notWrapsItsGrammar() {
        val literal = Literal("a")
        val negated = not(literal)

        assertTrue(negated is NotGrammar)
        assertSame(literal, (negated as Wrapper).grammar)
    }
}
