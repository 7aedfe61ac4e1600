/*
 * Defines composable lambdas stored as top-level values: four white 24 dp icons drawn from
 * drawable resources, and three menu labels read from string resources. The icon lambdas take no
 * receiver, so they can be placed in any composable slot. The label lambdas take a RowScope
 * receiver, so they can only run inside a Row-like content slot.
 */
package app.avatar

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.graphics.Color
import app.dorrotia.stickers.R

/**
 * The content description is fixed English text rather than a string resource, so screen readers
 * hear it untranslated.
 */
val ShareIcon = @Composable {
    Icon(
        painter = painterResource(id = R.drawable.ic_share),
        contentDescription = "Share",
        modifier = Modifier
            .size(24.dp),
        tint = Color.White
    )
}

val MoreIcon = @Composable {
    Icon(
        painter = painterResource(id = R.drawable.ic_more),
        contentDescription = "More",
        modifier = Modifier
            .size(24.dp),
        tint = Color.White
    )
}

/**
 * Renders exactly like ShareIcon, with the same drawable, size, tint and description.
 */
val ShareIconAlt = @Composable {
    Icon(
        painter = painterResource(id = R.drawable.ic_share),
        contentDescription = "Share",
        modifier = Modifier
            .size(24.dp),
        tint = Color.White
    )
}

val MoreIconAlt = @Composable {
    Icon(
        painter = painterResource(id = R.drawable.ic_more),
        contentDescription = "More",
        modifier = Modifier
            .size(24.dp),
        tint = Color.White
    )
}

/**
 * The type is written out because a bare lambda would be inferred without the RowScope receiver.
 */
val CopyLinkItem: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(id = R.string.screen_my_user_menu_copy_link),
    )
}

val SettingsItem: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(id = R.string.screen_my_user_menu_settings),
    )
}

/**
 * Shows the same text as CopyLinkItem, resolved from the same string resource.
 */
val CopyLinkItemAlt: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(id = R.string.screen_my_user_menu_copy_link),
    )
}
