/*
 * Robolectric tests for ZalriNixActivity, the screen for a user's own pack stored on the device,
 * with Koin started per test by DataLayerKoin over the listed modules. savePack signs in as a
 * guest, writes the tray and sticker files, inserts a one-sticker LocalStickerPack "own-cats" and
 * returns its row id. The tests pass that id as the "packId" extra or through
 * createPackByIdIntent. They check the layout, the scoped view model and pack editing, the
 * Telegram bot-connect flow followed by the import, and saving and removing a sticker through
 * UserStickerViewDialog. awaitLong gives more polling time to the work that runs on Glide's
 * threads.
 */
package app.dorrotia.stickers.sticker_pack.ui.screen.user_pack_detail

import app.di.DataLayerKoin

import android.content.Intent
import app.auth.AppRepository
import app.auth.LocalDataSource
import app.di.AppModuleHolder
import app.dorrotia.typeutil.ComposeUpdateUtils
import app.paywall.PaywallTracker
import app.paywall.contract.AdRemovalChecker
import app.survey.ContextHolder
import com.google.firebase.FirebaseApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.Koin
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import repository.awaitTrue
import repository.call
import tallelio.LocalSticker
import tallelio.LocalStickerPack
import android.content.pm.PackageInfo
import android.view.View
import app.config2.RemoteConfigRepository
import com.google.firebase.firestore.FirebaseFirestore
import dialogs.UserStickerViewDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import repository.awaitCurrentUser

