/*
 * Takes a composer and a change mask, ignores the mask, and calls gi_2.a with its callbacks and
 * flags ORed with 1 through z_2.y.
 */
package app.ui

import com.google.android.gms.internal.ads.gi_2
import app.dorrotia.typeutil.z_2
import app.compose.i_2

class RetryLambda(
    private val flags: Int,
    private val onRefresh: () -> Unit,
    private val onDismiss: () -> Unit,
    private val onSelect: (String) -> Unit,
) : Function2<i_2, Int, Unit> {
    override fun invoke(
        composer: i_2,
        changed: Int,
    ) {
        gi_2.a(z_2.y(flags or 1), composer, onRefresh, onDismiss, onSelect)
    }
}
