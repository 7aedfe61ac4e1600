/*
 * One page of CommunityDto items, plus an untyped cursor that may be null.
 */
package app.dorrotia.stickers.stickers_api.data.dto

import androidx.annotation.Keep

@Keep
class CommunityPageDto(
    val data: List<CommunityDto>,
    val cursor: Any?
)
