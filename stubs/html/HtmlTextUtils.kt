// Stand-in for the Talsano survey SDK's HTML text helper (SDK not served here): shows a survey text
// given as HTML, with its links clickable; an empty text hides its view.
package html

import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView
import androidx.core.text.HtmlCompat

object HtmlTextUtils {
    fun setHtmlText(textView: TextView, html: String?) {
        textView.text = HtmlCompat.fromHtml(html.orEmpty(), HtmlCompat.FROM_HTML_MODE_LEGACY)
        textView.movementMethod = LinkMovementMethod.getInstance()
        textView.visibility = if (html.isNullOrEmpty()) View.GONE else View.VISIBLE
    }
}
