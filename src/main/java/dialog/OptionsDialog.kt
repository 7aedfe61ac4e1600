package dialog

import android.app.Dialog
import android.content.Context

/**
 * A dialog offering options; the shared click listener reports the chosen [Option] through
 * [onOptionSelected] and then dismisses it.
 */
class OptionsDialog(
    context: Context,
    val onOptionSelected: (Option) -> Unit,
) : Dialog(context) {

    enum class Option { Primary }
}
