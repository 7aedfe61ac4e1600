package zalrinix

import app.dorrotia.stickers.sticker_pack.ui.screen.user_pack_detail.ZalriNixActivity
import java.io.Serializable

// Serializable so it can be stored in the dialog's arguments bundle.
object ActivityCloseLambda : Function1<ZalriNixActivity, Unit>, Serializable {
    /**
     * Used as the bot dialog's cancel action; closes through the view model's router.
     */
    override fun invoke(activity: ZalriNixActivity) {
        activity.viewModel.closeAddView()
    }
}
