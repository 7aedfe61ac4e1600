package app.dorrotia.stickers.app.ui.screen.deep_link_app_resume

import analytics.AnalyticsService
import analytics.LaunchSource
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.common.utils.createRestartIntent
import org.koin.android.ext.android.inject

/**
 * Глубинная ссылка возобновления приложения
 */
class DeepLinkAppResumeActivity : AppCompatActivity() {

    private val viewModel: AnalyticsService by inject(mode = LazyThreadSafetyMode.NONE)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restart only when this activity is alone in its task; otherwise finishing shows the task
        // already underneath.
        if (isTaskRoot) startActivity(
            createRestartIntent()
        )
        finish()
        // Push opens pass on their event type, which may be missing; anything else counts as a
        // plain launch.
        if (intent.getBooleanExtra("fromPush", false)) {
            viewModel.handlePushDeepLink(
                intent.getStringExtra("eventType") ?: intent.getStringExtra("event_type")
            )
        } else {
            viewModel.handleDeepLink(LaunchSource.LAUNCH)
        }
    }
}
