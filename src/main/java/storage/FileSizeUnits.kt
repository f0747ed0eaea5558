package storage

/**
 * Byte counts of the size units, each 1024 times the one before.
 */
class FileSizeUnits private constructor() {

    fun kb(): Long = 1024L

    fun mb(): Long = kb() * 1024

    fun gb(): Long = mb() * 1024

    fun tb(): Long = gb() * 1024

    companion object {
        val units = FileSizeUnits()
    }
}
