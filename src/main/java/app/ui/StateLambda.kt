/*
 * Renders FollowerCard for one FollowerItem with the stored callbacks in constructor order, the
 * given composer, and flags ORed with 1 through z_2.y; the incoming changed mask is ignored.
 */
package app.ui

import app.dorrotia.typeutil.z_2
import app.compose.i_2

class StateLambda(
    private val state: FollowerItem,
    private val onDismiss: (String) -> Unit,
    private val onSelect: (String) -> Unit,
    private val onTextChange: (String) -> Unit,
    private val flags: Int,
) : Function2<i_2, Int, Unit> {
    override fun invoke(
        composer: i_2,
        changed: Int,
    ) {
        FollowerCard(
            state,
            onDismiss,
            onSelect,
            onTextChange,
            composer,
            z_2.y(flags or 1),
        )
    }
}
