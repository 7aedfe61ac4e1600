/*
 * Pairs a list of news items with an untyped cursor that may be null.
 */
package app.dorrotia.stickers.stickers_api.data.dto

import androidx.annotation.Keep

@Keep
class NewsPageDto(val data: List<NewsDto>, val cursor: Any?)
