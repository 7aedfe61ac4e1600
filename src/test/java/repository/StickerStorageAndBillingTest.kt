/*
 * Checks the sticker storage and payment repositories taken from the authKoin container, without
 * the app's own startup. The upload test writes two files into a fresh pack folder, submits the
 * pack, deletes the folder and then collects observeProgress to the end, expecting a final Success
 * and both files back unchanged. The other tests cover downloading a path that holds no archive,
 * an upload with TestConnection(false), and the payment calls, which answer with an empty
 * verification and a cancelled status.
 */
package repository

import app.auth.PaymentRepository
import app.auth.StickerUploadRepository
import app.billing.PurchaseRecord
import app.dorrotia.stickers.domain.data.entity.billing.Status
import app.dorrotia.typeutil.ComposeUpdateUtils
import app.result2.Result2
import app.upload.UploadResult
import java.io.FileNotFoundException
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.toList
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import qb.DownloadState
import storage.getStickerDirectory

// A plain Application hosts these: they need the data layer, not the app's start (Koin, SDKs).
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class StickerStorageAndBillingTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun uploadedPackArchiveDownloadsAndUnzipsIntoTheStickerDirectory() {
        val storage = authKoin(TestConnection(true)).get<StickerUploadRepository>()
        // nanoTime gives each run its own pack id, so files left by an earlier run cannot pass the
        // read-back checks.
        val packId = "pack-${System.nanoTime()}"
        // The parent folder is created first because writeText does not create missing folders;
        // sticker keeps the File so it can be read again after the restore.
        val sticker = getStickerDirectory(context, packId, "0.webp").apply { parentFile!!.mkdirs(); writeText("sticker") }
        getStickerDirectory(context, packId, "tray.png").writeText("tray")
        // A Failure here stops the test before the folder is deleted, so the later reads never run
        // against a pack that was not submitted.
        assertTrue(call { storage.submitPack(StickerUploadRepository.PackKey("user-1", packId)) } is UploadResult.Success)
        // With the pack folder gone, the reads below can only pass if the download wrote the files
        // back.
        ComposeUpdateUtils.packDir(context, packId).deleteRecursively()

        // toList collects until the flow completes, so this waits for observeProgress to end its
        // stream; states keeps every emission in order.
        val states = call { storage.observeProgress("user-1", packId).toList() }

        // The files are back where the content provider serves them: files/stickers/{pack}/{file}.
        assertTrue(states.map { (it as? DownloadState.Failed)?.e?.toString() ?: it.javaClass.simpleName }.toString(), states.last() is DownloadState.Success)
        assertEquals("sticker", sticker.readText())
        assertEquals("tray", getStickerDirectory(context, packId, "tray.png").readText())
    }

    @Test
    fun missingArchiveFailsAsFileNotFound() {
        val storage = authKoin().get<StickerUploadRepository>()

        // Only a success closes the download, so the first state past the progress is taken, as the
        // pack sync does.
        val last = call { storage.downloadPack(url = "sticker-packs/users/nobody/none/archive.zip", packId = "none").first { it !is DownloadState.Progress } }

        // A path under a user and pack that were never uploaded must end as Failed with a
        // FileNotFoundException.
        assertTrue(last is DownloadState.Failed && last.e is FileNotFoundException)
        // A failed download must leave no pack folder behind.
        assertFalse(ComposeUpdateUtils.packDir(context, "none").exists())
    }

    @Test
    fun packUploadWithoutConnectionFails() {
        // With the connection reported down, submitPack has to return Failure, not throw.
        val storage = authKoin(TestConnection(false)).get<StickerUploadRepository>()

        assertTrue(call { storage.submitPack(StickerUploadRepository.PackKey("user-1", "any")) } is UploadResult.Failure)
    }

    @Test
    fun purchasesAnswerUnpaid() {
        val payments = authKoin().get<PaymentRepository>()

        // Nothing is verified or restored, and a YooKassa payment comes back cancelled.
        val verified = call { payments.uploadPayments(listOf(PurchaseRecord("token-1", listOf("ad_remove"), "order-1"))) }
        // An empty map means none of the purchase tokens was verified.
        assertEquals(emptyMap<String, List<String>>(), (verified as Result2.Success).value)
        val payment = call { payments.updatePaymentStatus("coins_100", "card-token") }
        assertEquals(Status.CANCEL, (payment as Result2.Success).value.status)
        // The id from the cancelled payment is looked up again, so both calls must agree on
        // CANCEL.
        val details = call { payments.getPaymentDetails(payment.value.id) }
        assertEquals(Status.CANCEL, (details as Result2.Success).value.status)
    }
}
