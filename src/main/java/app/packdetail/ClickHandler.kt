/*
 * Routes clicks from several screens through one listener, where the integer type picks both the
 * branch and the cast applied to the untyped target. Type 0 turns the current pack state into a
 * share URL and emits it as an open-URL event. Type 1 forwards to the sheet, type 2 flips the
 * toggle, and all other values pass the target and view to static functions.
 */
package app.packdetail

import android.view.View
import app.dorrotia.stickers.sticker_pack.ui.screen.pack_detail.PackDetailActivity
import app.dorrotia.stickers.sticker_pack.ui.screen.pack_detail.PackDetailEvent
import toggles.CompoundToggleHolder
import ru.evtatia.sdk.auth.identification.info.IdentificationInfoFragment
import ru.evtatia.sdk.auth.phone.enter.PhoneEnterFragment
import ru.evtatia.sdk.gui.dialog.a_2
import sheets.PackActionsSheet

/**
 * Type and target must be paired, because a mismatched target throws ClassCastException when
 * clicked.
 */
class ClickHandler(
    private val target: Any,
    private val type: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (type) {
            0 -> (target as PackDetailActivity).let {
                val viewModel = it.viewModel

                // Before any pack state exists this yields null, so no event is emitted.
                viewModel.state.value
                    ?.let { pack ->
                        // share link for the pack, built from the configured base url
                        "https://" + viewModel.mainConfig.shareDomain + "/stickers/" + pack.packId +
                            "?utm_source=app&utm_medium=share&utm_campaign=app"
                    }
                    ?.also { url ->
                        viewModel
                            .emitAction(
                                action = PackDetailEvent.OpenUrlEvent(url)
                            )
                    }
            }
            1 -> {
                val sheet = target as PackActionsSheet
                sheet.handleClick()
            }
            2 -> {
                val holder = target as CompoundToggleHolder
                holder.toggleView.toggle()
            }
            3 -> IdentificationInfoFragment.j(target as IdentificationInfoFragment, view)
            4 -> PhoneEnterFragment.m(target as PhoneEnterFragment, view)
            else -> a_2.j(target as a_2, view)
        }
    }
}
