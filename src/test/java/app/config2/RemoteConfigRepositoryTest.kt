/*
 * Checks that RemoteConfigRepository answers its in-app defaults when no fetch can succeed. The
 * order of steps matters. First the test registers the component registrars in the shadow package
 * manager. Then it initializes the default FirebaseApp, and only after that builds the repository
 * and calls fetchConfig. Because defaults become readable asynchronously, the test pumps the main
 * looper until a known default appears before asserting every getter.
 */
package app.config2

import android.content.pm.ServiceInfo
import android.os.Bundle
import app.config3.RemoteConfig
import com.google.firebase.components.ComponentDiscoveryService
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

// No network under Robolectric: Firebase Remote Config never fetches, so the repository answers its defaults.
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class RemoteConfigRepositoryTest {

    @Test
    fun answersDefaultsWhenFirebaseIsNotReachable() {
        val context = RuntimeEnvironment.getApplication()
        // The manifest merger is not run here: declare the registrars Firebase discovers from it.
        val registrars = listOf(
            "com.google.firebase.remoteconfig.RemoteConfigRegistrar",
            "com.google.firebase.installations.FirebaseInstallationsRegistrar",
            "com.google.firebase.abt.component.AbtRegistrar",
        )
        // Firebase finds its components through meta-data on ComponentDiscoveryService, one key
        // per registrar under the components prefix. Without these entries the Remote Config
        // component could not be created here.
        shadowOf(context.packageManager).addOrUpdateService(ServiceInfo().apply {
            packageName = context.packageName
            name = ComponentDiscoveryService::class.java.name
            metaData = Bundle().apply {
                registrars.forEach { putString("com.google.firebase.components:$it", "com.google.firebase.components.ComponentRegistrar") }
            }
        })
        // Sets up the default FirebaseApp. This must happen before RemoteConfigRepository is
        // constructed below.
        FirebaseApp.initializeApp(
            context,
            FirebaseOptions.Builder()
                .setApplicationId("1:1234567890:android:0123456789abcdef")
                .setApiKey("AIzaTestKeyNotUsedBecauseThereIsNoNetwork0")
                .setProjectId("local-test")
                .build()
        )
        val config: RemoteConfig = RemoteConfigRepository()
        config.fetchConfig()
        // Defaults are stored asynchronously; wait until they are readable.
        val deadline = System.currentTimeMillis() + 10_000
        // Each pass runs pending main-looper tasks and then sleeps 20 ms. The loop stops once
        // searchVersion reads "v2" or after 10 s; on timeout, the assertion below fails.
        while (config.searchVersion != "v2" && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }

        assertEquals("v2", config.searchVersion)
        assertTrue(config.isWhatsAppEnabled())
        assertFalse(config.isTelegramEnabled())
        assertFalse(config.shouldRefreshFeed()) // cdn_feed
        assertTrue(config.showSignupOnFirstOpen)
        assertEquals(6, config.minStickerCount())
        assertEquals(4, config.minTagCount())
        // A numeric default that differs from the others: zero, not a non-empty value.
        assertEquals(0, config.dataVersion)
        // Keys without a default read as empty and come back as null.
        assertNull(config.mixpanelApiUrl())
        // With no product id, ad removal also reads as disabled.
        assertNull(config.adRemovalProductId())
        assertFalse(config.isAdRemovalEnabled())
        assertNull(config.tokenConfig)
    }
}
