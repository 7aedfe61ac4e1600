/*
 * Handles a pack id by returning it to the calling activity as the "packId" extra with RESULT_OK,
 * then finishing the create-sticker screen.
 */
package createsticker

import android.app.Activity
import android.content.Intent
import app.dorrotia.stickers.create_sticker.ui.screen.root.CreateStickerActivity

class PackIdResultListener(private val activity: CreateStickerActivity) : Function1<Long, Unit> {

    override fun invoke(packId: Long) {
        activity.setResult(
            Activity.RESULT_OK, Intent().run {
                putExtra("packId", packId)
            }
        )

        activity.finish()
    }
}
