/*
 * Forwards pack data to UserPackItem under other parameter names: count becomes viewCount, total
 * addCount, minCount likesCount, maxCount recommendationScore, limit totalStickers, enabled
 * isVisible and selected isSelected, while the rest pass through unchanged.
 */
package app.dorrotia.ui

import androidx.compose.runtime.Composable

@Composable
fun PackItemContent(
    packId: Long,
    title: String,
    count: Int,
    total: Int,
    minCount: Int?,
    maxCount: Int?,
    limit: Int?,
    tags: List<String>,
    enabled: Boolean,
    status: PackStatus?,
    selected: Boolean,
    onClick: (Long) -> Unit,
) {
    UserPackItem(
        packId = packId,
        title = title,
        viewCount = count,
        addCount = total,
        likesCount = minCount,
        recommendationScore = maxCount,
        totalStickers = limit,
        tags = tags,
        isVisible = enabled,
        status = status,
        isSelected = selected,
        onItemClick = onClick,
    )
}
