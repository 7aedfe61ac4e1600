package app.ui

import l0.b6_2
import app.compose.i_2
import app.compose.state.b_2

class ScaffoldLambda(
    private val flags: Int,
    private val onRefresh: () -> Unit,
    private val onDismiss: () -> Unit,
    private val onSelect: (String) -> Unit,
) : Function2<i_2, Int, Unit> {
    override fun invoke(
        composer: i_2,
        changed: Int,
    ) {
        if ((changed and 0b1011).equals(0b0010) && composer.h()) {
            composer.D()
        } else {
            // A new ScreenLambda is built on every call with the same four values; only flags
            // reach it, never the changed argument.
            b6_2.a(
                null,
                null,
                0L,
                0L,
                null,
                0.0f,
                b_2.b(composer, -1012440040, ScreenLambda(flags, onRefresh, onDismiss, onSelect)),
                composer,
                1572864,
                63,
            )
        }
    }
}
