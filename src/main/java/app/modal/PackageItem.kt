/*
 * Lays out one token package as a full-width clickable row. InvokeWithItem wraps the callback so
 * that it receives this row's package.
 */
package app.modal

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.dorrotia.stickers.R

/** One token package of the store: its amount and store price; a tap hands the package on. */
@Composable
fun PackageItem(item: RefillPackage, onItemClick: (RefillPackage) -> Unit) {
    // Clickable comes before padding, so the 16dp padding lies inside the touch area.
    Row(
        modifier = Modifier.fillMaxWidth().clickable(onClick = InvokeWithItem(onItemClick, item)).padding(16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Color.Unspecified keeps the drawable's own colours instead of tinting it.
        Icon(painter = painterResource(R.drawable.ic_token), contentDescription = null, tint = Color.Unspecified)
        // Weight 1 gives the amount all the width the icon and price leave, which pushes the price
        // to the row's end.
        Text(text = item.amount.toString(), modifier = Modifier.weight(1f).padding(start = 8.dp))
        Text(text = item.price)
    }
}
