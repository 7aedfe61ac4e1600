package app.profile

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.cancel
import app.auth.AppRepository
import app.auth.RemoteApi
import app.di.AppModuleHolder
import app.result2.Result2
import app.survey.ContextHolder
import app.user.User
import com.google.firebase.FirebaseApp
import java.util.Base64
import org.koin.android.ext.koin.androidContext
import org.koin.core.Koin
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.module.Module
import repository.awaitTrue
import repository.call

/** The data layer and the profile area's own modules, as App loads them (no overrides). */
fun startProfileKoin(context: Context, vararg extra: Module): Koin {
    FirebaseApp.getApps(context).forEach { it.delete() }
    FirebaseApp.initializeApp(context)
    ContextHolder.instance = ContextHolder(context)
    ContextHolder.initialized = true
    return startKoin {
        allowOverride(false)
        androidContext(context)
        modules(
            listOf(
                AppModuleHolder.appModule, app.di.modules.ServiceModules.appModule, app.di5.appModule,
                app.di2.AppModule.module, domain.DomainModule.appModule, di.modules2.StickerModules.module,
                app.di.feature.FeatureModule.module, di4.authModule,
            ) + extra
        )
    }.koin
}

/** View models made by a test; their coroutines end with it, as when their screen goes. */
private val testViewModels = mutableListOf<ViewModel>()

fun <T : ViewModel> T.tracked(): T = also { testViewModels += it }

fun stopProfileKoin(context: Context) {
    testViewModels.forEach { it.viewModelScope.cancel() }
    testViewModels.clear()
    stopKoin()
    ContextHolder.instance = null
    ContextHolder.initialized = false
    FirebaseApp.getApps(context).forEach { it.delete() }
}

/** An unsigned Google id token for a new account named [name], as One Tap hands it back. */
fun googleToken(name: String): String {
    val enc = Base64.getUrlEncoder().withoutPadding()
    val payload = """{"sub":"g-$name-${System.nanoTime()}","email":"$name@example.com","name":"$name"}"""
    return enc.encodeToString("""{"alg":"none"}""".toByteArray()) + "." + enc.encodeToString(payload.toByteArray()) + ".sig"
}

/** Google sign-in (an unsigned test token), then a username when given: a signed-up user. */
fun Koin.signUp(name: String, username: String? = name): User {
    val auth = get<AppRepository>()
    call { auth.signInAsGuest() }
    val user = (call { auth.login(googleToken(name)) } as Result2.Success).value
    if (username != null) check(call { get<RemoteApi>().saveUsername(username) } is Result2.Success)
    // The login state takes the stored profile on a refresh (as after onboarding).
    call { auth.fetchProfile() }
    awaitTrue("the signed-up user") { auth.observeLoginState().value?.let { it.id == user.id && it.profile.username == username } == true }
    return auth.observeLoginState().value!!
}
