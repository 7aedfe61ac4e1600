/*
 * Sends text to the view model's action flow as TextChanged.
 */
package app.state

class ChangeTextCoroutine(private val viewModel: UsernameViewModel, private val text: String) {
    suspend fun run() {
        viewModel.actionFlow.emit(UsernameEvent.TextChanged(text))
    }
}
