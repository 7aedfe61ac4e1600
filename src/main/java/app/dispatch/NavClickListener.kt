/*
 * Routes a click by the kind fixed at construction to one of five targets: a bubble, the main
 * activity's profile action, a back-stack pop, an erase view or an email confirmation screen.
 */
package app.dispatch

import android.view.View
import androidx.navigation.fragment.findNavController
import app.dorrotia.stickers.app.ui.screen.main.MainActivity
import app.dorrotia.stickers.create_sticker.ui.screen.choose_pack.QuaraNixFragment
import app.dorrotia.stickers.create_sticker.ui.screen.erase.EraseNavigationView
import main.MainAction
import ru.evtatia.sdk.auth.email.confirm.EmailConfirmFragment

/**
 * Click listener shared by several screens; [kind] picks the branch that runs on [target].
 */
public class NavClickListener(
    val target: Any,
    val kind: Int,
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> BubbleDrawable.handleClick(target as BubbleDrawable, view)
            1 -> {
                val viewModel = (target as MainActivity).viewModel
                val store = viewModel.userStore
                // The action carries the current user id and a flag that is true only when an
                // account is present.
                viewModel.onAction(MainAction.OpenProfile(store.currentUserId(), store.currentAccount() != null))
            }
            2 -> (target as QuaraNixFragment).findNavController().popBackStack()
            // The click is replayed on the erase view so its own click handling runs.
            3 -> (target as EraseNavigationView).performClick()
            else -> EmailConfirmFragment.k(target as EmailConfirmFragment, view)
        }
    }
}
