/*
 * Copies image bytes into shared storage or the app cache. The MediaStore path inserts a WebP
 * record, writes into it, and on failure deletes that record and rethrows. The plain path writer
 * asks the media scanner to index the file. The cache copier returns the new file. Both of those
 * print I/O errors instead of throwing.
 */
package app.common.utils

import android.content.ContentValues
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import androidx.appcompat.app.AppCompatActivity
import java.io.BufferedInputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream

fun saveImageToMediaStore(
    context: AppCompatActivity,
    inputStream: FileInputStream,
    relativePath: String,
    fileName: String,
) {
    val contentValues =
        ContentValues().apply {
            put(MediaStore.Images.ImageColumns.DISPLAY_NAME, fileName)
            put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/webp")
            put(MediaStore.Images.ImageColumns.RELATIVE_PATH, relativePath)
        }

    val resolver = context.contentResolver
    var outputStream: OutputStream? = null
    var imageUri: Uri? = null

    try {
        val imageCollection = MediaStore.Images.Media.EXTERNAL_CONTENT_URI

        // Each step throws IOException on a null result, so the catch below can undo a record that
        // was already inserted.
        imageUri =
            resolver.insert(imageCollection, contentValues) ?: throw IOException("Failed to create new MediaStore record.")
        outputStream = resolver.openOutputStream(imageUri) ?: throw IOException("Failed to get output stream.")

        val input = BufferedInputStream(inputStream)

        // The whole input is read into memory before it is written.
        outputStream.write(input.readBytes())
    } catch (e: IOException) {
        // A record inserted before the failure is deleted so that no empty entry stays in the
        // collection.
        if (imageUri != null) {
            resolver.delete(imageUri, null, null)
        }
        throw e
    } finally {
        outputStream?.close()
    }
}

fun saveImageToPath(
    context: AppCompatActivity,
    inputStream: FileInputStream,
    path: String,
    fileName: String,
) {
    try {
        val file = File(path)
        if (!file.exists()) {
            // mkdir creates only the last folder, so its parent must already exist.
            file.mkdir()
        }
        val imageFile = File(file, fileName)
        val bufferedImage = BufferedInputStream(inputStream)

        FileOutputStream(imageFile).use { outputStream ->
            outputStream.write(bufferedImage.readBytes())

            outputStream.flush()
        }

        val imageUri = Uri.fromFile(imageFile)
        // The broadcast uses a file URI, so the scanner indexes this exact path.
        context.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, imageUri))
    } catch (e: IOException) {
        e.printStackTrace()
    }
}

fun cacheImageFile(
    context: AppCompatActivity,
    imageFile: File,
): File? {
    try {
        context.cacheDir?.let {
            val cacheDir = File(it, "images")
            if (!cacheDir.exists()) {
                cacheDir.mkdir()
            }
            // The name is built from the current time in milliseconds.
            val cachedFile = File(cacheDir, "image_${System.currentTimeMillis()}.webp")
            FileOutputStream(cachedFile).use { outputStream ->
                BufferedInputStream(FileInputStream(imageFile)).use { bufferedImage ->
                    outputStream.write(bufferedImage.readBytes())
                }
            }
            return cachedFile
        }
        // Null when the context has no cache directory or when the copy fails.
        return null
    } catch (e: IOException) {
        e.printStackTrace()
        return null
    }
}
