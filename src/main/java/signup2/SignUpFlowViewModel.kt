package signup2

import analytics.AnalyticsService
import androidx.compose.material3.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/** What the onboarding flow's header and footer ask for: one step back, or on (skip or done). */
sealed class SettingsAction {
    data object Back : SettingsAction()
    data object Next : SettingsAction()
}

/**
 * View model of the onboarding flow (SignUpFlowScreen): the header's back and the footer's skip
 * come in on [events] and reach the screen once each on [uiEvents]. Going on ends the onboarding,
 * which is tracked.
 */
class ContextHolder : ViewModel(), KoinComponent {
    private val analytics: AnalyticsService by inject()

    val events = Channel<SettingsAction>(Channel.BUFFERED)
    val uiEvents = events.receiveAsFlow()

    fun send(action: SettingsAction) {
        if (action == SettingsAction.Next) analytics.finishOnboarding()
        events.trySend(action)
    }
}

/** The back arrow of the onboarding flow's header. */
@Composable
fun BackIcon(modifier: Modifier) {
    Icon(
        imageVector = Icons.AutoMirrored.Filled.ArrowBack,
        tint = Color(0xFF5B5B5B),
        contentDescription = "Back navigation",
        modifier = modifier,
    )
}
