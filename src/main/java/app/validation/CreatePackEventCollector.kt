/*
 * Turns each event from CreatePackViewModel's event flow into a UI reaction. TagLimit shows a long
 * toast, and Saved, Progress and Cancelled each call one of the three callbacks the caller
 * supplies.
 */
package app.validation

import android.content.Context
import android.widget.Toast
import app.dorrotia.stickers.R
import kotlinx.coroutines.flow.FlowCollector

class CreatePackEventCollector(
    private val context: Context,
    private val onClose: () -> Unit,
    private val onSignUp: () -> Unit,
    private val onSuccess: (Long) -> Unit,
): FlowCollector<CreatePackViewModel.Event> {
    override suspend fun emit(value: CreatePackViewModel.Event) {
        when(value) {
            CreatePackViewModel.Event.TagLimit -> {
                Toast.makeText(context, R.string.screen_create_pack_tag_limit_error, Toast.LENGTH_LONG).show()
            }
            CreatePackViewModel.Event.Saved -> {
                onClose()
            }
            is CreatePackViewModel.Event.Progress -> {
                // Progress is the only event with data. Its Long value goes to onSuccess, which
                // CreatePackScreen wires to its packId callback.
                onSuccess(value.value)
            }
            CreatePackViewModel.Event.Cancelled -> {
                onSignUp()
            }
        }
    }
}
