package app.mainscreen

import android.app.Application
import app.model2.QueryParams
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * ReferrersCollector's rule through MainViewModel: a referrer whose sticker_pack_link is a public
 * pack link sends PackSelected, a user-pack link UserPackSelected. Build MainViewModel as
 * app/di2/ScopedRepositoryFactory does (through the Koin modules once they load), with a
 * ReferralsService whose referrers() emits the QueryParams below.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MainViewModelReferrerTest {

    private fun viewModelWithReferrer(params: Map<String, String>): MainViewModel =
        TODO("after the merge: resolve MainViewModel from the MainActivity scope with a ReferralsService emitting QueryParams(params)")

    @Test
    fun packLinkSendsPackSelected() = runBlocking {
        val vm = viewModelWithReferrer(mapOf("sticker_pack_link" to "https://x.app/stickers/ab-1"))
        assertEquals(UiAction.PackSelected("ab-1"), vm.actions.filterIsInstance<UiAction.PackSelected>().first())
    }

    @Test
    fun userPackLinkSendsUserPackSelected() = runBlocking {
        val vm = viewModelWithReferrer(mapOf("sticker_pack_link" to "https://x.app/user/u1/stickers/p2"))
        assertEquals(UiAction.UserPackSelected("u1", "p2"), vm.actions.filterIsInstance<UiAction.UserPackSelected>().first())
    }
}
