package app.validation

import android.content.Context
import app.dorrotia.stickers.R
import androidx.core.text.HtmlCompat
import android.widget.TextView as StyledTextView

/**
 * Update lambda that sets the formatted public-pack rules text on the rules `StyledTextView`.
 */
class RulesTextBinder(private val context: Context) : Function1<StyledTextView, Unit> {
    override operator fun invoke(view: StyledTextView) {
        // The string is looked up again on every update, so it follows the context's current
        // configuration.
        view.setText(HtmlCompat.fromHtml(
            context.getString(R.string.screen_create_pack_public_pack_rules), 0
        ))
    }
}
