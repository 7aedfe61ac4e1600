/*
 * Checks the Intent that VideoPickerFragment.PickMediaContract builds for the system photo picker:
 * a video request asks for videos and GIFs, and an image-only request is refused with an
 * exception.
 */
package app.dorrotia.stickers.create_sticker.ui.screen.video_picker

import android.content.Intent
import android.provider.MediaStore
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class VideoPickerFragmentTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun systemPickerIsAskedForVideosAndGifsOnly() {
        // createIntent is called directly and nothing is launched, so only the Intent's fields are
        // checked.
        val intent = VideoPickerFragment.PickMediaContract()
            .createIntent(context, PickVisualMediaRequest(PickVisualMedia.SingleMimeType("video/*")))

        // SDK 35 has the platform photo picker.
        assertEquals(MediaStore.ACTION_PICK_IMAGES, intent.action)
        assertEquals("video/*", intent.type)
        assertArrayEquals(arrayOf("video/*", "image/gif"), intent.getStringArrayExtra(Intent.EXTRA_MIME_TYPES))
    }

    /**
     * The contract's when over the request type has no branch for ImageOnly, so Kotlin throws
     * NoWhenBranchMatchedException.
     */
    @Test(expected = NoWhenBranchMatchedException::class)
    fun imageOnlyRequestIsRejected() {
        VideoPickerFragment.PickMediaContract()
            .createIntent(context, PickVisualMediaRequest(PickVisualMedia.ImageOnly))
    }
}
