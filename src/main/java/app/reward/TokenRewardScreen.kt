package app.reward

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ads.AdProviderFactory
import app.config3.RemoteConfig
import app.modal.RefillPackage
import billing.BillingConnector
import org.koin.core.context.GlobalContext

/**
 * The token store: the token packages of the remote token config that the store also sells, with
 * the store's price, fewest tokens first. Picking one hands its product id to onProductSelected.
 */
@Composable
fun TokenRewardScreen(
    viewModel: AdProviderFactory,
    onProductSelected: (String) -> Unit,
    onDismiss: () -> Unit
) {
    val remoteConfig = remember { GlobalContext.get().get<RemoteConfig>() }
    val billing = remember { GlobalContext.get().get<BillingConnector>() }
    var packages by remember { mutableStateOf(listOf<RefillPackage>()) }
    LaunchedEffect(Unit) {
        val config = remoteConfig.tokenConfig ?: return@LaunchedEffect
        val products = billing.consumePurchases(ArrayList(config.packages.map { it.id }))
        // As in TokenRefillViewModel: only products known to both the store and the config.
        packages = products.mapNotNull { product ->
            config.packages.firstOrNull { it.id == product.productId }?.let {
                RefillPackage(id = it.id, price = product.formattedPrice, amount = it.amount, imageUrl = it.imageUrl)
            }
        }.sortedBy { it.amount }
    }
    Column(modifier = Modifier.padding(16.dp)) {
        LazyColumn {
            items(packages, key = { it.id }) { refill ->
                Row(modifier = Modifier.fillMaxWidth().clickable { onProductSelected(refill.id) }.padding(8.dp)) {
                    Text(text = "${refill.amount}")
                    Text(text = refill.price, modifier = Modifier.padding(start = 16.dp))
                }
            }
        }
        TextButton(onClick = onDismiss) { Text(text = "Close") }
    }
}
