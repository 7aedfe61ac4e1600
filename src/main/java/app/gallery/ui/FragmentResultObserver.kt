/*
 * Shared LiveData observer whose index picks what happens for the fragment it was built with.
 * Index 0 ignores the value and navigates from the gallery to the camera screen. Index 1 handles
 * GIF frame select events: on Confirm it saves the currently shown GIF frame as a PNG in the cache
 * images directory and finishes the activity with that file's path, and on Dismiss it navigates
 * up. Other indexes hand the fragment and value to MainDialogFragment.l. The fragment type and
 * value type must match the index, because the casts throw otherwise.
 */
package app.gallery.ui

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import app.dorrotia.stickers.R
import app.dorrotia.stickers.select_gif.ui.gif_frame_select.GifFrameSelectFragment
import app.dorrotia.stickers.select_gif.ui.gif_frame_select.GifFrameSelectViewModel
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import ru.evtatia.sdk.kassa.payments.ui.MainDialogFragment

class FragmentResultObserver(
    val fragment: Fragment,
    val index: Int
) : Observer<Any> {
    override fun onChanged(value: Any) {
        fragment.run {
            when (index) {
                0 ->
                    findNavController().navigate(R.id.action_galleryFragment_to_cameraFragment, Bundle(), null)

                1 -> {
                    // These casts smart-cast the fragment and the event for the rest of the
                    // branch; a wrong pairing throws ClassCastException.
                    this as GifFrameSelectFragment
                    value as GifFrameSelectViewModel.UiEvent
                    if (value == GifFrameSelectViewModel.UiEvent.Confirm) {
                        // If no GIF drawable is loaded, Confirm does nothing and the activity
                        // stays open.
                        gifDrawable?.let { gifDrawable ->
                            val gifFrameImageFile: File? = run {
                                val frame = gifDrawable.currentFrame
                                // The frame is copied into a separate bitmap with the same config
                                // and mutability, and its alpha flag is set again explicitly.
                                val bitmap = frame.copy(frame.config, frame.isMutable)
                                    .apply { setHasAlpha(frame.hasAlpha()) }
                                val directory = File(requireContext().cacheDir, "images")
                                if (!directory.exists()) {
                                    // The mkdir result is not checked; if the directory is still
                                    // missing, opening the stream throws FileNotFoundException and
                                    // the result becomes null.
                                    directory.mkdir()
                                }
                                val timeStamp: String =
                                    SimpleDateFormat(
                                        "yyyyMMdd_HHmmss",
                                        Locale.getDefault()
                                    ).format(Date())
                                // The name carries a timestamp to the second, so a save within the
                                // same second as an earlier one writes to the same file name.
                                val imageFile = File(directory, "gif_frame_image-$timeStamp.png")

                                try {
                                    // use closes the stream even when compress throws; the quality
                                    // value 100 has no effect for lossless PNG.
                                    FileOutputStream(imageFile).use { out ->
                                        bitmap.compress(
                                            Bitmap.CompressFormat.PNG,
                                            100,
                                            out
                                        )
                                    }
                                    imageFile
                                } catch (fileNotFoundException: FileNotFoundException) {
                                    // Any of these failures gives null, which becomes a cancelled result.
                                    null
                                } catch (ioException: IOException) {
                                    null
                                } catch (securityException: SecurityException) {
                                    null
                                }
                            }

                            requireActivity().run {
                                if (gifFrameImageFile == null) {
                                    setResult(Activity.RESULT_CANCELED)
                                } else {
                                    val resultIntent = Intent()
                                        .putExtra("imageUrl", gifFrameImageFile.path)
                                    setResult(Activity.RESULT_OK, resultIntent)
                                }
                            }
                            // The activity finishes after either result, so a failed save still
                            // closes it, as cancelled.
                            requireActivity().finish()
                        }
                    } else if (value == GifFrameSelectViewModel.UiEvent.Dismiss) {
                        // Events other than Confirm and Dismiss are ignored.
                        findNavController().navigateUp()
                    }
                }

                else -> MainDialogFragment.l(this as MainDialogFragment, value)
            }
        }
    }
}
