/*
 * Builds share intents for the system chooser: a text or PNG share, a broadcast PendingIntent
 * whose sender the chooser fires with the picked target, and a preferred list of installed
 * messaging apps. chosenComponent reads the picked target back out of that broadcast, and
 * createRestartIntent relaunches the app's launcher activity.
 */
package app.common.utils

import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Parcelable
import androidx.appcompat.app.AppCompatActivity

/**
 * Keeps only the fixed ACTION_SEND targets that resolve to a default activity, so the result may
 * be empty; API 33 and later need the ResolveInfoFlags overload.
 */
fun Context.getShareTargetIntents(): Array<Intent> {
    return mutableListOf(
        Intent(Intent.ACTION_SEND).apply {
            setPackage("com.whatsapp")
        },
        Intent(Intent.ACTION_SEND).apply {
            setPackage("com.whatsapp.w4b")
        },
        Intent(Intent.ACTION_SEND).apply {
            setPackage("org.telegram.messenger")
        },
        Intent(Intent.ACTION_SEND).apply {
            setPackage("org.thunderdog.challegram")
        },
        Intent(Intent.ACTION_SEND).apply {
            setPackage("com.vkontakte.android")
        }
    ).filter {
        (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            packageManager.resolveActivity(
                it,
                PackageManager.ResolveInfoFlags.of(PackageManager.MATCH_DEFAULT_ONLY.toLong())
            )
        else
            packageManager.resolveActivity(
                it,
                PackageManager.MATCH_DEFAULT_ONLY
            )) != null
    }.toTypedArray()
}

fun createShareImageChooser(
    context: AppCompatActivity,
    imageUri: Uri,
    intent: Intent
): Intent {
    val shareIntent = Intent().apply {
        action = Intent.ACTION_SEND
        putExtra(Intent.EXTRA_STREAM, imageUri)
        type = "image/png"
    }
    // FLAG_MUTABLE lets the system add the chosen component to the broadcast; FLAG_UPDATE_CURRENT
    // with the shared request code replaces the extras of a matching earlier PendingIntent.
    val pendingIntent = PendingIntent.getBroadcast(
        context,
        SHARE_REQUEST_CODE,
        intent,
        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
    )
    // The callback form of createChooser exists from API 22; older devices get a plain chooser
    // with neither callback nor preferred apps.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
        Intent.createChooser(
            shareIntent,
            null,
            pendingIntent.intentSender
        ).also {
            val initialIntents = context.getShareTargetIntents()
            // EXTRA_INITIAL_INTENTS places the resolved apps first in the chooser.
            it.putExtra(Intent.EXTRA_INITIAL_INTENTS, initialIntents)
        }
    } else {
        Intent.createChooser(shareIntent, null)
    }
}

/**
 * Same flow as the image chooser, but shares url as plain text.
 */
fun Context.createShareTextChooser(
    url: String,
    intent: Intent
): Intent {
    val shareIntent = Intent().apply {
        action = Intent.ACTION_SEND
        putExtra(Intent.EXTRA_TEXT, url)
        type = "text/plain"
    }
    val pendingIntent = PendingIntent.getBroadcast(
        this,
        SHARE_REQUEST_CODE,
        intent,
        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
    )
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
        Intent.createChooser(
            shareIntent,
            null,
            pendingIntent.intentSender
        ).also {
            val initialIntents = getShareTargetIntents()
            it.putExtra(Intent.EXTRA_INITIAL_INTENTS, initialIntents)
        }
    } else {
        Intent.createChooser(shareIntent, null)
    }
}

fun Context.createRestartIntent(): Intent {
    // The !! throws if the package has no launch intent; the flags bring an existing launcher
    // instance forward and clear activities above it.
    return packageManager.getLaunchIntentForPackage(packageName)!!.apply {
        flags = Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
    }
}

/**
 * Null below API 22, when the extra is missing, or when it is not a ComponentName; API 33 and
 * later use the typed getter.
 */
val Intent.chosenComponent: ComponentName?
    get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getParcelableExtra(
                Intent.EXTRA_CHOSEN_COMPONENT,
                ComponentName::class.java
            )
        } else {
            getParcelableExtra<Parcelable>(Intent.EXTRA_CHOSEN_COMPONENT) as? ComponentName
        }
    } else {
        null
    }


private const val SHARE_REQUEST_CODE = 1
