/*
 * Robolectric tests that drive PackDetailActivity for the sample pack "pack-cats" through the real
 * Koin graph, which setUp starts and tearDown stops for each test. Most tests open the screen with
 * openFromFeed, which builds the same intent the feed uses and waits until the view model has a
 * state. They then click views or menu items and check the started intents, toasts, fragments, the
 * Firestore like count or the app's sticker content provider. installWhatsApp and WhitelistCheck
 * register a WhatsApp package on the shadow package manager, and addToWhatsApp waits for the
 * pack's WhatsApp status before it clicks through the add menu. Tests that change
 * RemoteConfigRepository.defaults put the key back in a finally block, so later tests start from
 * the same defaults.
 */
package app.dorrotia.stickers.sticker_pack.ui.screen.pack_detail

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.ProviderInfo
import android.database.MatrixCursor
import android.net.Uri
import android.os.Looper
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import repository.awaitTrue
import repository.call
import androidx.lifecycle.viewModelScope
import app.auth.AppRepository
import app.dorrotia.stickers.R
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.StubBackend
import java.util.Base64
import kotlinx.coroutines.launch
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.koin.core.context.GlobalContext
import org.robolectric.shadows.ShadowToast
import startup.AppStartup
import repository.awaitCurrentUser

/**
 * A public pack of the sample data opened in PackDetailActivity, its view model from the
 * activity's Koin scope (PackDetailModule, scope<PackDetailActivity>), Koin as App starts it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PackDetailActivityTest {
    /**
     * The Robolectric application, used here for intents, string resources, the package manager
     * and the content resolver.
     */
    private val context = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // Each test gets a freshly started Koin graph, and tearDown stops it, so no singletons are
        // shared between tests.
        app.dorrotia.stickers.app.ui.screen.main.ShellKoin.start(guest = false)
    }

    @After
    fun tearDown() = app.dorrotia.stickers.app.ui.screen.main.ShellKoin.stop()

    @Test
    fun opensAPublicPackThroughItsKoinScope() {
        // The name passed here is the one the toolbar title must show.
        val source = InputSource.PackIdSource("pack-cats", 2, "Funny Cats")
        val activity = Robolectric.buildActivity(
            PackDetailActivity::class.java,
            Intent(context, PackDetailActivity::class.java).putExtra("source", source),
        ).setup().get()
        // The pack loads asynchronously, so the test polls until the title appears.
        awaitTrue("pack shown") { activity.binding.toolbar.title == "Funny Cats" }
        val vm = activity.viewModel
        assertEquals(3, vm.state.value!!.stickers.size)
        // The sample pack has three stickers, and the subtitle formats that count as the string
        // "3".
        assertEquals(context.getString(app.dorrotia.stickers.R.string.screen_pack_details_label_n_stickers, "3"), activity.binding.toolbar.subtitle)
        // A second read of activity.viewModel must return the same scoped instance.
        assertSame(vm, activity.viewModel)
        // Runs any main-looper tasks the screen queued before the test ends.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The pack as the feed opens it (OpenStickerAction: AppStartup.createIntent). */
    private fun openFromFeed(): PackDetailActivity {
        val intent = AppStartup().createIntent(context, "pack-cats", "Funny Cats", 2)
        val activity = Robolectric.buildActivity(PackDetailActivity::class.java, intent).setup().get()
        // Waiting for a non-null state lets callers use state.value!! at once.
        awaitTrue("pack loaded") { activity.viewModel.state.value != null }
        return activity
    }

    /**
     * Reads the pack's Firestore "likes" field, with an absent field counted as 0. It takes
     * .result without waiting, so the get() task must already be complete when it returns.
     */
    private fun likes() = FirebaseFirestore.getInstance().document("sticker-packs/pack-cats").get().result.getLong("likes") ?: 0L

    @Test
    fun likeFromTheMenuCountsAndShowsLikedAfterReopening() {
        // A Google account (guests are asked to sign up instead).
        val enc = Base64.getUrlEncoder().withoutPadding()
        // Builds a three-part token: an "alg none" header, a payload whose sub is made unique with
        // nanoTime so each run logs in an account that has not liked the pack yet, and a fixed
        // last part.
        val token = enc.encodeToString("{\"alg\":\"none\"}".toByteArray()) + "." +
            enc.encodeToString("{\"sub\":\"g-${System.nanoTime()}\",\"email\":\"liker@example.com\",\"name\":\"Liker\"}".toByteArray()) + ".sig"
        call { GlobalContext.get().get<AppRepository>().login(token) }
        // Waits until the repository reports the signed-in user, so the screen opened next sees
        // that account.
        GlobalContext.get().get<AppRepository>().awaitCurrentUser()
        // The sample data already holds a count, so the test checks for before + 1 rather than an
        // absolute value.
        val before = likes()
        val first = openFromFeed()
        assertTrue(first.binding.toolbar.menu.performIdentifierAction(R.id.action_like, 0))
        // Both flags are required: likedByMe alone could be true before the write finishes, and
        // the Firestore count is read right after.
        awaitTrue("liked") { first.viewModel.state.value!!.likedByMe && !first.viewModel.state.value!!.likeInProgress }
        assertEquals(before + 1, likes())
        // A new activity loads from the backend again, so likedByMe here has to come from the
        // stored like and not from the first screen's memory.
        val reopened = openFromFeed()
        awaitTrue("liked after reopening") { reopened.viewModel.state.value!!.likedByMe }
    }

    @Test
    fun shareOpensTheChooserWithTheStickersLink() {
        val activity = openFromFeed()
        activity.binding.shareButton.performClick()
        // Runs the posted click work so the chooser has been started before it is read.
        shadowOf(Looper.getMainLooper()).idle()
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser wraps the real send intent in EXTRA_INTENT, and the link is its EXTRA_TEXT.
        val text = (chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT))!!.getStringExtra(Intent.EXTRA_TEXT)!!
        // A prefix check, so more query parameters after utm_source=app still pass.
        assertTrue(text, text.startsWith("https://127.0.0.1/stickers/pack-cats?utm_source=app"))
    }

    @Test
    fun whatsappAddAsksForAReview() {
        val koin = GlobalContext.get()
        // Two downloaded packs on the device (CanShowAppReviewAddPackUseCase); no review asked yet (ReviewPromptPolicy).
        listOf("a", "b").forEach { call { koin.get<app.auth.LocalDataSource>().insert(wd.pack(it, isLocal = false)) } }
        val asked = mutableListOf<android.app.Activity>()
        val policy = koin.get<app.flow.contract.ListenerContract>()
        // Replaces the binding with a wrapper that delegates every member to the original policy,
        // records the activity passed to attachListener, and then forwards the call. The screen is
        // opened after this, so it resolves the wrapper.
        koin.declare<app.flow.contract.ListenerContract>(object : app.flow.contract.ListenerContract by policy {
            override fun attachListener(presenter: app.common.utils.ActivityPresenter) { asked += presenter.activity; policy.attachListener(presenter) }
        })
        val activity = openFromFeed()
        // WhatsApp answers the add (request code 1) with OK.
        shadowOf(activity).callOnActivityResult(1, android.app.Activity.RESULT_OK, null)
        // Exactly one review request is expected, and it must come from this activity.
        awaitTrue("review asked") { asked == listOf(activity) }
    }

    /** WhatsApp on the device; with [hasPacks] its whitelist check reports every pack as added. */
    private fun installWhatsApp(hasPacks: Boolean) {
        val pm = shadowOf(context.packageManager)
        // The package has an enabled application info, and the next lines add a MAIN/LAUNCHER
        // activity, so a launch intent for com.whatsapp can be resolved.
        pm.installPackage(PackageInfo().apply { packageName = "com.whatsapp"; applicationInfo = ApplicationInfo().apply { packageName = "com.whatsapp"; enabled = true } })
        val main = ComponentName("com.whatsapp", "com.whatsapp.Main")
        pm.addActivityIfNotPresent(main)
        pm.addIntentFilterForActivity(main, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        // Without the provider, the whitelist check finds nothing and the pack counts as not
        // added.
        if (!hasPacks) return
        val check = ProviderInfo().apply { authority = "com.whatsapp.provider.sticker_whitelist_check"; packageName = "com.whatsapp"; name = WhitelistCheck::class.java.name }
        pm.addOrUpdateProvider(check)
        // Registering the ProviderInfo alone does not create the provider.
        // buildContentProvider(...).create(check) attaches an instance under the whitelist
        // authority so queries reach it.
        Robolectric.buildContentProvider(WhitelistCheck::class.java).create(check)
    }

    class WhitelistCheck : android.content.ContentProvider() {
        /**
         * Every query returns one row whose "result" column is 1, whatever URI or selection is
         * asked for.
         */
        override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) = MatrixCursor(arrayOf("result")).apply { addRow(arrayOf(1)) }
        override fun onCreate() = true
        override fun getType(uri: Uri) = null
        override fun insert(uri: Uri, values: android.content.ContentValues?) = null
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
        override fun update(uri: Uri, v: android.content.ContentValues?, s: String?, a: Array<String>?) = 0
    }

    /** The pack screen's "Add to chats" -> "Add to WhatsApp", once the pack's WhatsApp status is known. */
    private fun addToWhatsApp(activity: PackDetailActivity, added: Boolean) {
        // Clicks only after isAddedToWhatsApp equals [added], so the add button takes the branch
        // the test expects.
        awaitTrue("status checked") { activity.viewModel.state.value!!.isAddedToWhatsApp == added }
        activity.binding.addButton.root.performClick()
        activity.binding.addWhatsappButton.root.performClick()
    }

    @Test
    fun whatsappAddDownloadsThePackAndAsksWhatsAppToEnableIt() {
        installWhatsApp(hasPacks = false)
        val activity = openFromFeed()
        addToWhatsApp(activity, added = false)
        // The enable request is started asynchronously, after the download, so the test polls with
        // peek before it consumes the intent.
        awaitTrue("enable intent") { shadowOf(activity).peekNextStartedActivityForResult() != null }
        val started = shadowOf(activity).nextStartedActivityForResult
        // Request code 1 is the same code the review test feeds back through onActivityResult.
        assertEquals(1, started.requestCode)
        assertEquals("com.whatsapp.intent.action.ENABLE_STICKER_PACK", started.intent.action)
        assertEquals("com.whatsapp", started.intent.`package`)
        assertEquals("pack-cats", started.intent.getStringExtra("sticker_pack_id"))
        // What WhatsApp then reads through the app's content provider.
        val provider = "content://app.dorrotia.stickers.stickercontentprovider"
        context.contentResolver.query(Uri.parse("$provider/stickers/pack-cats"), null, null, null, null)!!.use {
            // Three rows, one for each sticker in the sample pack, with the first row's first
            // column holding the file name "0.png".
            assertEquals(3, it.count)
            it.moveToFirst()
            assertEquals("0.png", it.getString(0))
        }
        val served = context.contentResolver.openInputStream(Uri.parse("$provider/stickers_asset/pack-cats/0.png"))!!.use { it.readBytes() }
        // The provider must serve the downloaded copy byte for byte the same as the sample storage
        // file.
        assertArrayEquals(java.io.File(StubBackend.sampleDir, "storage/sticker-packs/pack-cats/0.png").readBytes(), served)
    }

    @Test
    fun failedDownloadShowsItsMessage() {
        val activity = openFromFeed()
        // A pack whose archive is not in Storage.
        activity.viewModel.updateState(activity.viewModel.state.value!!.copy(archiveUrl = "sticker-packs/pack-none/archive.zip"))
        addToWhatsApp(activity, added = false)
        awaitTrue("message") { ShadowToast.getTextOfLatestToast() == "Object does not exist at location: sticker-packs/pack-none/archive.zip" }
        // After the failure no enable request has been started.
        assertNull(shadowOf(activity).nextStartedActivityForResult)
    }

    @Test
    fun whatsappAddOfAnAddedPackOpensWhatsApp() {
        installWhatsApp(hasPacks = true)
        // Downloaded before in the same version (imageDataVersion "1").
        call { GlobalContext.get().get<app.auth.LocalDataSource>().insert(wd.pack("pack-cats", isLocal = false).copy(imageDataVersion = "1")) }
        val activity = openFromFeed()
        addToWhatsApp(activity, added = true)
        awaitTrue("WhatsApp opened") { shadowOf(activity).peekNextStartedActivity() != null }
        // WhatsApp is opened with startActivity rather than for a result, because the pack needs
        // no enabling.
        assertEquals("com.whatsapp", shadowOf(activity).nextStartedActivity.`package`)
        // Not downloaded again.
        assertFalse(java.io.File(app.dorrotia.typeutil.ComposeUpdateUtils.packDir(context, "pack-cats"), "0.png").exists())
    }

    @Test
    fun telegramAddOpensThePacksTelegramSet() {
        // Turns on the remote-config default that offers Telegram; the finally block sets it back
        // to false.
        app.config2.RemoteConfigRepository.defaults["telegram_enabled_v3"] = true
        try {
            shadowOf(context.packageManager).installPackage(PackageInfo().apply { packageName = "org.telegram.messenger" })
            val activity = openFromFeed()
            activity.binding.addButton.root.performClick()
            // The Telegram choice becomes visible asynchronously after the add button is clicked.
            awaitTrue("telegram offered") { activity.binding.addTelegramButton.root.isShown }
            activity.binding.addTelegramButton.root.performClick()
            awaitTrue("telegram opened") { shadowOf(activity).peekNextStartedActivityForResult() != null }
            val started = shadowOf(activity).nextStartedActivityForResult
            assertEquals(2, started.requestCode)
            assertEquals("org.telegram.messenger", started.intent.`package`)
            // The pack id becomes part of the bot set name: "pack-cats" gives
            // p_pack_cats_by_dorrotia_stickers_bot, with the hyphen turned into an underscore.
            assertEquals("https://t.me/addstickers/p_pack_cats_by_dorrotia_stickers_bot", started.intent.dataString)
        } finally {
            app.config2.RemoteConfigRepository.defaults["telegram_enabled_v3"] = false
        }
    }

    @Test
    fun failedStickerSaveShowsTheMessageAndKeepsTheScreen() {
        // No image host answers here, so the sticker cannot be downloaded.
        val activity = openFromFeed()
        val vm = activity.viewModel
        // Sticker 1 is saved the way the dialog runs it, in viewModelScope.
        vm.viewModelScope.launch { saveStickerCoroutine(vm, 1) }
        awaitTrue("save failed") { ShadowToast.getTextOfLatestToast() == context.getString(R.string.error_general) }
        // On failure the screen stays open, whereas a successful save sends ExitEvent in
        // PackDetailViewModelTest.
        assertFalse(activity.isFinishing)
    }

    @Test
    fun guestLikeAsksToSignUp() {
        call { GlobalContext.get().get<AppRepository>().signInAsGuest() }
        GlobalContext.get().get<AppRepository>().awaitCurrentUser()
        val activity = openFromFeed()
        val before = likes()
        activity.binding.toolbar.menu.performIdentifierAction(R.id.action_like, 0)
        // A guest's like opens the SignUpFragment instead of sending a like.
        awaitTrue("sign-up modal") { activity.supportFragmentManager.fragments.any { it is app.signup.ui.SignUpFragment } }
        assertFalse(activity.viewModel.state.value!!.likedByMe)
        // The like count is unchanged after the guest's tap.
        assertEquals(before, likes())
    }

    @Test
    fun removeAdsOpensTheAdRemoveModal() {
        app.config2.RemoteConfigRepository.defaults["ad_remove_product_id"] = "ads_off"
        try {
            call { GlobalContext.get().get<AppRepository>().signInAsGuest() }
            GlobalContext.get().get<AppRepository>().awaitCurrentUser()
            val activity = openFromFeed()
            assertTrue(activity.binding.toolbar.menu.performIdentifierAction(R.id.remove_ads_button, 0))
            // The ad-remove request reaches the screen as an ErrorEvent whose message is the
            // product id.
            awaitTrue("ad-remove event") { (activity.viewModel.actionEvent.value as? PackDetailEvent.ErrorEvent)?.message == "ads_off" }
            // Commits the queued fragment transaction so findFragmentById can see the
            // PurchaseFragment.
            activity.supportFragmentManager.executePendingTransactions()
            assertTrue(activity.supportFragmentManager.findFragmentById(R.id.fragment_container) is app.dorrotia.purchase.PurchaseFragment)
            assertEquals("ads_off", activity.supportFragmentManager.findFragmentById(R.id.fragment_container)!!.requireArguments().getString("productId"))
        } finally {
            // Removes the key again, so later tests see no ad-remove product id.
            app.config2.RemoteConfigRepository.defaults.remove("ad_remove_product_id")
        }
    }
}
