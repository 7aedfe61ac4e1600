/*
 * Context helpers for the clipboard, email and URL intents, locale and country lookup, and
 * installer lookup. The country and language readers both take the first configured locale, using
 * the locales list on API 24 and later and the older single locale field below that.
 * isRussianLocale builds on getCountryCode. The two launch helpers catch a missing handler and
 * show the general error toast instead of letting the exception escape.
 */
package app.common.utils

import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.telephony.TelephonyManager
import android.widget.Toast
import app.dorrotia.stickers.R

object AndroidUtils {

    fun Context.copyToClipboard(text: String) {
        val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text))
    }

    /**
     * Wraps a SENDTO intent with a bare mailto URI in a chooser, so the user picks the mail app;
     * the recipient travels only in EXTRA_EMAIL.
     */
    fun createSendEmailIntent(recipientAddress: String): Intent =
        Intent().apply {
            action = Intent.ACTION_SENDTO
            data = Uri.parse("mailto:")
            putExtra(Intent.EXTRA_EMAIL, arrayOf(recipientAddress))
        }
            .let { emailIntent ->
                Intent.createChooser(emailIntent, "Send email...")
            }

    /**
     * The network country comes first. The first locale's country is used only when there is no
     * telephony service or it returns null or an empty string.
     */
    fun Context.getCountryCode(): String {
        var countryCode: String? = null
        // try to get country code from telephony manager service
        val tm = getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
        if (tm != null) {
            // An empty ISO string counts as absent, so the locale fallback below still runs.
            countryCode = tm.networkCountryIso?.takeIf { it.isNotEmpty() }
        }
        if (countryCode == null) {
            val configuration = resources.configuration
            val locale = when {
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.N -> configuration.locales[0]
                else -> configuration.locale
            }
            countryCode = locale.country
        }
        return countryCode!!
    }

    fun Context.getLanguageCode() : String {
        val configuration = resources.configuration
        val locale = when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.N -> configuration.locales[0]
            else -> configuration.locale
        }
        return locale.language
    }

    /**
     * Uses install-source info on API 30 and later and the deprecated call below that; any
     * Throwable, such as an unknown package, yields null instead of propagating.
     */
    fun Context.getInstallerPackageName2(): String? =
        try {
            when {
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.R -> {
                    packageManager.getInstallSourceInfo(packageName)
                        .installingPackageName
                }

                else -> {
                    @Suppress("Deprecation")
                    packageManager.getInstallerPackageName(packageName)
                }
            }
        } catch (t: Throwable) {
            null
        }

    fun Context.isRussianLocale(): Boolean {
        // Case is ignored because the telephony value is lower case while Locale countries are
        // upper case, so both ru and RU match.
        return getCountryCode().equals("ru", ignoreCase = true)
    }

    fun Context.openUrl(url: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        try {
            startActivity(intent)
        } catch (exception: ActivityNotFoundException) {
            Toast.makeText(this, R.string.error_general, Toast.LENGTH_LONG)
                .show()
        }
    }

    /**
     * The intent comes from the caller; only ActivityNotFoundException is caught, so any other
     * failure from startActivity still propagates.
     */
    fun Context.startActivitySafely(intent: Intent?) {
        try {
            startActivity(intent)
        } catch (exception: ActivityNotFoundException) {
            Toast.makeText(this, R.string.error_general, Toast.LENGTH_LONG)
                .show()
        }
    }

}
