package app.share

import android.content.Context
import android.net.Uri
import androidx.core.content.FileProvider
import java.io.File

/**
 * Content URI that other apps can read for a file under the app's cache or files dir, through the
 * app's FileProvider (authority `<package>.fileProvider`, paths in res/xml/file_paths); null when the
 * file lies outside those paths.
 */
fun Context.getUriToPath(file: File): Uri? = try {
    FileProvider.getUriForFile(this, "$packageName.fileProvider", file)
} catch (e: IllegalArgumentException) {
    null
}
