/*
 * Returns a new StickerScreenFragment on each createSession call, and builds a launch Intent by
 * handing the context, user id, app name and version strings unchanged to IntentBuilder.build.
 */
package intents

import android.content.Context
import android.content.Intent

import app.dorrotia.ui.StickerScreenFragment

import analytics.IntentBuilder

import profile.AnalyticsServiceProfile

class IntentFactory : AnalyticsServiceProfile {
    override fun createSession(): StickerScreenFragment {
        return StickerScreenFragment()
    }

    fun buildLaunchIntent(
        context: Context?,
        userId: String,
        appName: String?,
        appVersion: String?,
        androidVersion: String?
    ): Intent {
        return IntentBuilder.build(context, userId, appName, appVersion, androidVersion)
    }
}
