/*
 * Turns a click into one of five branches chosen by an integer code. The owner is cast to the
 * screen type for that code. Then a store page opens through a browser intent, left alignment is
 * set, the back stack is popped, or a static helper on the owner's class receives the clicked
 * view.
 */
package listeners2

import android.content.Intent
import android.net.Uri
import android.view.View

import app.dorrotia.stickers.create_sticker.ui.screen.adjust.editor.Alignment

import app.common.utils.AndroidUtils
import app.dorrotia.stickers.app.ui.screen.BuildIssueActivity

import brileren.BrileRenFragment

import fontpicker.FontPickerFragment

import ru.evtatia.sdk.auth.confirmationHelp.ConfirmationHelpFragment
import ru.evtatia.sdk.auth.passport.PassportProfileFragment

// One click listener shared by several screens; [kind] selects what [owner] is and what the click does.
class ClickDispatcher(private val owner: Any, private val kind: Int) : View.OnClickListener{
    override fun onClick(v: View?) {
        // Code 3 and any code above 4 reach the last branch, so the owner must then be the
        // passport profile fragment or the cast throws ClassCastException.
        when (kind) {
            0 -> {
                val activity = owner as BuildIssueActivity
                val browserIntent =
                    Intent(
                        Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=app.dorrotia.stickers")
                    )

                with(AndroidUtils) { activity.startActivitySafely(browserIntent) }
            }
            1 -> {
                val fragment = owner as FontPickerFragment
                fragment.viewModel.setAlignment(Alignment.LEFT)
            }
            2 -> {
                val fragment = owner as BrileRenFragment
                val fragmentManager = fragment.parentFragmentManager

                // popBackStack is asynchronous, so the pop runs on the manager's next pass.
                fragmentManager.popBackStack()
            }
            4 -> {
                val fragment = owner as ConfirmationHelpFragment
                ConfirmationHelpFragment.j(fragment, v)
            }
            else -> {
                val fragment = owner as PassportProfileFragment
                PassportProfileFragment.m(fragment, v)
            }
        }
    }
}
