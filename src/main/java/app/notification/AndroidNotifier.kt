/*
 * Turns incoming Firebase push messages into system notifications: onMessageReceived takes the
 * title, body, deep link and event type from either the notification payload or the data map, and
 * showNotification posts a tappable notification on the "general" channel. The constructor
 * registers that channel on Android O and later, so it exists before anything is posted.
 */
package app.notification

import android.Manifest
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import app.common.utils.createRestartIntent
import app.dorrotia.stickers.R
import com.google.firebase.messaging.RemoteMessage
import java.util.UUID

class AndroidNotifier(private val context: Context): Notifier {

    /**
     * Channels are required from Android O, and registering the same "general" id again does not
     * create a duplicate channel.
     */
    init {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val name = "General"
            val description = "Used to send general messages"
            val importance =  NotificationManager.IMPORTANCE_DEFAULT
            val mChannel = NotificationChannel("general", name, importance)
            mChannel.description = description
            val notificationManager = context.getSystemService(NotificationManager::class.java)
            notificationManager.createNotificationChannel(mChannel)
        }
    }

    override fun onMessageReceived(message: RemoteMessage) {
        // Data-only messages carry the title and body in the data map, and their event type uses
        // the key "type" instead of "event_type"; a missing title or body throws in either branch.
        if (message.notification != null) {
            val title = message.notification!!.title!!
            val body = message.notification!!.body!!
            val deepLink = message.data["deep_link"]
            val eventType = message.data["event_type"]
            showNotification(title, body, deepLink, eventType)
        } else {
            val title = message.data["title"]
            val body = message.data["body"]
            val deepLink = message.data["deep_link"]
            val eventType = message.data["type"]
            showNotification(title!!, body!!, deepLink, eventType)
        }
    }

    fun showNotification(title: String, body: String, deepLink: String?, eventType: String?) {
        // With a deep link, a tap sends a VIEW intent for that URI tagged with fromPush and the
        // event type (default "unknown"). Without one, it uses the intent from
        // createRestartIntent.
        val intent = if (deepLink != null) {
            Intent(Intent.ACTION_VIEW)
                .putExtra("fromPush", true)
                .putExtra("eventType", eventType ?: "unknown")
                .setData(Uri.parse(deepLink))
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        } else {
            context.createRestartIntent()
        }
        // The request code is always 0, so a later intent that matches an earlier one has its
        // extras overwritten through FLAG_UPDATE_CURRENT.
        val pendingIntent = PendingIntent.getActivity(
            context, 0,
            intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val builder = NotificationCompat.Builder(context, "general")
            .setSmallIcon(R.drawable.ic_push_notification)
            .setColor(ContextCompat.getColor(context, R.color.push_color))
            .setContentTitle(title)
            .setContentText(body)
            .setContentIntent(pendingIntent)
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            .setAutoCancel(true)

        // If POST_NOTIFICATIONS is not granted, the notification is dropped without an error.
        with(NotificationManagerCompat.from(context)) {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                return@with
            }
            // Random id so a new notification does not replace an earlier one.
            notify(UUID.randomUUID().toString().hashCode(), builder.build())
        }
    }

}
