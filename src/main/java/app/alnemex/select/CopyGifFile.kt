/*
 * Copies the source file's bytes into the destination through buffered okio streams, returning
 * true on success and false on any IOException.
 */
package app.alnemex.select

import java.io.File
import java.io.IOException
import okio.buffer
import okio.sink
import okio.source

class CopyGifFile(private val src: File, private val dest: File) {

    operator fun invoke(): Boolean {
        return try {
            val sink = dest.sink().buffer()
            sink.use { src.source().use { sink.write(it, src.length()) } }
            sink.close()
            true
        } catch (x: IOException) {
            false
        }
    }
}
