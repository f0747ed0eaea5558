/*
 * Times a block with System.nanoTime and reports the elapsed milliseconds as a Double, either
 * alone or paired with the block's result.
 */
package timing

internal fun measureTimeMillis(code: () -> Unit): Double = code.timeInvoke().second

internal fun <T> measureTimeWithResult(code: () -> T): Pair<T, Double> = code.timeInvoke()

private fun <T> (() -> T).timeInvoke() : Pair<T, Double> {
    val initialTime = System.nanoTime()

    val result = this()

    // For example, 2_500_000 ns elapsed becomes 2.5 ms after the division below.
    val deltaDuration = (System.nanoTime() - initialTime).toDouble()

    //nanoToMs
    return Pair(result, deltaDuration / 1_000_000)
}
