/*
 * Shows a header bar with three decoration-type buttons plus cancel and done buttons, and forwards
 * each click to the matching nullable callback. The click lambdas read the callbacks at click
 * time, so callbacks assigned after init still work. updateTypeIcons then marks the chosen type.
 * The keyboard and font icons are tinted with the primary color. The color icon instead switches
 * between two drawables.
 */
package app.dorrotia.stickers.create_sticker.ui.screen.adjust.picker.text

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.dorrotia.stickers.R
import app.dorrotia.stickers.create_sticker.databinding.ViewScreenTextDeocrationHeaderBinding
import androidx.core.content.ContextCompat
import listeners.DecorationType

class DecorationHeaderView(
  context: Context,
  attrs: AttributeSet,
) : FrameLayout(context, attrs) {

  private val binding: ViewScreenTextDeocrationHeaderBinding

  var onTypeChanged: ((DecorationType) -> Unit)? = null
  var onCancel: (() -> Unit)? = null
  var onDone: (() -> Unit)? = null

  init {
    // Inflated with attachToRoot false and added by hand, so the binding is bound to the inflated
    // root rather than to this frame.
    val view = LayoutInflater.from(context).inflate(R.layout.view_screen_text_deocration_header, this, false)

    addView(view)

    binding = ViewScreenTextDeocrationHeaderBinding.bind(view)

    binding.keyboardImageView.setOnClickListener { onTypeChanged?.invoke(DecorationType.Keyboard) }
    binding.colorPickerImageView.setOnClickListener { onTypeChanged?.invoke(DecorationType.Color) }
    binding.fontPickerImageView.setOnClickListener { onTypeChanged?.invoke(DecorationType.Font) }

    binding.cancelImageView.setOnClickListener { onCancel?.invoke() }
    binding.doneImageView.setOnClickListener { onDone?.invoke() }
  }

  /**
   * Each branch resets the other two icons, so only one type looks selected at a time.
   */
  fun updateTypeIcons(type: DecorationType) {
    when (type) {
      DecorationType.Keyboard -> {
        binding.keyboardImageView.setColorFilter(ContextCompat.getColor(context, R.color.colorPrimary))
        binding.colorPickerImageView.setImageResource(R.drawable.ic_color_default)
        binding.fontPickerImageView.setColorFilter(null)
      }

      // The color type is marked by swapping its drawable, not by a tint.
      DecorationType.Color -> {
        binding.colorPickerImageView.setImageResource(R.drawable.ic_color)
        binding.keyboardImageView.setColorFilter(null)
        binding.fontPickerImageView.setColorFilter(null)
      }

      DecorationType.Font -> {
        binding.fontPickerImageView.setColorFilter(ContextCompat.getColor(context, R.color.colorPrimary))
        binding.keyboardImageView.setColorFilter(null)
        binding.colorPickerImageView.setImageResource(R.drawable.ic_color_default)
      }

      else -> {}
    }
  }

  companion object {
    const val DEFAULT_MODE = 0
  }
}
