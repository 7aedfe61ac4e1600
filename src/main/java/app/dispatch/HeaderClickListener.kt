package app.dispatch

import android.view.View
import androidx.media3.ui.PlayerControlView
import app.dorrotia.stickers.create_sticker.ui.screen.adjust.picker.text.DecorationHeaderView
import listeners.DecorationType
import ru.evtatia.sdk.auth.api.login.LoginEnterFragment
import ru.evtatia.sdk.auth.phone.enter.PhoneEnterFragment

/**
 * Click listener shared by several screens; [kind] picks the branch that runs on [target].
 */
public class HeaderClickListener(
    val target: Any,
    val kind: Int,
) : View.OnClickListener {

    override fun onClick(view: View) {
        // Each kind expects a matching target type; a mismatched pair throws ClassCastException.
        when (kind) {
            // media3 keeps the fullscreen toggle private; its public fullscreen button runs it.
            0 -> (target as PlayerControlView).findViewById<View>(androidx.media3.ui.R.id.exo_fullscreen)?.performClick()
            1 -> {
                val headerView = target as DecorationHeaderView
                val tab = DecorationType.Keyboard
                // The callback, if set, hears of the Keyboard tab before the header changes its
                // selection; a null callback only skips that notice.
                headerView.onTypeChanged?.invoke(tab)
                headerView.updateTypeIcons(tab)
            }
            2 -> LoginEnterFragment.l(target as LoginEnterFragment, view)
            else -> PhoneEnterFragment.l(target as PhoneEnterFragment, view)
        }
    }
}
