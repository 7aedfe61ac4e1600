/*
 * Drives MainActivity under Robolectric with ShellKoin's modules. One test clicks the add button
 * and looks for the create-sticker sheet among the activity's fragments. The other sends a mode
 * change straight to the view model and reads the activity start that Robolectric records. Each
 * test builds its own activity and idles the main looper after each action, so posted work and
 * fragment transactions have run before the assertions.
 */
package app.mainscreen

import android.app.Application
import android.os.Looper
import app.dorrotia.stickers.app.ui.screen.main.MainActivity
import app.dorrotia.stickers.app.ui.screen.main.ShellKoin
import org.junit.After
import org.junit.Before
import app.dorrotia.stickers.create_sticker.ui.screen.root.CreateStickerActivity
import app.mediapicker.CreateStickerBottomSheetFragment
import app.model.StickerSource
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The create button of the main screen opens the create-sticker sheet, and a choice starts the creator. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MainScreenCreateStickerTest {

    /**
     * Koin runs before any activity is built, and stopping it after each test lets the next test
     * start it again.
     */
    @Before
    fun setUp() { ShellKoin.start() }

    @After
    fun tearDown() = ShellKoin.stop()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun fabOpensTheCreateStickerSheet() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.binding.addFab.performClick()
        idle()
        assertTrue(activity.supportFragmentManager.fragments.any { it is CreateStickerBottomSheetFragment<*> })
    }

    @Test
    fun modeChangedWithoutAdOpensTheCreatorForResult() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle() // the AdUnits load has reported no ad (AdMob stand-in / AppLovin without network)
        activity.viewModel.sendAction(UiAction.ModeChanged(2)) // STATIC_GIF
        idle()
        // Takes the start recorded by the shadow activity; with none it is null and the next line
        // fails.
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(9, started.requestCode)
        assertEquals(CreateStickerActivity::class.java.name, started.intent.component!!.className)
        assertEquals(StickerSource.Gif, started.intent.getSerializableExtra("source"))
    }
}
