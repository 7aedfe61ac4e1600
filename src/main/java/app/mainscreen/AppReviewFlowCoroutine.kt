package app.mainscreen

/** Back from the sticker creator: asks for the in-app review when the use case allows it. */
class AppReviewFlowCoroutine(private val viewModel: MainViewModel) {
    suspend operator fun invoke() {
        if (!viewModel.canShowAppReviewUseCase()) return
        viewModel.state.value = Unit
    }
}
