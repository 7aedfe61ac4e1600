package telegram

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri

/**
 * Telegram as the app reaches it: a pack or bot link (https://t.me/...) is opened as a VIEW intent,
 * pinned to the Telegram app when it is installed.
 */
object TelegramHelper {
    private const val TELEGRAM_PACKAGE = "org.telegram.messenger"

    fun isInstalled(context: Context): Boolean = try {
        context.packageManager.getPackageInfo(TELEGRAM_PACKAGE, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }

    fun isTelegramInstalled(context: Context): Boolean = isInstalled(context)

    fun createAppIntent(context: Context, link: String): Intent =
        Intent(Intent.ACTION_VIEW, Uri.parse(link)).apply {
            if (isInstalled(context)) setPackage(TELEGRAM_PACKAGE)
        }
}
