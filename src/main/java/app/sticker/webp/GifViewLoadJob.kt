/*
 * Opens the uri with openGif and stores the result in the observable drawable state for readers.
 */
package app.sticker.webp

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState
import pl.droidsonroids.gif.GifDrawable

class GifViewLoadJob(
    private val context: Context,
    private val uri: Uri,
    private val gif: MutableState<GifDrawable?>,
) {
    suspend fun run() {
        gif.value = openGif(context, uri)
    }
}
