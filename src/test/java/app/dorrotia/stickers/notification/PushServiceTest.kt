/*
 * Feeds FCM-style data messages into PushService under Robolectric and checks the notifications
 * that result. setUp resets Firebase to one fresh app, sets ContextHolder, and starts Koin with
 * the push module on top of the app modules; tearDown undoes each step in reverse order. receive()
 * resolves the manifest's messaging service and builds a c2dm intent with the data as extras. It
 * passes that intent to handleIntent, so the service's message handling runs synchronously. The
 * tests then read the posted notification and the Intent saved in its PendingIntent.
 */
package app.dorrotia.stickers.notification

import android.Manifest
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import app.survey.ContextHolder
import com.google.firebase.FirebaseApp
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

/** A push message reaching PushService is shown by AndroidNotifier (NotificationModule). */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PushServiceTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * A getter, so each read asks the context for the service again.
     */
    private val manager get() = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    @Before
    fun setUp() {
        // Apps left over from an earlier test are deleted so that initializeApp can create the
        // default app anew instead of failing on the existing name.
        FirebaseApp.getApps(context).forEach { it.delete() }
        FirebaseApp.initializeApp(context)
        ContextHolder.instance = ContextHolder(context)
        ContextHolder.initialized = true
        startKoin {
            // With allowOverride(false), Koin fails at start if two of these modules declare the
            // same definition.
            allowOverride(false)
            androidContext(context)
            modules(
                app.di.AppModuleHolder.appModule, app.di.modules.ServiceModules.appModule, app.di5.appModule,
                app.di2.AppModule.module, domain.DomainModule.appModule,
                app.notification.NotificationModule.pushModule,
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

    /** A data message as FCM hands it to the manifest's messaging service: the c2dm intent, its data as extras. */
    private fun receive(vararg data: Pair<String, String>) {
        // Resolves the messaging action through the package manager, so the test also checks that
        // the manifest routes it to PushService.
        val service = context.packageManager.resolveService(Intent("com.google.firebase.MESSAGING_EVENT").setPackage(context.packageName), 0)!!
        assertEquals(PushService::class.java.name, service.serviceInfo.name)
        val intent = Intent("com.google.android.c2dm.intent.RECEIVE").apply { data.forEach { (key, value) -> putExtra(key, value) } }
        // create() runs the service's onCreate, and handleIntent then processes the intent as the
        // messaging service does for a delivered message.
        Robolectric.buildService(PushService::class.java, intent).create().get().handleIntent(intent)
    }

    @Test
    fun dataMessageShowsANotificationThatOpensItsDeepLink() {
        shadowOf(context).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        receive("title" to "New packs", "body" to "Look", "deep_link" to "https://x.app/latest", "type" to "latest")

        val shown = shadowOf(manager).allNotifications.single()
        assertEquals("New packs", shadowOf(shown).contentTitle)
        // The message sets no channel, and the notification lands on the general channel.
        assertEquals("general", shown.channelId)
        // savedIntent is the Intent that the notification's PendingIntent will start when tapped.
        val opens = shadowOf(shown.contentIntent).savedIntent
        assertEquals(Intent.ACTION_VIEW, opens.action)
        assertEquals("https://x.app/latest", opens.dataString)
        assertTrue(opens.getBooleanExtra("fromPush", false))
        assertEquals("latest", opens.getStringExtra("eventType"))
    }

    @Test
    fun withoutTheNotificationPermissionNothingIsShown() {
        // With POST_NOTIFICATIONS denied, the message is still handled, but no notification is
        // posted.
        shadowOf(context).denyPermissions(Manifest.permission.POST_NOTIFICATIONS)
        receive("title" to "t", "body" to "b")
        assertTrue(shadowOf(manager).allNotifications.isEmpty())
    }

    @Test
    fun withoutADeepLinkTheNotificationRestartsTheApp() {
        shadowOf(context).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        receive("title" to "t", "body" to "b")
        val opens = shadowOf(shadowOf(manager).allNotifications.single().contentIntent).savedIntent
        // Only components are compared: without a deep_link, the content intent targets the app's
        // launcher activity.
        assertEquals(context.packageManager.getLaunchIntentForPackage(context.packageName)!!.component, opens.component)
    }
}
