package analytics

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.config3.RemoteConfig
import org.koin.core.context.GlobalContext

/**
 * Builds the "contact support" e-mail: addressed to the support address from the remote config,
 * with the user id, app and Android versions in the body so that support can identify the install.
 */
object IntentBuilder {

    fun build(
        context: Context?,
        userId: String,
        appName: String?,
        appVersion: String?,
        androidVersion: String?
    ): Intent {
        val address = GlobalContext.get().get<RemoteConfig>().supportEmailAddress
        val body = "\n\n\nUser id: $userId\nApp version: $appVersion\nAndroid version: $androidVersion"
        return Intent(Intent.ACTION_SENDTO).apply {
            data = Uri.parse("mailto:")
            putExtra(Intent.EXTRA_EMAIL, arrayOf(address))
            putExtra(Intent.EXTRA_SUBJECT, appName ?: context?.applicationInfo?.loadLabel(context.packageManager)?.toString())
            putExtra(Intent.EXTRA_TEXT, body)
        }
    }
}
