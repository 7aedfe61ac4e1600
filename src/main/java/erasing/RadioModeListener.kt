/*
 * Keeps the two mode radio buttons of the navigation view tinted to match the checked one, and
 * reports the chosen mode. The checked button's drawables get the primary color and the other
 * button's get the dark color. The view's onItemClicked callback then receives Erase or Restore.
 */
package erasing

import android.widget.RadioGroup

import app.dorrotia.stickers.R
import app.dorrotia.stickers.create_sticker.ui.screen.erase.EraseNavigationView

import androidx.core.content.ContextCompat

internal class RadioModeListener(
    private val navigationView: EraseNavigationView
) : RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(
        radioGroup: RadioGroup,
        checkedId: Int
    ) {
        // Any other checked id leaves the tints as they are and fires no callback, including the
        // -1 that RadioGroup passes when the selection is cleared.
        when (checkedId) {
            R.id.eraseRadioButton -> {
                EraseNavigationView.tintDrawables(
                    navigationView.views.firstRadioButton,
                    ContextCompat.getColor(navigationView.context, R.color.color_primary_500)
                )
                EraseNavigationView.tintDrawables(
                    navigationView.views.secondRadioButton,
                    ContextCompat.getColor(navigationView.context, R.color.color_black_700)
                )
                // The callback is nullable, so with no listener set only the tints change.
                navigationView.onItemClicked?.invoke(NavigationAction.Erase)
            }

            R.id.restoreRadioButton -> {
                EraseNavigationView.tintDrawables(
                    navigationView.views.secondRadioButton,
                    ContextCompat.getColor(navigationView.context, R.color.color_primary_500)
                )
                EraseNavigationView.tintDrawables(
                    navigationView.views.firstRadioButton,
                    ContextCompat.getColor(navigationView.context, R.color.color_black_700)
                )
                navigationView.onItemClicked?.invoke(NavigationAction.Restore)
            }
        }
    }
}
