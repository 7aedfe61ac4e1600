/*
 * Sets a TextView's text to the feed title string resource parsed as HTML, so markup renders as
 * styling.
 */
package app.feed.ui

import android.content.Context
import android.widget.TextView
import androidx.core.text.HtmlCompat
import app.dorrotia.stickers.R

 internal class FeedTitleBinder(
    private val context: Context,
) : (TextView) -> Unit {
    override fun invoke(p1: TextView) {
        p1.text = HtmlCompat.fromHtml(context.getString(R.string.screen_feed_title), 0)
    }
}
