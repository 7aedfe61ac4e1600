/*
 * Sends a view click to one of three fragment handlers, chosen by the integer type given at
 * construction.
 */
package erasing

import android.view.View

import androidx.fragment.app.Fragment

import ru.evtatia.sdk.auth.email.confirm.EmailConfirmFragment
import ru.evtatia.sdk.auth.support.TechnicalSupportFragment

internal class DialogClickListener(
    private val fragment: Fragment,
    private val type: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        // The fragment must match the type: 0 needs an ErasingFragment, 1 an EmailConfirmFragment,
        // and any other value a TechnicalSupportFragment, or the cast throws.
        when (type) {
            0 -> {
                (fragment as ErasingFragment).requireActivity().onBackPressed()
            }
            1 -> {
                EmailConfirmFragment.j(fragment as EmailConfirmFragment, v)
            }
            else -> {
                TechnicalSupportFragment.j(fragment as TechnicalSupportFragment, v)
            }
        }
    }
}
