package app.dorrotia.stickers.sticker_pack.ui.screen.pack_detail

import android.content.Intent
import android.os.Looper
import app.di.AppModuleHolder
import app.survey.ContextHolder
import com.google.firebase.FirebaseApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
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
import repository.awaitTrue

/**
 * J6: a public pack of the sample data opened in PackDetailActivity, its view model from the
 * activity's Koin scope (PackDetailModule, scope<PackDetailActivity>) with allowOverride(false).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PackDetailActivityTest {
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
                AppModuleHolder.appModule, app.di.modules.ServiceModules.appModule, app.di5.appModule,
                app.di2.AppModule.module, domain.DomainModule.appModule,
                di.modules.appModule, di.modules2.StickerModules.module, app.di.features.module,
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

    @Test
    fun opensAPublicPackThroughItsKoinScope() {
        val source = InputSource.PackIdSource("pack-cats", 2, "Funny Cats")
        val activity = Robolectric.buildActivity(
            PackDetailActivity::class.java,
            Intent(context, PackDetailActivity::class.java).putExtra("source", source),
        ).setup().get()
        awaitTrue("pack shown") { activity.binding.toolbar.title == "Funny Cats" }
        val vm = activity.viewModel
        assertEquals(3, vm.state.value!!.stickers.size)
        assertEquals(context.getString(app.dorrotia.stickers.R.string.screen_pack_details_label_n_stickers, "3"), activity.binding.toolbar.subtitle)
        assertSame(vm, activity.viewModel)
        shadowOf(Looper.getMainLooper()).idle()
    }
}
