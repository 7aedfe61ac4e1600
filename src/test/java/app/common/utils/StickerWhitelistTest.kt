/*
 * Checks, under Robolectric, how StickerWhitelist reads installed packages, builds its enable-pack
 * intent and parses deep-link paths. The install helper registers packages with the shadow package
 * manager that the application context hands out. The first test depends on the order of its
 * installs, because each assertion sees every package installed before it.
 */
package app.common.utils

import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

// A plain Application hosts these: they need the data layer, not the app's start (Koin, SDKs).
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class StickerWhitelistTest {
    /**
     * The Robolectric application whose packageManager install() shadows, so each StickerWhitelist
     * call given this context sees the installed packages.
     */
    private val context = RuntimeEnvironment.getApplication()

    /**
     * Puts enabled on the ApplicationInfo; the first test shows that a disabled package reads as
     * not installed.
     */
    private fun install(packageName: String, enabled: Boolean) {
        val info = PackageInfo().apply {
            this.packageName = packageName
            applicationInfo = ApplicationInfo().apply { this.packageName = packageName; this.enabled = enabled }
        }
        shadowOf(context.packageManager).installPackage(info)
    }

    @Test
    fun packCountsAsMissingOnlyWhenWhatsAppIsInstalledAndDoesNotReportIt() {
        // No WhatsApp package is installed yet, so the pack is not reported missing.
        assertFalse(StickerWhitelist.isPackMissingInWhatsApp(context, "pack-1"))

        install("com.whatsapp", enabled = true)
        assertTrue(StickerWhitelist.isWhatsAppInstalled(context))
        assertTrue(StickerWhitelist.isPackMissingInWhatsApp(context, "pack-1"))

        // This package is installed but disabled, so it counts as absent and the pack is not
        // missing there either.
        install("com.whatsapp.w4b", enabled = false)
        assertFalse(StickerWhitelist.isBusinessInstalled(context))
        assertFalse(StickerWhitelist.isPackMissingInBusiness(context, "pack-1"))
    }

    @Test
    fun enableIntentNamesThePackAndThisAppsProvider() {
        // The authority extra is asserted as a fixed string, not derived from the context.
        val intent = StickerWhitelist.createEnableStickerPackIntent("pack-1", "Cats")
        assertEquals("com.whatsapp.intent.action.ENABLE_STICKER_PACK", intent.action)
        assertEquals("pack-1", intent.getStringExtra("sticker_pack_id"))
        assertEquals("app.dorrotia.stickers.stickercontentprovider", intent.getStringExtra("sticker_pack_authority"))
        assertEquals("Cats", intent.getStringExtra("sticker_pack_name"))
    }

    @Test
    fun deepLinkPathsGiveTheirIdsAndOtherPathsNone() {
        // The query string is dropped, leaving only the id segment after /stickers/.
        assertArrayEquals(arrayOf("ab-1"), "https://example.org/stickers/ab-1?k=v".parseStickerIds())
        // Both ids come back in path order: the user first, then the pack.
        assertArrayEquals(arrayOf("u1", "p-2"), "/user/u1/stickers/p-2".parseUserStickerIds())
        assertEquals(0, "/stickers/ab-1/extra".parseStickerIds().size)
    }
}
