/*
 * Opens each deep-link activity under Robolectric with a view Intent, then checks what it starts
 * and whether it finishes. setUp registers an uncaught-exception handler that prints errors and
 * starts ShellKoin with the two deep-link activity scopes; tearDown stops it. startedBy idles the
 * main looper in short rounds, then drains every Intent the activity started, so each test can
 * assert on the full set.
 */
package deeplink

import android.content.Intent
import android.net.Uri
import android.os.Looper
import app.di2.ScopedMessageFactory
import app.di2.ScopedNotifierFactory
import app.di2.ShellKoin
import app.dorrotia.stickers.app.ui.screen.deep_link_app_resume.DeepLinkAppResumeActivity
import app.dorrotia.stickers.app.ui.screen.deep_link_sticker_pack.DeepLinkStickerPackActivity
import app.dorrotia.stickers.app.ui.screen.deep_link_user_profile.DeepLinkUserProfileActivity
import app.dorrotia.stickers.sticker_pack.ui.screen.pack_detail.InputSource
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import startup.AppStartup

/** A link to a pack or a user opens the right screen (the scopes of app/di2/AppModules.kt). */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DeepLinkActivitiesTest {
    private val context = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // Without a default handler the forked test JVM exits while these activities run.
        Thread.setDefaultUncaughtExceptionHandler { _, e -> e.printStackTrace() }
        // The deep-link scopes exactly as app/di2/AppModules.kt declares them.
        ShellKoin.start(context, module {
            scope<DeepLinkStickerPackActivity> { scoped(definition = ScopedMessageFactory) }
            scope<DeepLinkUserProfileActivity> { scoped(definition = ScopedNotifierFactory) }
        })
    }

    @After
    fun tearDown() = ShellKoin.stop(context)

    private fun link(url: String) = Intent(Intent.ACTION_VIEW, Uri.parse(url))

    private fun startedBy(activity: android.app.Activity): List<Intent> {
        // Twenty rounds of idling with 20 ms sleeps give work on other threads up to about 400 ms
        // to post back to the main looper.
        repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        // nextStartedActivity removes the Intent it returns and gives null when none is left,
        // which ends the sequence.
        return generateSequence { shadowOf(activity).nextStartedActivity }.toList()
    }

    @Test
    fun packLinkOpensThePackAndFinishes() {
        val activity = Robolectric.buildActivity(DeepLinkStickerPackActivity::class.java, link("https://x.app/stickers/ab-1")).setup().get()
        val started = startedBy(activity)
        // single fails if the pack screen was started more than once or not at all.
        val pack = started.single { it.component!!.className == AppStartup.PACK_DETAIL_ACTIVITY }
        // This activity is the task root, so the restart intent goes beneath the pack screen.
        assertTrue(started.any { it.component == context.packageManager.getLaunchIntentForPackage(context.packageName)!!.component })
        // The last path segment becomes the pack id in a PackIdSource.
        assertEquals("ab-1", (pack.getSerializableExtra("source") as InputSource.PackIdSource).id)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun userPackLinkOpensTheUsersPack() {
        val activity = Robolectric.buildActivity(DeepLinkStickerPackActivity::class.java, link("https://x.app/user/u1/stickers/p2")).setup().get()
        // A path with a user segment and a stickers segment yields a UserPackSource that holds
        // both ids.
        val source = startedBy(activity).firstNotNullOf { it.getSerializableExtra("source") as? InputSource.UserPackSource }
        assertEquals("u1" to "p2", source.userId to source.packId)
    }

    @Test
    fun profileLinkOpensTheProfile() {
        val activity = Robolectric.buildActivity(DeepLinkUserProfileActivity::class.java, link("https://x.app/users/u9")).setup().get()
        val profile = startedBy(activity).single { it.component!!.className == AppStartup.PROFILE_ACTIVITY }
        // The user id from the path is passed as the arg-user-id string extra.
        assertEquals("u9", profile.getStringExtra("arg-user-id"))
    }

    @Test
    fun appResumeLinkFromAPushRestartsTheAppAndCloses() {
        val intent = link("https://x.app/open").putExtra("fromPush", true).putExtra("eventType", "news")
        val activity = Robolectric.buildActivity(DeepLinkAppResumeActivity::class.java, intent).setup().get()
        // The launch intent's component is the only thing started, whatever the event type.
        assertEquals(context.packageManager.getLaunchIntentForPackage(context.packageName)!!.component, startedBy(activity).single().component)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun appResumeLinkFromAPushWithoutEventTypeRestartsTheAppAndCloses() {
        // This is the same as the test above but with no eventType extra, so a missing event type
        // must not stop the restart.
        val intent = link("https://x.app/open").putExtra("fromPush", true)
        val activity = Robolectric.buildActivity(DeepLinkAppResumeActivity::class.java, intent).setup().get()
        assertEquals(context.packageManager.getLaunchIntentForPackage(context.packageName)!!.component, startedBy(activity).single().component)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun anUnknownLinkOpensNothingAndStays() {
        val activity = Robolectric.buildActivity(DeepLinkStickerPackActivity::class.java, link("https://x.app/other/1")).setup().get()
        // A path the activity doesn't recognise starts nothing and leaves the activity open.
        assertTrue(startedBy(activity).isEmpty())
        assertFalse(activity.isFinishing)
    }
}
