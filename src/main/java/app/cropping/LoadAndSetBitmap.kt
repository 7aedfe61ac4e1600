/*
 * Loads the image at imageUrl into the cropping screen in a coroutine of the receiver scope, with
 * the progress overlay shown meanwhile. It waits for the fragment's view to be laid out so the
 * view's size can bound the decoded bitmap. It then suspends until BitmapLoader resumes it with
 * the result.
 */
package app.cropping

import android.view.View
import app.common.utils.BitmapLoader
import app.dorrotia.stickers.create_sticker.ui.screen.crop.CroppingFragment
import app.view.ViewUtils.awaitLayout
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

fun CoroutineScope.loadAndSetBitmap(
  fragment: CroppingFragment,
  imageUrl: String,
) {
  launch {
    fragment.binding.progressOverlay.visibility = View.VISIBLE

    withContext(coroutineContext) {
      val view = fragment.requireView()
      // Wait until the view has been measured so its size can be used for the request
      view.awaitLayout()
      val width = view.width
      val height = view.height

      // With CENTER_INSIDE, a 4000x3000 image in a 1080x1920 view is scaled by min(1080/4000,
      // 1920/3000) = 0.27, to about 1080x810, and is never upscaled.
      val target =
        Glide.with(fragment)
          .asBitmap()
          .apply(
            RequestOptions()
              .downsample(DownsampleStrategy.CENTER_INSIDE),
          )
          .diskCacheStrategy(DiskCacheStrategy.DATA)
          .override(width, height)
          .load(imageUrl)

      val bitmap = suspendCoroutineUninterceptedOrReturn<android.graphics.Bitmap?> { BitmapLoader.awaitTarget(target, it) }
      // A null result leaves the previous image in place.
      if (bitmap != null) fragment.binding.croppingView.setImageBitmap(bitmap)
      view
    }
    fragment.binding.progressOverlay.visibility = View.GONE
  }
}
