/*
 * Checks the AI stylize request in a Robolectric sandbox against the local REST server, over the
 * data-layer Koin graph built with app.di7's appModule. Each test first signs in as a guest and
 * waits on the current user, then either runs the view model's StartProcessingJob or calls
 * ImageProcessingHandler.process directly. Every suspend call goes through call, which pumps the
 * main looper so work posted there can finish, and image rewrites the same cached PNG on each use.
 */
package ai.stylize

import app.di.DataLayerKoin

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import app.auth.AppRepository
import app.result2.Result2
import app.survey.ContextHolder
import com.google.firebase.FirebaseApp
import java.io.File
import javax.imageio.ImageIO
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import localserver.LocalRestServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.Koin
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import repository.awaitCurrentUser

/** The AI stylize request as app/di7 wires it, over the data layer and the local editor API. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ImageProcessingHandlerTest {
    private val context = RuntimeEnvironment.getApplication()
    private lateinit var koin: Koin

    @Before
    fun setUp() {
        LocalRestServer.start()
        koin = DataLayerKoin.start(context, app.di7.appModule)
    }

    @After
    fun tearDown() {
        DataLayerKoin.stop(context)
    }

    /**
     * Dispatchers.Unconfined runs the block on this thread up to its first suspension; the loop
     * then idles the main looper every 5 ms until the deferred completes or 20 s pass, and
     * getCompleted rethrows the block's exception or throws IllegalStateException if it is still
     * running.
     */
    private fun <T> call(block: suspend () -> T): T {
        val result = GlobalScope.async(Dispatchers.Unconfined) { block() }
        val deadline = System.currentTimeMillis() + 20_000
        while (!result.isCompleted && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        // getCompleted is experimental coroutines API and needs this opt-in.
        @Suppress("OPT_IN_USAGE")
        return result.getCompleted()
    }

    private fun image(): String {
        val file = File(context.cacheDir, "photo.png")
        // A 4x2 bitmap, so a correct result has the aspect ratio 4 / 2 = 2 and a width of 4.
        val bitmap = Bitmap.createBitmap(4, 2, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.rgb(200, 40, 40)) }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return "file://" + file.absolutePath
    }

    @Test
    fun signedInUserGetsTheStylizedImage() {
        assertTrue(call { koin.get<AppRepository>().signInAsGuest() } is Result2.Success)
        koin.get<AppRepository>().awaitCurrentUser()
        // The view model reads the photo's URI from the saved state under "arg-image-uri".
        val viewModel = AIStylizeViewModel(SavedStateHandle(mapOf("arg-image-uri" to image())))
        call { StartProcessingJob(viewModel, "anime").run() }
        val screen = viewModel.state.value.screen as ImageUiState.ImageResult
        assertEquals(2f, screen.imageRatio)
        val styled = java.net.URL(screen.images.single()).openStream().use { ImageIO.read(it) }
        assertEquals(4, styled.width)
    }

    @Test
    fun aRequestWithoutStyleIsRefused() {
        call { koin.get<AppRepository>().signInAsGuest() }
        koin.get<AppRepository>().awaitCurrentUser()
        // The style id is empty; any result other than Success passes, whatever kind of failure it
        // is.
        val result = call { koin.get<ImageProcessingHandler>().process(image(), "") }
        assertTrue(result !is Result2.Success)
    }

    @Test
    fun anUnreadableImageFails() {
        call { koin.get<AppRepository>().signInAsGuest() }
        koin.get<AppRepository>().awaitCurrentUser()
        // A missing file must end in Result2.Error specifically, not only in a non-success.
        val result = call { koin.get<ImageProcessingHandler>().process("file:///nowhere/missing.png", "anime") }
        assertTrue(result is Result2.Error)
    }
}
