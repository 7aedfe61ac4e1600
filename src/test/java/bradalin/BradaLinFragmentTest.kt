package bradalin

import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import androidx.appcompat.app.AppCompatActivity
import app.dorrotia.stickers.R
import app.survey.ContextHolder
import com.google.firebase.FirebaseApp
import com.google.firebase.firestore.FirebaseFirestore
import android.widget.TextView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import repository.awaitTrue

/**
 * Decorations: BradaLinFragment, with its Koin scope from createStickerModule, loads the packs from
 * the Firestore stand-in, each pack page lists its items, and a tap on a free item reaches the host;
 * a premium item asks first in RewardConfirmDialog.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class BradaLinFragmentTest {
    private val context = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        FirebaseApp.getApps(context).forEach { it.delete() }
        FirebaseApp.initializeApp(context)
        ContextHolder.instance = ContextHolder(context)
        ContextHolder.initialized = true
        startKoin {
            allowOverride(false)
            androidContext(context)
            modules(
                app.di.AppModuleHolder.appModule,
                app.di.modules.ServiceModules.appModule,
                app.di5.appModule,
                app.di2.AppModule.module,
                domain.DomainModule.appModule,
                app.di.modules2.createStickerModule,
                di.modules2.StickerModules.module,
                di.modules.appModule,
            )
        }
    }

    @After
    fun tearDown() {
        stopKoin()
        ContextHolder.instance = null
        ContextHolder.initialized = false
        FirebaseApp.getApps(context).forEach { it.delete() }
    }

    /** Shows the fragment in a plain host and taps the first item of its first pack page. */
    private fun openAndTapTheFirstItem(fragment: BradaLinFragment) {
        // A plain host: CreateStickerActivity's start step navigates on to screens not built yet.
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(R.style.Theme_Stickers)
        val activity = controller.setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()

        awaitTrue("the decoration packs") { fragment.binding.decorContentViewPager.adapter!!.itemCount == 1 }
        assertEquals(1, fragment.binding.categoriesTabLayout.tabCount)
        val list = { fragment.childFragmentManager.findFragmentByTag("f0")?.view as RecyclerView? }
        awaitTrue("the page's items") { (list()?.adapter?.itemCount ?: 0) == 1 }
        val item = list()!!.findViewHolderForAdapterPosition(0) ?: run {
            list()!!.measure(1000, 1000); list()!!.layout(0, 0, 1000, 1000)
            list()!!.findViewHolderForAdapterPosition(0)!!
        }
        item.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun decorPackPageListsItsItemsAndAFreeItemReachesTheHost() {
        val fragment = BradaLinFragment()
        val picked = mutableListOf<String>()
        fragment.onDecorClick = { picked += it }
        openAndTapTheFirstItem(fragment)
        assertEquals(1, picked.size)
        assertTrue(picked.single(), picked.single().endsWith("hearts.png"))
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aPremiumItemAsksInADialogThatShowsItsWholeMessage() {
        FirebaseFirestore.getInstance().document("decorations/deco-hearts")
            .update(mapOf("items" to listOf(mapOf("imagePath" to "decorations/hearts.png", "isPremium" to true))))
        openAndTapTheFirstItem(BradaLinFragment())
        val message = (ShadowDialog.getLatestDialog() as RewardConfirmDialog).findViewById<TextView>(R.id.messageTextView)
        // All its lines fit in the view: a window shrunk to the 120dp image cut it to "Unlock this".
        assertTrue(message.lineCount > 0 && message.height >= message.layout.height)
    }
}
