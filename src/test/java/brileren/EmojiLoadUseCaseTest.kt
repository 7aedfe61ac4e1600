package brileren

import analytics.AnalyticsService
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

/** J15 emoji: the list the emoji screen shows, and a pick. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class EmojiLoadUseCaseTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun emojiListLoadsAndAPickIsTrackedThenSent() {
        val emojis = call { EmojiLoadUseCase(context).invoke() }
        assertTrue(emojis.size > 100)
        assertEquals(String(Character.toChars(0x1f604)), emojis.first())
        assertEquals(emojis.size, emojis.toSet().size)

        val tracked = mutableListOf<String>()
        val analytics = fake<AnalyticsService> { name, _ -> tracked += name; null }
        val vm = BrileRenViewModel(EmojiLoadUseCase(context), analytics)
        awaitTrue("emojis shown") { vm.emojisLiveData.value != null }
        assertEquals(emojis, vm.emojisLiveData.value)

        vm.emojiClicked("1f60d")
        assertEquals(listOf("trackEmojiClicked"), tracked)
        assertEquals("1f60d", (vm.emojiEvent.value as BrileRenViewModel.BrileRenEvent.EmojiSelected).emojiCode)
    }
}
