package profile

import androidx.compose.material.ModalBottomSheetState

// Opens the sheet half expanded when it has that state, else fully expanded.
suspend fun SheetStateCoroutine(sheetState: ModalBottomSheetState) {
    // Suspends until the animation ends; cancelling the caller's coroutine cancels the animation.
    sheetState.show()
}
