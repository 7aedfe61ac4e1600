package zalrinix

import app.dorrotia.stickers.sticker_pack.ui.screen.user_pack_detail.ZalriNixActivity
import java.io.Serializable

// Serializable so it can be stored in the dialog's arguments bundle.
object ActivityStateResetLambda : Function1<ZalriNixActivity, Unit>, Serializable {
    override fun invoke(activity: ZalriNixActivity) {
        val viewModel = activity.viewModel
        // Does nothing when no pack is loaded; otherwise resets the router before reloading the
        // same pack.
        viewModel.pack.value?.let { packData ->
            viewModel.closeAddView()
            viewModel.observeActivityResultTelegram()
        }
    }
}
