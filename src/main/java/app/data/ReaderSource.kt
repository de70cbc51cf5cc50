/*
 * Opens a Reader by file name; @Throws makes Java callers handle IOException.
 */
package app.data

import java.io.IOException
import java.io.Reader

interface ReaderSource {
    @Throws(IOException::class)
    fun getReaderForFile(fileName: String): Reader
}
