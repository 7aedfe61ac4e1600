/*
 * Holds one fetched batch of news items and the cursor for the next.
 */
package app.news

import app.dorrotia.stickers.app.ui.screen.all_news.ItemData

internal data class NewsResult(@JvmField val items: List<ItemData>, @JvmField val cursor: Any?)
