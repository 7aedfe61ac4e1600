package app.validation

import android.content.Context
import app.dorrotia.stickers.R
import androidx.core.text.HtmlCompat
import android.widget.TextView

/**
 * Update lambda that sets the formatted public-pack rules text on the rules `TextView`.
 */
class RulesTextBinder(private val context: Context) : Function1<TextView, Unit> {
    override operator fun invoke(view: TextView) {
        // The string is looked up again on every update, so it follows the context's current
        // configuration.
        view.setText(HtmlCompat.fromHtml(
            context.getString(R.string.screen_create_pack_public_pack_rules), 0
        ))
    }
}
