/*
 * Tests the emoji list. The fragment resolves its use case and view model from its own Koin scope,
 * fills its adapter, and passes a tapped emoji to onEmojiSelected. The use case on its own returns
 * more than a hundred distinct emojis. The view model reports a click to analytics before it emits
 * the click as an EmojiSelected event.
 */
package brileren

import analytics.AnalyticsService
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import repository.awaitTrue
import repository.call
import repository.fake

/** Emoji: the list the emoji screen shows, and a pick. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class EmojiLoadUseCaseTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun emojiScreenShowsTheListInItsKoinScopeAndHandsAPickBack() {
        val analytics = fake<AnalyticsService> { _, _ -> null }
        org.koin.core.context.startKoin {
            androidContext(context)
            modules(org.koin.dsl.module {
                single { analytics }
                // In the fragment's scope, each lookup gets a new EmojiLoadUseCase built on the
                // Context from androidContext, and the view model gets that use case plus the
                // analytics single.
                scope<BrileRenFragment> {
                    factory { EmojiLoadUseCase(get()) }
                    viewModel { BrileRenViewModel(get(), get()) }
                }
            })
        }
        // stopKoin runs in finally because a second startKoin in the same process fails while the
        // first is still running.
        try {
            val activity = org.robolectric.Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity::class.java).setup().get()
            val fragment = BrileRenFragment()
            var picked: String? = null
            fragment.onEmojiSelected = { picked = it }
            activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
            awaitTrue("emojis shown") { fragment.adapter.itemCount > 100 }
            val list = fragment.requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(app.dorrotia.stickers.R.id.recyclerView)
            // Rows get view holders only after a layout pass, so the list is measured and laid out
            // at 1080 by 1920 before position 1 is looked up.
            list.measure(1080, 1920); list.layout(0, 0, 1080, 1920)
            list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
            // The click's effects may be posted to the main looper, so idling runs them before
            // picked is read.
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle()
            assertEquals(fragment.adapter.emojis[1], picked)
        } finally {
            org.koin.core.context.stopKoin()
        }
    }

    @Test
    fun emojiListLoadsAndAPickIsTrackedThenSent() {
        val emojis = call { EmojiLoadUseCase(context).invoke() }
        assertTrue(emojis.size > 100)
        // Character.toChars gives two chars for a code point above 0xFFFF, so the first entry is
        // compared as that surrogate pair.
        assertEquals(String(Character.toChars(0x1f604)), emojis.first())
        assertEquals(emojis.size, emojis.toSet().size)

        val tracked = mutableListOf<String>()
        val analytics = fake<AnalyticsService> { name, _ -> tracked += name; null }
        val vm = BrileRenViewModel(EmojiLoadUseCase(context), analytics)
        awaitTrue("emojis shown") { vm.emojisLiveData.value != null }
        assertEquals(emojis, vm.emojisLiveData.value)

        vm.emojiClicked("1f60d")
        // The fake records each method name it is called with, so this shows exactly one analytics
        // call was made.
        assertEquals(listOf("trackEmojiClicked"), tracked)
        assertEquals("1f60d", (vm.emojiEvent.value as BrileRenViewModel.BrileRenEvent.EmojiSelected).emojiCode)
    }
}