/**
 * The own-pack screen opened as the program opens it, its view model from the activity's
 * Koin scope (PackDetailModule, scope<ZalriNixActivity>) over the data-layer modules.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ZalriNixActivityTest {
    private val context = RuntimeEnvironment.getApplication()
    private lateinit var koin: Koin

    @Before
    fun setUp() {
        koin = DataLayerKoin.start(context, di.modules.appModule, di.modules2.StickerModules.module, app.di.features.module)
    }

    @After
    fun tearDown() {
        DataLayerKoin.stop(context)
    }

    private fun savePack(): Long {
        call { koin.get<AppRepository>().signInAsGuest() }
        koin.get<AppRepository>().awaitCurrentUser()
        // The owner is the signed-in guest's token. The pack is local, unsynced and private, with
        // one sticker "a.webp".
        val pack = LocalStickerPack(
            name = "Cats", ownerId = koin.get<AppRepository>().getToken(), identifier = "own-cats",
            trayImageFileName = "tray.png", imageDataVersion = "1", avoidCache = false, isLocal = true,
            isSynced = false, isPublic = false, tags = emptyList(), telegramLink = null, emojiSet = emptyList(),
            stickers = listOf(LocalSticker("a.webp", listOf("😀"), null)),
            createdAt = null, updatedAt = null, animated = false,
        )
        listOf("tray.png", "a.webp").forEach {
            // Writes 8 bytes for each file before the insert, creating the pack directory first;
            // the save test later expects a file of exactly 8 bytes.
            ComposeUpdateUtils.stickerFile(context, pack.identifier, it).apply { parentFile!!.mkdirs() }.writeBytes(ByteArray(8))
        }
        // Returns the row id that the screen is opened with.
        return call { koin.get<LocalDataSource>().insert(pack) }
    }

    @Test
    fun opensTheOwnPackThroughItsKoinScope() {
        val id = savePack()
        val activity = Robolectric.buildActivity(
            ZalriNixActivity::class.java,
            Intent(context, ZalriNixActivity::class.java).putExtra("packId", id),
        ).setup().get()
        val vm = activity.viewModel
        // Idles the main looper on every poll so posted UI updates run before the title is
        // checked.
        awaitTrue("pack shown") { shadowOf(android.os.Looper.getMainLooper()).idle(); activity.binding.toolbar.title == "Cats" }
        assertEquals(id, vm.packId)
        // One sticker was saved, so the count is 1.
        assertEquals(1, vm.pack.value!!.stickersCount)
        // The sticker grid lies between the toolbar (name, "N/30 stickers") and the bottom panel.
        with(activity.binding) {
            assertTrue(completionComposeView.top >= toolbar.bottom && completionComposeView.bottom <= gradientBg.top)
        }
        // Scoped: the same view model for the activity's lifetime; the ad-removal counter bound once.
        assertSame(vm, activity.viewModel)
        assertTrue(koin.get<AdRemovalChecker>() is PaywallTracker)

        // Edit pack from the toolbar: the event goes through UiEventCollector, which opens the pack editor.
        val edit = activity.binding.toolbar.menu.findItem(app.dorrotia.stickers.R.id.action_edit_pack)
        // onMenuItemClick returns true when it handles the item; the idle afterwards delivers the
        // event that starts the editor.
        assertTrue(zalrinix.PackMenuListener(activity).onMenuItemClick(edit))
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals("CreatePackActivity", started.component!!.shortClassName.substringAfterLast('.'))
        // A default of -1 makes the check fail if the extra is absent.
        assertEquals(id, started.getLongExtra("arg-pack-id", -1))
    }

    private fun open(id: Long): ZalriNixActivity {
        val activity = Robolectric.buildActivity(ZalriNixActivity::class.java, startup.AppStartup().createPackByIdIntent(context, id, false)).setup().get()
        awaitTrue("pack shown") { activity.viewModel.pack.value != null }
        return activity
    }

    @Test
    fun telegramButtonOpensTheBotFirstThenImportsThePackAndOpensItsLink() {
        RemoteConfigRepository.defaults["telegram_enabled_v3"] = true
        try {
            val id = savePack()
            // A new user (no bot chat yet); Telegram is installed.
            shadowOf(context.packageManager).installPackage(PackageInfo().apply { packageName = "org.telegram.messenger" })
            // Keeps the controller so the test can later drive the activity through pause, stop,
            // restart and resume.
            val screen = Robolectric.buildActivity(ZalriNixActivity::class.java, startup.AppStartup().createPackByIdIntent(context, id, false)).setup()
            val activity = screen.get()
            awaitTrue("pack shown") { activity.viewModel.pack.value != null }
            activity.binding.addTelegramButton.root.performClick()
            // The first tap offers the bot; Connect opens its start link.
            awaitTrue("bot offered") { activity.supportFragmentManager.fragments.any { it is zalrinix.TelegramBotConnectDialog<*> } }
            // single() fails unless exactly one connect dialog is shown.
            activity.supportFragmentManager.fragments.single { it is zalrinix.TelegramBotConnectDialog<*> }
                .requireView().findViewById<View>(app.dorrotia.stickers.R.id.connectButton).performClick()
            val uid = koin.get<AppRepository>().getToken()
            // The bot's start link carries the user's uid.
            assertEquals("https://t.me/dorrotia_stickers_bot?start=$uid", shadowOf(activity).nextStartedActivity.dataString)
            // Starting the bot connects the chat (the stand-in's users/{uid}.telegramChatId); back in the app the import runs again.
            val user = FirebaseFirestore.getInstance().document("users/$uid")
            // Merges telegramChatId 42 into the user document's existing fields, using an empty
            // map when the document has no data.
            user.set((user.get().result.data ?: emptyMap()) + ("telegramChatId" to 42L))
            // Takes the activity through a background-and-return cycle so the import runs again,
            // now with the chat connected.
            screen.pause().stop().restart().start().resume()
            awaitTrue("telegram opened") { shadowOf(activity).peekNextStartedActivity() != null }
            val telegram = shadowOf(activity).nextStartedActivity
            assertEquals("org.telegram.messenger", telegram.`package`)
            assertEquals("https://t.me/addstickers/p_own_cats_by_dorrotia_stickers_bot", telegram.dataString)
            // deleteByName returns the deleted record; its stored telegramLink must equal the link
            // that was opened, which shows that the import saved it.
            assertEquals(telegram.dataString, call { koin.get<LocalDataSource>().deleteByName("own-cats") }!!.telegramLink)
        } finally {
            RemoteConfigRepository.defaults["telegram_enabled_v3"] = false
        }
    }

    /** awaitTrue for up to five of its rounds: the image is read and written on Glide's threads. */
    private fun awaitLong(what: String, condition: () -> Boolean) {
        // Retries awaitTrue up to four times while ignoring its failures; a fifth call then lets
        // any failure through.
        repeat(4) { if (runCatching { awaitTrue(what, condition) }.isSuccess) return }
        awaitTrue(what, condition)
    }

    private fun stickerDialog(activity: ZalriNixActivity): UserStickerViewDialog {
        val sticker = activity.viewModel.pack.value!!.items.filterIsInstance<PackItem.Sticker>().first()
        // Clicking the first sticker item through the view model opens its dialog.
        activity.viewModel.dispatch(PackDetailState.ItemClicked(sticker))
        awaitTrue("sticker dialog") { ShadowDialog.getLatestDialog() is UserStickerViewDialog }
        return ShadowDialog.getLatestDialog() as UserStickerViewDialog
    }

    @Test
    fun stickerDialogSaveSavesAndRemoveAsksThenDeletes() {
        // Prepares MediaStore on the test device so the saved image can be queried.
        app.dorrotia.stickers.local_media_api.ui.picker_activity.MediaPickerTest.deviceWithMediaStore(context)
        val activity = open(savePack())
        stickerDialog(activity).binding.saveView.performClick()
        // Save stores the sticker's bytes in MediaStore under Pictures/<app name> and asks nothing.
        awaitLong("save answered") { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(context.getString(app.dorrotia.stickers.R.string.screen_pack_details_message_sticker_image_saved), ShadowToast.getTextOfLatestToast())
        context.contentResolver.query(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, arrayOf("_data", "relative_path"), null, null, null)!!.use {
            assertTrue(it.moveToFirst())
            assertEquals("Pictures/" + context.getString(app.dorrotia.stickers.R.string.app_name), it.getString(1))
            // The stored file has the 8 bytes savePack wrote, so the sticker's own bytes were
            // saved.
            assertEquals(8L, java.io.File(it.getString(0)).length())
        }
        // Saving shows no confirmation dialog.
        assertTrue(ShadowDialog.getLatestDialog() !is dialogs.ConfirmDialog)

        stickerDialog(activity).binding.removeView.performClick()
        awaitTrue("asked") { ShadowDialog.getLatestDialog() is dialogs.ConfirmDialog }
        // Before confirmation the sticker is still there.
        assertEquals(1, activity.viewModel.pack.value!!.stickersCount)
        ShadowDialog.getLatestDialog().findViewById<View>(app.dorrotia.stickers.R.id.okTextView).performClick()
        // The delete runs off the main thread, so the longer wait is used.
        awaitLong("deleted") { activity.viewModel.pack.value!!.stickersCount == 0 }
    }
}
