package app.profile

import android.content.Intent
import android.view.View
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import app.StartAppTest
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStore
import androidx.navigation.NavControllerViewModel
import app.auth.AppRepository
import app.auth.signup.SignUpViewModel
import app.signup.ui.SignUpFragment
import app.user.isSignedIn
import org.robolectric.shadows.ShadowDialog
import app.di2.ShellKoin
import app.dorrotia.stickers.R
import app.dorrotia.stickers.app.ui.screen.main.MainActivity
import app.dorrotia.stickers.app.ui.screen.splash.SplashActivity
import app.dorrotia.stickers.create_pack.ui.screen.root.CreatePackActivity
import app.feed.ui.ComposeScreen.idleUntil
import app.feed.ui.ComposeScreen.nodes
import app.feed.ui.ComposeScreen.tap
import app.feed.ui.ComposeScreen.texts
import app.dorrotia.stickers.auth.ui.screen.root.RootActivity
import repository.call
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.auth.FirebaseAuth
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The profile jobs from the start: the App as the manifest starts it, the splash, then MainActivity. */
@RunWith(StartAppTest.DeviceStart::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class ProfileStartTest {
    private val app = RuntimeEnvironment.getApplication()
    private val koin get() = GlobalContext.get()
    private val defaultHandler = Thread.getDefaultUncaughtExceptionHandler()

    @Before
    fun setUp() {
        // Crashlytics ends the JVM on an uncaught exception (Firebase Sessions throws on its own thread here).
        Thread.setDefaultUncaughtExceptionHandler { _, e -> System.err.println("uncaught: $e") }
    }

    @After
    fun tearDown() {
        // App started Koin and Firebase for this test; the next test's App starts them again. The Auth
        // stand-in lives as long as the JVM: the next test starts, as a new device, with nobody signed in.
        FirebaseAuth.getInstance().signOut()
        ShellKoin.stop(app)
        Thread.setDefaultUncaughtExceptionHandler(defaultHandler)
    }

    private fun openMain(): MainActivity {
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val splash = Robolectric.buildActivity(SplashActivity::class.java, launch).setup().get()
        idleUntil(splash.window.decorView) { shadowOf(splash).peekNextStartedActivity() != null }
        return Robolectric.buildActivity(MainActivity::class.java, shadowOf(splash).nextStartedActivity).setup().visible().get()
    }

    private fun typeInto(root: View, text: String) {
        val field = nodes(root).first { it.config.getOrNull(SemanticsActions.SetText) != null }
        field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
    }

    @Test
    fun myStickersTabShowsTheSignedUpUserAndThePackTheyMade() {
        koin.signUp("mira_packs")
        val create = Robolectric.buildActivity(
            CreatePackActivity::class.java, Intent(app, CreatePackActivity::class.java).putExtra("arg-animated", false),
        ).setup().visible().get()
        val form = create.window.decorView
        val label = app.getString(R.string.screen_create_pack_label_create)
        assertTrue(idleUntil(form) { label in texts(form) })
        typeInto(form, "Mira's dogs")
        idleUntil(form) { "Mira's dogs" in texts(form) }
        tap(form, label)
        assertTrue(idleUntil(form) { create.isFinishing || shadowOf(create).peekNextStartedActivity() != null })

        val main = openMain()
        val root = main.window.decorView
        main.findViewById<BottomNavigationView>(R.id.mainNavigationView).selectedItemId = R.id.action_my_stickers
        assertTrue(texts(root).toString(), idleUntil(root) { texts(root).let { "mira_packs" in it && "Mira's dogs" in it } })
        // The header's stats: one pack, no followers yet.
        assertTrue(texts(root).toString(), idleUntil(root) {
            count(root, R.string.screen_my_user_label_packs) == "1" && count(root, R.string.screen_my_user_label_followers) == "0"
        })
        // Edit profile opens the editor over the page, on its own background: nothing of the header shows through.
        tap(root, app.getString(R.string.screen_edit_profile_title))
        val save = app.getString(R.string.screen_edit_profile_button_save)
        assertTrue(idleUntil(root) { save in texts(root) })
        val editor = main.supportFragmentManager.fragments.first { it is ProfileEditFragment }.requireView()
        val shot = android.graphics.Bitmap.createBitmap(editor.width, editor.height, android.graphics.Bitmap.Config.ARGB_8888)
        editor.draw(android.graphics.Canvas(shot))
        assertEquals(255, android.graphics.Color.alpha(shot.getPixel(2, editor.height - 2)))
    }

    /** The count ProfileStats shows under [label] ("Followers", "Following", "Packs"). */
    private fun count(root: View, label: Int): String? = texts(root).let { t -> t.getOrNull(t.indexOf(app.getString(label)) + 1) }

    /** Taps the creator "anna" in the Explore feed's suggested creators: her profile opens. */
    private fun openAnnasProfileFromTheFeed(main: MainActivity = openMain()): ProfileActivity {
        val root = main.window.decorView
        assertTrue(texts(root).toString(), (1..3).any { idleUntil(root) { "anna" in texts(root) } })
        // The sign-up offered on this first open was started already.
        shadowOf(main).clearNextStartedActivities()
        tap(root, "anna")
        assertTrue(idleUntil(root) { shadowOf(main).peekNextStartedActivity() != null })
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(ProfileActivity::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(ProfileActivity::class.java, intent).setup().visible().get()
    }

    @Test
    fun followersAndFollowingListsOpenFromTheProfiles() {
        koin.signUp("mira_lists")
        val profile = openAnnasProfileFromTheFeed()
        val root = profile.window.decorView
        val follow = app.getString(R.string.screen_user_button_follow)
        assertTrue(idleUntil(root) { follow in texts(root) && count(root, R.string.screen_my_user_label_followers) != "0" })
        // Her public packs from the sample data.
        assertTrue(texts(root).toString(), idleUntil(root) { texts(root).containsAll(listOf("Funny Cats", "Happy Dogs")) })
        val before = count(root, R.string.screen_my_user_label_followers)!!.toInt()
        tap(root, follow)
        val following = app.getString(R.string.screen_user_button_following)
        assertTrue(idleUntil(root) { following in texts(root) && count(root, R.string.screen_my_user_label_followers) == "${before + 1}" })

        // Her followers: boris and me, over the profile.
        tap(root, app.getString(R.string.screen_my_user_label_followers))
        val title = app.getString(R.string.screen_followers_title)
        assertTrue(texts(root).toString(), idleUntil(root) { texts(root).let { title in it && "boris" in it && "mira_lists" in it } })

        // My following list, from the stats of my own page.
        val main = openMain()
        val mainRoot = main.window.decorView
        main.findViewById<BottomNavigationView>(R.id.mainNavigationView).selectedItemId = R.id.action_my_stickers
        assertTrue(idleUntil(mainRoot) { count(mainRoot, R.string.screen_my_user_label_following) == "1" })
        tap(mainRoot, app.getString(R.string.screen_my_user_label_following))
        val followingTitle = app.getString(R.string.screen_following_title)
        assertTrue(texts(mainRoot).toString(), idleUntil(mainRoot) { texts(mainRoot).let { followingTitle in it && "anna" in it } })

        // Unfollow through the sheet on her profile (back from her followers list).
        profile.onBackPressedDispatcher.onBackPressed()
        tap(root, following)
        val unfollow = app.getString(R.string.screen_user_button_unfollow)
        assertTrue(idleUntil(root) { unfollow in texts(root) })
        tap(root, unfollow)
        assertTrue(idleUntil(root) { count(root, R.string.screen_my_user_label_followers) == "$before" })
        assertTrue(idleUntil(root) { koin.get<AppRepository>().observeLoginState().value?.profile?.following?.isEmpty() == true })
    }

    @Test
    fun guestFollowOnAProfileAsksForSignUp() {
        val profile = openAnnasProfileFromTheFeed()
        val root = profile.window.decorView
        val follow = app.getString(R.string.screen_user_button_follow)
        assertTrue(idleUntil(root) { follow in texts(root) })
        tap(root, follow)
        val message = app.getString(R.string.modal_sign_up_message_follow)
        assertTrue(idleUntil(root) { ShadowDialog.getShownDialogs().any { it.isShowing && message in texts(it.window!!.decorView) } })
    }

    /** The view models kept under [store], with those of the Navigation back-stack entries a NavHost keeps there. */
    private fun viewModels(store: ViewModelStore): List<ViewModel> = store.keys().mapNotNull { store[it] }.flatMap { vm ->
        val entries = (vm as? NavControllerViewModel)?.let {
            NavControllerViewModel::class.java.getDeclaredField("viewModelStores").apply { isAccessible = true }.get(it) as Map<*, *>
        }
        listOf(vm) + entries.orEmpty().values.filterIsInstance<ViewModelStore>().flatMap(::viewModels)
    }

    @Test
    fun guestFollowAsksForSignUpAndGoogleSignUpReturnsSignedInWithTheChosenUsername() {
        val main = openMain()
        val root = main.window.decorView
        val follow = app.getString(R.string.screen_user_button_follow)
        assertTrue(texts(root).toString(), (1..3).any { idleUntil(root) { "anna" in texts(root) && follow in texts(root) } })
        tap(root, follow)
        // The sign-up modal over the feed: its dialog window says why.
        val message = app.getString(R.string.modal_sign_up_message_follow)
        assertTrue(idleUntil(root) { ShadowDialog.getShownDialogs().any { it.isShowing && message in texts(it.window!!.decorView) } })
        val modal = main.supportFragmentManager.fragments.filterIsInstance<SignUpFragment>().single()
        // One Tap needs Play services: the Google id token it hands back goes to the modal's view model.
        viewModels(modal.viewModelStore).filterIsInstance<SignUpViewModel>().single().onGoogleAuthSuccess(googleToken("tom"))
        // A new Google account has no username: the onboarding's username step takes the modal's place.
        val screen = modal.requireView()
        assertTrue(texts(screen).toString(), idleUntil(root) { app.getString(R.string.screen_username_input_subtitle) in texts(screen) })
        typeInto(screen, "tom_s")
        val next = app.getString(R.string.screen_username_input_button_next)
        val skip = app.getString(R.string.screen_auth_button_skip)
        assertTrue(idleUntil(root) { runCatching { tap(screen, next) }; skip in texts(screen) })
        tap(screen, skip)
        // Back on the feed, signed in with the chosen name.
        assertTrue(idleUntil(root) { main.supportFragmentManager.fragments.none { it is SignUpFragment } })
        assertTrue(idleUntil(root) { koin.get<AppRepository>().observeLoginState().value?.profile?.username == "tom_s" })
        assertTrue(koin.get<AppRepository>().observeLoginState().value!!.isSignedIn)
    }

    @Test
    fun firstOpenOffersSignUpAndGoogleSignUpEndsWithTheChosenUsername() {
        val main = openMain()
        val signUp = shadowOf(main).nextStartedActivity
        assertEquals(RootActivity::class.java.name, signUp.component!!.className)
        // One Tap needs Play services: the token it would hand back goes to the Auth stand-in as the
        // screen's view model sends it (AppRepository.login), leaving a Google user without a username.
        val me = koin.signUp("nina", username = null)
        val screen = Robolectric.buildActivity(RootActivity::class.java, signUp).setup().visible().get()
        val root = screen.window.decorView
        assertTrue(idleUntil(root) { app.getString(R.string.screen_username_input_subtitle) in texts(root) })
        // The validator refuses a taken name and a malformed one.
        for ((name, error) in listOf("boris" to R.string.input_username_error_taken, "_nina" to R.string.input_username_error_invalid)) {
            typeInto(root, name)
            assertTrue("$name: ${texts(root)}", idleUntil(root) { app.getString(error) in texts(root) })
        }
        typeInto(root, "nina_s")
        val next = app.getString(R.string.screen_username_input_button_next)
        // Next is enabled once the check found the name free; then the name is claimed.
        assertTrue(idleUntil(root) {
            runCatching { tap(root, next) }
            call { koin.get<app.auth.RemoteApi>().getProfile(me.id) }.let { it is app.result2.Result2.Success && it.value.username == "nina_s" }
        })
    }
}
