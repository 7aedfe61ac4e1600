/*
 * Routes a view click to one of three behaviors chosen by the integer code given at construction,
 * and casts the stored argument to the type that code expects. If the argument has the wrong type,
 * the cast throws at click time.
 */
package listeners

import android.view.View
import app.dorrotia.stickers.create_sticker.ui.screen.adjust.picker.text.DecorationHeaderView
import ru.evtatia.sdk.auth.api.login.LoginEnterFragment
import ru.evtatia.sdk.kassa.payments.contract.SavePaymentMethodInfoActivity

/**
 * @param onClickAction determines which action must be performed on click
 */
class ClickListener(private val argument: Any, private val onClickAction: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (onClickAction) {
            1 -> {
                LoginEnterFragment.j(argument as LoginEnterFragment, v)
            }
            // Code 0 switches the header to the Color decoration, notifying the callback before
            // the icons are refreshed.
            0 -> {
                (argument as DecorationHeaderView).apply {
                    val type = DecorationType.Color
                    onTypeChanged?.invoke(type)
                    updateTypeIcons(type)
                }
            }
            else -> {
                (argument as SavePaymentMethodInfoActivity).apply {
                    // Any code other than 0 or 1 treats the argument as an activity and closes it.
                    finish()
                }
            }
        }
    }
}
