package app.state

/**
 * Emits the Done event (the user asked to go on with the entered username) on actionFlow.
 */
class NextCoroutine(private val viewModel: UsernameViewModel) {
    suspend fun run() {
        viewModel.actionFlow.emit(UsernameEvent.Done)
    }
}
