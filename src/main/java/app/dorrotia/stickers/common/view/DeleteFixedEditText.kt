package app.dorrotia.stickers.common.view

import android.content.Context
import android.util.AttributeSet
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.view.inputmethod.InputConnectionWrapper
import androidx.appcompat.widget.AppCompatEditText

/**
 * Editor that listens if backspace was pressed.
 * When backspace was pressed, the "deleteTextListener" will be invoked.
 */
class DeleteFixedEditText : AppCompatEditText {

	/**
	 * Delete Text input
	 * [InputConnectionWrapper] provides backspace and delete key detect
	 */
	inner class DeleteSurroundingInputConnection(connection: InputConnection?) :
		InputConnectionWrapper(connection, true) {

		/**
		 * Fires before the deletion is passed on, on every call with afterLength 0, even when
		 * there is no text before the cursor to remove.
		 */
		override fun deleteSurroundingText(beforeLength: Int, afterLength: Int): Boolean {
			if (afterLength == 0) {
				// if the afterLength is 0, than it means a backspace was pressed
				// Backspace pressed
				deleteTextListener?.invoke()
			}
			return super.deleteSurroundingText(beforeLength, afterLength)
		}
	}

	override fun onCreateInputConnection(outAttrs: EditorInfo): InputConnection {
		// Wrapping every connection handed to the keyboard routes its delete requests through the
		// check above.
		return DeleteSurroundingInputConnection(super.onCreateInputConnection(outAttrs))
	}

	/**
	 * While null, deletions are passed on with no callback.
	 */
	var deleteTextListener: (() -> Unit)? = null

	constructor(
		context: Context,
		attrs: AttributeSet?
	) : super(context, attrs)
}
