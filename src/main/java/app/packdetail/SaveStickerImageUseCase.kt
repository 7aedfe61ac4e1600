/*
 * Saves a sticker image to shared storage. Glide first supplies the image as a local file. Before
 * Android Q the write permission is checked and, if missing, requested while the call suspends.
 * The file is then written into a folder named after the app: under Pictures through MediaStore on
 * Q and later, or under the external storage root otherwise.
 */
package app.packdetail

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.os.Environment
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import app.common.toDisplayName
import app.dorrotia.stickers.R
import app.common.utils.awaitFile
import app.common.utils.saveImageToMediaStore
import app.common.utils.saveImageToPath
import com.bumptech.glide.Glide
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import java.io.File
import java.io.FileInputStream
import java.io.IOException

class SaveStickerImageUseCase(private val activity: AppCompatActivity) {

    /**
     * Returns false when Glide yields no file, permission is denied, the storage root is null, or
     * the write throws IOException; true otherwise.
     */
    suspend fun saveImage(
        imageName: String,
        imageUrl: String,
    ): Boolean {
        val file = Glide.with(activity)
            .asFile()
            .load(imageUrl)
            .awaitFile() ?: return false

        // Writing to shared storage needs the runtime permission only before Android Q.
        val isPermissionGranted =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                true
            } else if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                true
            } else {
                // Suspends until the user answers the permission dialog and returns their choice.
                requestWritePermission()
            }

        if (isPermissionGranted) {
            val fileName = imageName.toDisplayName()
            val appName = activity.getString(R.string.app_name)
            return try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // With an app name of "Stickers" and "/" as separator, this is
                    // "Pictures/Stickers".
                    val path = "${Environment.DIRECTORY_PICTURES}${File.separator}$appName"
                    saveImageToMediaStore(activity, FileInputStream(file), path, fileName)
                } else {
                    @Suppress("DEPRECATION")
                    val path = Environment.getExternalStorageDirectory()?.absolutePath ?: return false
                    val savePath = "$path${File.separator}$appName"
                    saveImageToPath(activity, FileInputStream(file), savePath, fileName)
                }
                true
            } catch (e: IOException) {
                false
            }
        }
        return false
    }

    /**
     * Registers straight on the activity's result registry under a fixed key instead of through
     * registerForActivityResult, so the callback must unregister itself; each call is therefore a
     * one-shot request.
     */
    private suspend fun requestWritePermission(): Boolean = suspendCancellableCoroutine { continuation ->

        lateinit var permissionLauncher: ActivityResultLauncher<String>
        // The launcher is declared lateinit first so that the callback can refer to it in order to
        // unregister.
        permissionLauncher = activity.activityResultRegistry.register(
            "random",
            ActivityResultContracts.RequestPermission(),
        ) { isGranted ->
            permissionLauncher.unregister()
            continuation.resume(isGranted)
        }

        permissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // If the coroutine is cancelled before the user answers, the launcher is unregistered so
        // no callback stays registered.
        continuation.invokeOnCancellation { permissionLauncher.unregister() }
    }
}
