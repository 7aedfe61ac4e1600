/*
 * Creates an empty .gif file with a unique, time-stamped name in the app's external pictures
 * directory, and returns null if creation throws IOException.
 */
package app.alnemex.select

import android.os.Environment
import app.dorrotia.stickers.select_gif.ui.gif_picker.AlneMexFragment
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class CreateTempGifFile(private val fragment: AlneMexFragment) {

    operator fun invoke(): File? {
        val context = fragment.requireContext()
        val timestamp = with (Locale.getDefault()) {
            SimpleDateFormat("yyyyMMdd_HHmmss", this).format(Date())
        }
        val name = "GIF_${timestamp}_"
        // When this is null, createTempFile uses the default temporary directory instead.
        val picturesDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        return try {
            File.createTempFile(name, ".gif", picturesDir)
        } catch (exception: IOException) {
            null
        }
    }

}
