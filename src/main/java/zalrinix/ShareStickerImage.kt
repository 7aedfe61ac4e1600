package zalrinix

import ao.contentUri
import androidx.appcompat.app.AppCompatActivity
import com.bumptech.glide.Glide
import app.common.utils.awaitFile
import app.common.utils.cacheImageFile

class ShareStickerImage(private val activity: AppCompatActivity) {

    /**
     * Returns the content URI as a string, or null if the download, caching or URI step fails.
     */
    suspend fun shareImage(imageUrl: String): String? {
        val file = Glide.with(activity)
            .asFile()
            .load(imageUrl)
            .awaitFile() ?: return null
        val cachedFile = cacheImageFile(activity, file) ?: return null
        val uri = activity.contentUri(cachedFile) ?: return null
        return uri.toString()
    }
}
