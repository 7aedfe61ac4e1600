/*
 * Inflates a radio-group layout into this frame and checks that all five expected radio buttons
 * exist. It then keeps a binding over the group and its empty button. Checked-state changes on the
 * group go to an AdjustRadioListener built from this view. onItemClicked is a settable callback
 * taking a ToolbarAction, and it stays null until assigned.
 */
package app.dorrotia.stickers.create_sticker.ui.screen.adjust

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.annotation.ColorInt
import app.dorrotia.stickers.R
import databinding.ViewScreenAdjustNavigationBinding
import toolbar.ToolbarAction
import adjust.AdjustRadioListener
import androidx.viewbinding.ViewBindings

class AdjustNavigationView(
  context: Context,
  attrs: AttributeSet
) : FrameLayout(context, attrs) {

  internal val binding: ViewScreenAdjustNavigationBinding

  init {
    // Inflating without attaching makes the returned view the layout root itself, which is then
    // added here as a child.
    val view = LayoutInflater.from(context).inflate(R.layout.view_screen_adjust_navigation, this, false)
      .also { addView(it) }
    // The layout root must be a RadioGroup, otherwise this cast throws ClassCastException.
    val radioGroup = view as RadioGroup
    // Every radio button of the layout is required; the first missing one is reported
    var missingId = R.id.borderRadioButton
    var emptyRadioButton: RadioButton? = null
    // Each button that is found moves missingId on to the next ID, so when a lookup fails,
    // missingId names that button.
    if ((ViewBindings.findChildViewById<android.view.View>(view, R.id.borderRadioButton) as RadioButton?) != null) {
      missingId = R.id.decorateRadioButton
      if ((ViewBindings.findChildViewById<android.view.View>(view, R.id.decorateRadioButton) as RadioButton?) != null) {
        missingId = R.id.emojiRadioButton
        if ((ViewBindings.findChildViewById<android.view.View>(view, R.id.emojiRadioButton) as RadioButton?) != null) {
          missingId = R.id.emptyRadioButton
          val button = ViewBindings.findChildViewById<android.view.View>(view, R.id.emptyRadioButton) as RadioButton?
          if (button != null) {
            missingId = R.id.textRadioButton
            if ((ViewBindings.findChildViewById<android.view.View>(view, R.id.textRadioButton) as RadioButton?) != null) {
              emptyRadioButton = button
            }
          }
        }
      }
    }
    // A null here means some lookup failed, and the message carries that ID's resource name.
    if (emptyRadioButton == null) {
      val resourceName = view.resources.getResourceName(missingId)
      throw NullPointerException("Missing required view with ID: " + resourceName)
    }
    binding = ViewScreenAdjustNavigationBinding(radioGroup, emptyRadioButton)
    radioGroup.setOnCheckedChangeListener(AdjustRadioListener(this))
  }

  var onItemClicked: ((ToolbarAction) -> Unit)? = null

  companion object {

    /**
     * SRC_IN recolours each non-null compound drawable with the given colour and keeps its alpha
     * shape.
     */
    fun tintCompoundDrawables(radioButton: RadioButton, @ColorInt color: Int) {
      radioButton.compoundDrawables.forEach {
        it?.colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN)
      }
    }
  }
}
