/*
 * Routes one View.OnClickListener to several screens and picks the action by the integer
 * handlerType set at construction. The target is cast to the type each case expects, so a
 * mismatched pair fails with ClassCastException on click.
 */
package app.cropping

import android.view.View
import app.dorrotia.stickers.create_sticker.ui.screen.crop.CroppingFragment
import app.dorrotia.stickers.sticker_pack.ui.screen.pack_detail.PackDetailActivity
import ru.evtatia.sdk.auth.about.AboutFragment
import ru.evtatia.sdk.auth.finishing.failure.AuthFinishingFailureFragment
import ru.evtatia.sdk.auth.yandexAcquire.enrollment.YandexAcquireEnrollmentFragment

class ClickHandler(private val target: Any, private val handlerType: Int): View.OnClickListener{

    override fun onClick(v: View?) {
        when (handlerType) {
            0 -> {
                val fragment = target as CroppingFragment
                // Turns the click into a back press on the hosting activity. requireActivity
                // throws if the fragment is detached.
                fragment.requireActivity().onBackPressed()
            }
            1 -> {
                // With no state yet the click is ignored; otherwise the add view opens, on a copy of
                // the current state.
                (target as PackDetailActivity).viewModel.addButtonClick()
            }
            2 -> {
                AboutFragment.l((target as AboutFragment), v)
            }
            3 -> {
                AuthFinishingFailureFragment.k((target as AuthFinishingFailureFragment), v)
            }
            else -> {
                // Every handlerType other than 0 to 3 lands here, negatives included.
                YandexAcquireEnrollmentFragment.l((target as YandexAcquireEnrollmentFragment), v)
            }
        }
    }
}
