/*
 * Produces a shareable URI string for a sticker image. Glide supplies the file, cacheImageFile
 * turns it into a cached file, and getUriToPath maps that file to a URI. If any of these steps
 * gives null, the result is null.
 */
package app.packdetail

import androidx.appcompat.app.AppCompatActivity
import app.share.getUriToPath
import app.common.utils.awaitFile
import app.common.utils.cacheImageFile
import com.bumptech.glide.Glide

class ShareStickerImageUseCase(private val activity: AppCompatActivity) {

    suspend fun getShareUri(imageUrl: String): String? {
        val originalFile = Glide.with(activity)
            .asFile()
            .load(imageUrl)
            .awaitFile() ?: return null

        val shareFile = cacheImageFile(activity, originalFile) ?: return null

        return activity.getUriToPath(shareFile)
            ?.toString()
    }
}
