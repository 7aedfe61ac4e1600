/*
 * Sealed set of request kinds: three singletons without data, two cases pairing a Uri with start
 * and end Longs, and one holding a nullable File.
 */
package app.sticker.webp

import android.net.Uri
import java.io.File

sealed interface Request2 {
    object Empty : Request2

    object Pending : Request2

    class UriRange(
        val uri: Uri,
        val start: Long,
        val end: Long,
    ) : Request2

    class UriWindow(
        val uri: Uri,
        val start: Long,
        val end: Long,
    ) : Request2

    object Cancel : Request2

    class FileRequest(val file: File?) : Request2
}
