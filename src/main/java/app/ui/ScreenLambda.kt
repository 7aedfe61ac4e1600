package app.ui

import app.compose.i_2

class ScreenLambda(
    private val flags: Int,
    private val onRefresh: () -> Unit,
    private val onDismiss: () -> Unit,
    private val onSelect: (String) -> Unit,
) : Function2<i_2, Int, Unit> {
    override fun invoke(
        composer: i_2,
        changed: Int,
    ) {
        // The masks keep bits 1 through 9 only: flags 0x3ff becomes 0x3fe, and 0x401 becomes 0.
        // onSelect is passed before onDismiss.
        if ((changed and 0b1011).equals(0b0010) && composer.h()) {
            composer.D()
        } else {
            // Only the change bits of the three callbacks are passed on.
            FollowersScreen(
                onRefresh,
                onSelect,
                onDismiss,
                null,
                composer,
                (flags and 0xe) or (flags and 0x70) or (flags and 0x380),
                8,
            )
        }
    }
}
