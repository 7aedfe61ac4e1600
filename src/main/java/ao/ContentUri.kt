package ao

import android.content.Context
import android.net.Uri
import androidx.core.content.FileProvider
import java.io.File

/** A shareable content:// URI for a file under the app's FileProvider paths; null when the file is outside them. */
fun Context.contentUri(file: File): Uri? = try {
    FileProvider.getUriForFile(this, "$packageName.fileProvider", file)
} catch (e: IllegalArgumentException) {
    null
}
