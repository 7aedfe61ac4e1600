package textfield

import android.text.method.PasswordTransformationMethod
import android.widget.EditText

/**
 * Show/hide toggle of a secret text field: the shared click listener flips the field's masking and
 * then calls [onToggleChanged], which tells [onMaskedChanged] whether the text is masked now.
 */
class PaymentProcessorState(
    val editText: EditText?,
    private val onMaskedChanged: (Boolean) -> Unit,
) {
    fun onToggleChanged() {
        onMaskedChanged(editText?.transformationMethod is PasswordTransformationMethod)
    }
}
