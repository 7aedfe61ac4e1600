/*
 * Checks AutoEraseDialog against a Segmentation built from one grayscale mask and coloured labels.
 * Each mask byte is the label index of one pixel of a 20x10 image. showDialog opens the dialog
 * over a white bitmap in a Robolectric activity and waits until the adapter lists labels. The
 * tests then check which labels are listed, the preview's alpha per pixel, and what the callback
 * receives.
 */
package app.cropping

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.dorrotia.stickers.R
import java.nio.ByteBuffer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.tensorflow.lite.DataType
import org.tensorflow.lite.support.image.ColorSpaceType
import org.tensorflow.lite.support.image.ImageProperties
import org.tensorflow.lite.support.image.TensorImage
import org.tensorflow.lite.task.gms.vision.segmenter.ColoredLabel
import org.tensorflow.lite.task.gms.vision.segmenter.Segmentation

/** Auto-erase: the dialog lists the labels that cover more than 5% and cuts the image to the checked ones. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AutoEraseDialogTest {

    /**
     * Runs main-looper tasks and sleeps 5 ms per pass, giving up silently after 5 s. A timeout
     * only shows as the caller's next assertion failing.
     */
    private fun idleUntil(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 5_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
    }

    /** Shows the dialog over a white 20x10 image whose mask holds label indexes; the labels get distinct colours. */
    private fun showDialog(mask: ByteArray, names: List<String>, results: MutableList<AutoEraseDialog.AutoEraseResult>): AutoEraseDialog {
        // UINT8 grayscale gives one byte per pixel in row-major order: 200 bytes for 20x10, where
        // pixel (x, y) is byte y*20+x.
        val image = TensorImage(DataType.UINT8).apply {
            load(ByteBuffer.wrap(mask), ImageProperties.builder().setWidth(20).setHeight(10).setColorSpaceType(ColorSpaceType.GRAYSCALE).build())
        }
        // Labels take their colour by index, so this helper supports at most four label names.
        val colors = listOf(Color.BLACK, Color.RED, Color.GREEN, Color.BLUE)
        val labels = names.mapIndexed { i, name -> ColoredLabel(name, colors[i]) }
        val source = Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.WHITE) }
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // The callback appends every result, so a test can check both the kind and the count of
        // deliveries.
        val dialog = AutoEraseDialog(activity, activity.lifecycleScope, source, Segmentation(listOf(image), labels)) { results += it }
        dialog.show()
        // The adapter fills asynchronously, so the dialog is returned only once items exist.
        idleUntil { dialog.adapter.items.isNotEmpty() }
        return dialog
    }

    @Test
    fun listsLabelsAndAppliesTheCheckedOnesAsMask() {
        // 20x10 mask: 10 background pixels, 150 person, 30 cat (15%), 10 dog (exactly 5%, dropped).
        val mask = ByteArray(200) { i -> when { i < 10 -> 0; i < 160 -> 1; i < 190 -> 2; else -> 3 } }
        val results = mutableListOf<AutoEraseDialog.AutoEraseResult>()
        val dialog = showDialog(mask, listOf("background", "person", "cat", "dog"), results)

        // Background holds 10 of 200 pixels, exactly 5%, so it fails the "more than 5%" rule just
        // as dog does.
        assertEquals(listOf("person", "cat"), dialog.adapter.items.map { it.id })
        assertTrue(dialog.adapter.items.all { it.isChecked })
        fun preview() = (dialog.findViewById<ImageView>(R.id.contentImageView).drawable as BitmapDrawable).bitmap
        // Pixel (0,0) is byte 0, which is background. Pixel (5,3) is byte 65, which is person.
        // Pixel (12,8) is byte 172, which lies in the cat range 160..189.
        assertEquals(0, Color.alpha(preview().getPixel(0, 0)))      // background cut away
        assertEquals(255, Color.alpha(preview().getPixel(5, 3)))    // person kept
        assertEquals(255, Color.alpha(preview().getPixel(12, 8)))   // cat kept

        // Tapping the cat label unchecks it and cuts the cat away too.
        val list = dialog.findViewById<RecyclerView>(R.id.labelsRecyclerView)
        // Without a measure and layout, the RecyclerView binds no view holders and the lookup
        // below returns null. Position 1 is cat, since the items are [person, cat].
        list.measure(0, 0); list.layout(0, 0, 600, 100)
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        idleUntil { !dialog.adapter.items[1].isChecked }
        // Cat pixel (12,8) is now transparent while person pixel (5,3) stays opaque.
        assertEquals(0, Color.alpha(preview().getPixel(12, 8)))
        assertEquals(255, Color.alpha(preview().getPixel(5, 3)))

        // Cancelling delivers exactly one Dismissed result and nothing else.
        dialog.findViewById<android.view.View>(R.id.cancelTextView).performClick()
        assertEquals(listOf<AutoEraseDialog.AutoEraseResult>(AutoEraseDialog.AutoEraseResult.Dismissed), results)
    }

    @Test
    fun okDeliversTheCheckedLabels() {
        // 20x10 mask: 10 background pixels, 150 person, 40 cat.
        val mask = ByteArray(200) { i -> when { i < 10 -> 0; i < 160 -> 1; else -> 2 } }
        val results = mutableListOf<AutoEraseDialog.AutoEraseResult>()
        val dialog = showDialog(mask, listOf("background", "person", "cat"), results)

        dialog.findViewById<android.view.View>(R.id.okTextView).performClick()
        // single() fails on zero or several results, so OK must deliver exactly one Confirmed.
        val confirmed = results.single() as AutoEraseDialog.AutoEraseResult.Confirmed
        assertEquals(setOf("person", "cat"), confirmed.selectedLabels)
    }
}
