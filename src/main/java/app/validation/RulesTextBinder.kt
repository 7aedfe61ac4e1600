package app.validation

import android.content.Context
import app.dorrotia.stickers.R
import n3.b_2
import sn.StyledTextView

/**
 * Update lambda that sets the formatted public-pack rules text on the rules `StyledTextView`.
 */
class RulesTextBinder(private val context: Context) : Function1<StyledTextView, Unit> {
    override operator fun invoke(view: StyledTextView) {
        // The string is looked up again on every update, so it follows the context's current
        // configuration.
        view.setText(b_2.a(
            context.getString(R.string.screen_create_pack_public_pack_rules), 0
        ))
    }
}
