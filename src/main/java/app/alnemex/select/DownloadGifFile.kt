/*
 * Suspends the caller until Glide, bound to the fragment's lifecycle, has loaded the URL as a
 * local File. BitmapLoader.awaitTarget bridges the request to the continuation.
 */
package app.alnemex.select

import app.common.utils.BitmapLoader
import app.dorrotia.stickers.select_gif.ui.gif_picker.AlneMexFragment
import com.bumptech.glide.Glide
import java.io.File
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

class DownloadGifFile(private val fragment: AlneMexFragment, private val url: String) {

    suspend operator fun invoke(): File? {
        return suspendCoroutineUninterceptedOrReturn { BitmapLoader.awaitTarget(Glide.with(fragment).asFile().load(url), it) }
    }
}
