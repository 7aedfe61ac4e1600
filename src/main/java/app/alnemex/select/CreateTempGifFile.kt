package app.alnemex.select

import android.os.Environment
import app.dorrotia.stickers.select_gif.ui.gif_picker.AlneMexFragment
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class CreateTempGifFile(private val f: AlneMexFragment) {

    operator fun invoke(): File? {
        val c = f.requireContext()
        val ts = with (Locale.getDefault()) {
            SimpleDateFormat("yyyyMMdd_HHmmss", this).format(Date())
        }
        val name = "GIF_${ts}_"
        // This may be null. createTempFile then falls back to the default temp directory.
        val dr = c.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        return try {
            // The temp name gets a unique random part after the timestamp prefix.
            File.createTempFile(name, ".gif", dr)
        } catch (x: IOException) {
            // Returns null on failure instead of throwing.
            null
        }
    }

}
