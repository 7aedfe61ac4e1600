/*
 * Maps each AIStylizeEvent to a UI action. NavigateBack calls onBack, SelectImage passes its URL
 * to onSuccess, and OpenTokenRefill calls onOpenTokenRefill. Retry and Dismiss both show a general
 * error, and any other event is ignored.
 */
package ai.stylize

import android.content.Context
import app.common.utils.showGeneralError
import kotlinx.coroutines.flow.FlowCollector

class StylizeEventCollector(
    private val context: Context,
    private val onBack: () -> Unit,
    private val onOpenTokenRefill: () -> Unit,
    private val onSuccess: (String) -> Unit,
) : FlowCollector<AIStylizeEvent> {
    override suspend fun emit(event: AIStylizeEvent) {
        when (event) {
            is AIStylizeEvent.NavigateBack -> onBack()

            is AIStylizeEvent.Retry -> showGeneralError(context)

            is AIStylizeEvent.SelectImage -> {
                onSuccess(event.selectedImageUrl)
            }

            is AIStylizeEvent.Dismiss -> showGeneralError(context)

            is AIStylizeEvent.OpenTokenRefill -> {
                onOpenTokenRefill()
            }

            else -> {}
        }
    }
}
