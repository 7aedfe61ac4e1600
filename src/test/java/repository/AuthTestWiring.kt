package repository

import android.content.Context
import android.os.Looper
import analytics.AnalyticsService
import analytics.CrashlyticsService
import app.auth.AppRepository
import app.auth.PaymentRepository
import app.auth.RemoteApi
import app.auth.StickerUploadRepository
import app.config3.AppConfig
import app.config3.RemoteConfig
import app.config3.RemoteConfigData
import app.di.ContentRepositoryFactory
import app.di.ContextConfigFactory
import app.di.ContextServiceFactory
import app.di.EditorRepositoryFactory
import app.di.LazyDependencyFactory
import app.di.PageCacheFactory
import app.flow.contract.ActiveContract
import app.flow.contract.PreferenceStore
import app.stickers.api.BackgroundRemovalApi
import app.stickers.api.FeedApi
import app.stickers.api.StickersFirebaseApiService
import com.google.firebase.auth.FirebaseAuth
import java.lang.reflect.Proxy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import locale.LocaleProvider
import mapping.sticker.StickerMapper
import org.koin.core.Koin
import org.koin.dsl.koinApplication
import org.koin.dsl.module
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** An interface answered by name (null for anything not named). */
inline fun <reified T> fake(crossinline answer: (String, Array<out Any?>?) -> Any?): T =
    Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, args -> answer(m.name, args) } as T

/** The connection the repositories see; offline at first so nothing signs in on its own. */
class TestConnection(online: Boolean) : ActiveContract {
    val state = MutableStateFlow(online)
    override fun observeActive(): Flow<Boolean> = state
    override fun isActive(): Boolean = state.value
}

/**
 * The repositories built by the app's own factories (as AppModuleDefinition binds them), over the
 * Firebase stand-ins; only config, preferences, analytics and the REST interfaces are fakes.
 */
fun authKoin(connection: ActiveContract = TestConnection(false)): Koin = koinApplication {
    modules(module {
        val remoteConfig = fake<RemoteConfig> { name, _ -> if (name == "getDataVersion") 1 else null }
        single<Context> { RuntimeEnvironment.getApplication() }
        single<RemoteConfig> { remoteConfig }
        single { AppConfig(1, RemoteConfigData(), remoteConfig) }
        single<PreferenceStore> { fake { name, args -> if (name == "getInt") args!![0] else null } }
        single<LocaleProvider> {
            object : LocaleProvider {
                override fun getLocale() = "en"
                override fun getLanguageTag() = "en-US"
            }
        }
        single<FeedApi> { fake { _, _ -> null } }
        single<BackgroundRemovalApi> { fake { _, _ -> null } }
        single<AnalyticsService> { fake { _, _ -> null } }
        single<CrashlyticsService> { fake { _, _ -> null } }
        single<ActiveContract> { connection }
        single<StickersFirebaseApiService>(definition = PageCacheFactory)
        single<StickerMapper>(definition = ContextConfigFactory)
        single<RemoteApi>(definition = EditorRepositoryFactory)
        single<PaymentRepository>(definition = ContentRepositoryFactory)
        single<StickerUploadRepository>(definition = ContextServiceFactory)
        single<AppRepository>(definition = LazyDependencyFactory)
    })
}.koin

/** Task listeners and auth listeners run on the main looper, so it is idled until the call completes. */
fun <T> call(block: suspend () -> T): T {
    val result = GlobalScope.async(Dispatchers.Unconfined) { block() }
    repeat(2000) { if (!result.isCompleted) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(5) } }
    @Suppress("OPT_IN_USAGE")
    return result.getCompleted()
}

/** Idles the main looper until the condition holds (state is updated from background collectors). */
fun awaitTrue(what: String, condition: () -> Boolean) {
    repeat(400) {
        if (condition()) return
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(5)
    }
    throw AssertionError("Timed out waiting for $what")
}

/**
 * Waits until the login state holds Firebase's current user: sign-in, Google login and sign-out return
 * before the collectors on GlobalScope have put that user into the repository's state.
 */
fun AppRepository.awaitCurrentUser() = awaitTrue("the signed-in user in the login state") {
    val current = FirebaseAuth.getInstance().currentUser
    val user = observeLoginState().value
    current != null && user != null && user.id == current.uid && user.email == current.email?.takeIf { it.isNotEmpty() }
}
