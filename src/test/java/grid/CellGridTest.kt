/*
 * CellGrid(2, 3) stores floats at index pairs such as (1, 2). A write made through getRow(0) is
 * read back from the grid itself, and a cell that was never set reads 0.
 */
package grid

import org.junit.Assert.assertEquals
import org.junit.Test

class CellGridTest {

    @Test
    fun returnsTheValueThatWasSet() {
        val grid = CellGrid(2, 3)

        grid.setValue(1, 2, 4.5f)
        grid.getRow(0).setValue(0, -1f)

        assertEquals(4.5f, grid.getValue(1, 2), 0f)
        assertEquals(-1f, grid.getValue(0, 0), 0f)
        assertEquals(0f, grid.getValue(1, 1), 0f)
    }
}
