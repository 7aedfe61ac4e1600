/*
 * Shows an editable text field styled from a TextState, with an outline and a rounded, colored
 * background. setConfig applies the whole state. onDraw strokes the laid-out text with the stored
 * outline color and width, then runs the normal fill pass over it. Edits and back-key presses go
 * out through KeyImeChangeListener. The outline fields hold the last applied values, so the view
 * redraws only when they change.
 */
package app.dorrotia.stickers.create_sticker.ui.screen.adjust.picker.text

import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import androidx.annotation.FontRes
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.graphics.withTranslation
import app.dorrotia.stickers.R
import app.dorrotia.stickers.create_sticker.ui.screen.adjust.editor.Alignment
import app.dorrotia.stickers.create_sticker.ui.screen.adjust.editor.TextState
import drawable.RoundedBackground
import androidx.core.content.res.ResourcesCompat

class DecoratedTextView(context: Context, attrs: AttributeSet) :
  AppCompatEditText(context, attrs) {

  /**
   * Set as the view background in init, so setBackgroundColor only has to recolor its paint.
   */
  private val backgroundDrawable = RoundedBackground()

  var keyImeChangeListener: KeyImeChangeListener? = null

  private var outlineColor: Int? = null
  private var outlineWidth: Float? = null

  init {
    background = backgroundDrawable
  }

  private fun setBackgroundColor(color: Int?) {
    // A null color becomes 0, which as an ARGB int is fully transparent.
    backgroundDrawable.paint.color = color ?: 0
    invalidate()
  }

  private fun setFont(@FontRes fontResId: Int) {
    // A font resource that can't be found falls back to the default typeface instead of throwing.
    val typeface = try {
      ResourcesCompat.getFont(context, fontResId)
    } catch (e: Resources.NotFoundException) {
      Typeface.DEFAULT
    }
    setTypeface(typeface)
  }

  override fun onDraw(canvas: Canvas) {
    // Until the text has a layout, nothing is drawn, not even the default pass.
    val layout = layout ?: return

    val paddingLeft = compoundPaddingLeft
    val paddingTop = compoundPaddingTop

    // Draw the text outline first, then let the default fill pass draw on top of it
    canvas.withTranslation(x = paddingLeft.toFloat(), y = paddingTop.toFloat()) {
      val layoutPaint = layout.paint

      // With no outline set, width 0 gives a hairline stroke and color 0 is transparent, so no
      // outline shows.
      layoutPaint.style = Paint.Style.STROKE
      layoutPaint.strokeWidth = outlineWidth ?: 0.0f
      layoutPaint.color = outlineColor ?: 0

      layout.draw(this)
    }

    // The layout paint is shared with the default pass, so it must go back to FILL or super.onDraw
    // would stroke the text as well.
    layout.paint.style = Paint.Style.FILL

    super.onDraw(canvas)
  }

  fun setConfig(state: TextState) {
    // Text is replaced only when it differs, so echoed edits don't reset the cursor; after a
    // replacement the cursor moves to the end.
    if (text.toString() != state.text) {
      setText(state.text)

      setSelection(state.text.length)
    }

    setFont(state.fontResId)

    // The size is read as sp, so 24 becomes 48 px at density 2 with a font scale of 1.
    setTextSize(TypedValue.COMPLEX_UNIT_SP, state.textSize)
    setTextColor(state.textColor)

    // The outline changes only when there is text and the color or width differs.
    if (!text?.isEmpty()!!) {
      if (outlineColor != state.outlineColor || outlineWidth != state.outlineWidth) {
        outlineColor = state.outlineColor
        outlineWidth = state.outlineWidth

        invalidate()
      }
    }

    setBackgroundColor(state.backgroundColor)
    setAlignment(state.alignment)
  }

  private fun setAlignment(alignment: Alignment) {
    val gravityAlignment = when (alignment) {
      Alignment.LEFT -> Gravity.START
      Alignment.RIGHT -> Gravity.END
      Alignment.CENTER -> Gravity.CENTER
    }

    gravity = gravityAlignment
  }

  private fun setHintText(text: CharSequence) {
    // The hint shows only while the field is empty and is cleared once any character is typed.
    hint = if (text.isEmpty()) resources.getString(R.string.screen_text_select_hint) else null
  }

  /**
   * While a listener is set, the back key is consumed and its release is treated as hiding the keyboard.
   */
  override fun onKeyPreIme(keyCode: Int, event: KeyEvent?): Boolean {
    // Both the down and the up event are consumed, but only the up event calls onImeHidden, so one
    // press reports once.
    return if (keyImeChangeListener != null && keyCode == KeyEvent.KEYCODE_BACK) {
      if (event?.action == KeyEvent.ACTION_UP) {
        keyImeChangeListener?.onImeHidden()
      }

      true
    } else {
      false
    }
  }

  override fun onTextChanged(text: CharSequence?, start: Int, lengthBefore: Int, lengthAfter: Int) {
    super.onTextChanged(text, start, lengthBefore, lengthAfter)

    // Every change, including one made by setText in setConfig, is reported before the hint is
    // updated.
    keyImeChangeListener?.onTextEdited(text.toString())
    setHintText(text!!)
  }

  /**
   * Lets the owner learn of text edits and of the keyboard being dismissed with back.
   */
  interface KeyImeChangeListener {
    fun onImeHidden()
    fun onTextEdited(text: String)
  }
}
