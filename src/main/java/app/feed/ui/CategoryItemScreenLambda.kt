/*
 * Composable that renders a category by handing it and onClick straight to CreatorCard.
 */
package app.feed.ui

import androidx.compose.runtime.Composable

@Composable
fun CategoryItemScreenLambda(
    item: CategoryItem,
    onClick: (CategoryItem) -> Unit,
) = CreatorCard(item, onClick)
