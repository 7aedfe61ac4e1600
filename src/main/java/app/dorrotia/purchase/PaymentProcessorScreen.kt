package app.dorrotia.purchase

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import androidx.fragment.app.findFragment
import billing.BillingConnector
import billing.ProductDetails
import org.koin.core.context.GlobalContext

/**
 * PurchaseFragment's screen: the product under the fragment's "productId" argument, queried from
 * billing, with its store price. Buying hands the product to onPurchase (the billing flow); while
 * billing has no details for it, a progress indicator shows.
 */
@Composable
fun PaymentProcessorScreen(
    onPurchase: (ProductDetails) -> Unit,
    onDismiss: () -> Unit,
) {
    val view = LocalView.current
    val productId = remember(view) { view.findFragment<Fragment>().arguments?.getString("productId") }
    val billing = remember { GlobalContext.get().get<BillingConnector>() }
    var product by remember { mutableStateOf<ProductDetails?>(null) }
    LaunchedEffect(productId) {
        product = productId?.let { billing.queryPurchase(it) }
    }
    Column(modifier = Modifier.padding(16.dp)) {
        val shown = product
        if (shown == null) {
            CircularProgressIndicator()
        } else {
            Text(text = shown.productId)
            Button(onClick = { onPurchase(shown) }) { Text(text = shown.formattedPrice) }
        }
        TextButton(onClick = onDismiss) { Text(text = "Close") }
    }
}
