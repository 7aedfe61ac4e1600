package app.dispatch

import android.view.View
import androidx.media3.ui.PlayerControlView
import app.dorrotia.stickers.create_sticker.ui.screen.adjust.picker.text.DecorationHeaderView
import decoration.HeaderTab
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
            0 -> PlayerControlView.a(target as PlayerControlView)
            1 -> {
                val headerView = target as DecorationHeaderView
                val tab = HeaderTab.Keyboard
                // The callback, if set, hears of the Keyboard tab before the header changes its
                // selection; a null callback only skips that notice.
                headerView.onTabClick?.invoke(tab)
                headerView.selectTab(tab)
            }
            2 -> LoginEnterFragment.l(target as LoginEnterFragment, view)
            else -> PhoneEnterFragment.l(target as PhoneEnterFragment, view)
        }
    }
}
