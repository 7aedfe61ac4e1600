/*
 * Routes observer callbacks to one of two fragment actions, chosen by the kind number given at
 * construction. Kind 0 treats the target as a GifFrameSelectFragment and the value as a GifUrl. It
 * then loads that URL as a GIF with Glide in the fragment's view-lifecycle scope, wraps the bytes
 * in a GifDrawable and stores it on the fragment. It also resets the frame seek bar, frame count
 * and image view. Any other kind passes the target, cast to MainDialogFragment, and the raw value
 * to MainDialogFragment.l. The kind must match the target's real class, or the cast throws
 * ClassCastException.
 */
package kd

import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import app.dorrotia.stickers.select_gif.ui.gif_frame_select.GifFrameSelectFragment
import app.dorrotia.stickers.select_gif.ui.gif_frame_select.GifFrameSelectViewModel
import app.common.utils.BitmapLoader
import com.bumptech.glide.Glide
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import pl.droidsonroids.gif.GifDrawable
import ru.evtatia.sdk.kassa.payments.ui.MainDialogFragment

/**
 * Only 0 is singled out, so any other number, negatives included, takes the dialog branch on every
 * call.
 */
class DispatchingObserver<T : Any?>(private val target: Fragment, private val kind: Int) :
    Observer<T> {
    override fun onChanged(`param`: T) {
        when (kind) {
            0 -> {
                val fragment: GifFrameSelectFragment = target as GifFrameSelectFragment
                val gifUrl: GifFrameSelectViewModel.GifUrl = param as GifFrameSelectViewModel.GifUrl
                val imageUrl: String = gifUrl.url
                // The coroutine runs in the view's lifecycle scope, so it is cancelled when the
                // fragment's view is destroyed and does not touch binding after that.
                fragment.viewLifecycleOwner.lifecycleScope.launch {
                    val loadingProgressBar: View = fragment.binding.imageLoadingProgressBar
                    // Shown for the whole load.
                    loadingProgressBar.visibility = View.VISIBLE
                    // The progress bar stays visible while the GIF is loaded and its frames are set up.
                    withContext(coroutineContext) {

                        val request = Glide.with(fragment)
                            .asGif()
                            .load(imageUrl)
                        val loadedGif = suspendCoroutineUninterceptedOrReturn { BitmapLoader.awaitTarget(request, it) }
                        // A null target skips frame setup, but the bar is still hidden below.
                        if (loadedGif == null) return@withContext
                            // The drawable gets a read-only view of the loaded bytes, so it cannot
                            // write into the buffer it shares with the loaded result.
                            val gifDrawable: GifDrawable = GifDrawable(loadedGif.buffer.asReadOnlyBuffer())
                            fragment.gifDrawable = gifDrawable
                            // Stopping playback keeps the drawable on a single frame, so the seek
                            // bar alone chooses which frame is shown.
                            if (gifDrawable.isPlaying) {
                                gifDrawable.stop()
                            }
                            // Progress is reset before max changes, so every newly loaded GIF
                            // opens on its first frame.
                            fragment.binding.frameSeekBar.setProgress(0)
                            // Progress indexes frames from zero, so numberOfFrames of 10 gives a bar from 0
                            // to 9.
                            fragment.binding.frameSeekBar.setMax(gifDrawable.numberOfFrames - 1)
                            fragment.binding.frameCountText.text = gifDrawable.numberOfFrames.toString()
                            fragment.binding.gifImageView.setImageDrawable(gifDrawable)
                    }
                    fragment.binding.imageLoadingProgressBar.visibility = View.GONE
                }
                return
            }
            else -> {
                MainDialogFragment.l(target as MainDialogFragment, param)
                return
            }
        }
    }
}
