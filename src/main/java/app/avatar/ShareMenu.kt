/*
 * Builds four Compose action bars, each pairing a share control with a more control that opens a
 * dropdown menu. Two bars use tinted clickable icons and two use IconButtons on a round
 * background. In each style, one bar's menu holds only a copy-link item and the other adds a
 * settings item. Every bar keeps its own remembered moreOpen flag. The more control sets it true,
 * and dismissing the menu or picking an item sets it false before the caller's callback runs,
 * while share clicks go straight to onShare.
 */
package app.avatar

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.dorrotia.stickers.R

/**
 * The menu is stateless and never closes itself. Whoever supplies onCopyLink must also clear the
 * flag that feeds expanded, as every bar below does.
 */
@Composable
fun MoreMenu(
    expanded: Boolean,
    onDismiss: () -> Unit,
    onCopyLink: () -> Unit
) {
    DropdownMenu(expanded = expanded, onDismissRequest = onDismiss) {
        DropdownMenuItem(onClick = onCopyLink) {
            CopyLinkItemAlt()
        }
    }
}

/**
 * Works like MoreMenu with a settings entry placed after copy link. Both item callbacks carry the
 * duty of closing the menu.
 */
@Composable
fun SettingsMenu(
    expanded: Boolean,
    onDismiss: () -> Unit,
    onSettings: () -> Unit,
    onCopyLink: () -> Unit
) {
    DropdownMenu(expanded = expanded, onDismissRequest = onDismiss) {
        DropdownMenuItem(onClick = onCopyLink) {
            CopyLinkItem()
        }
        DropdownMenuItem(onClick = onSettings) {
            SettingsItem()
        }
    }
}

@Composable
fun ActionRow(
    onShare: () -> Unit,
    onCopyLink: () -> Unit
) {
    // The flag is remembered per call site, so each bar instance opens its menu independently. It
    // survives recomposition but resets to closed when the bar leaves the composition.
    var moreOpen by remember { mutableStateOf(false) }
    Row {
        // These are plain clickable Icons rather than IconButtons, so the tap area is just the
        // icon's own bounds.
        Icon(
            painter = painterResource(id = R.drawable.ic_share),
            contentDescription = "Share",
            modifier = Modifier.clickable { onShare() },
            tint = Color(0xFF5B5B5B)
        )
        Spacer(Modifier.size(12.dp))
        Icon(
            painter = painterResource(id = R.drawable.ic_more),
            contentDescription = "More",
            modifier = Modifier.clickable { moreOpen = true },
            tint = Color(0xFF5B5B5B)
        )
        // The menu is declared inside the Row, so its popup is placed against the Row's bounds
        // rather than against the More icon alone.
        MoreMenu(
            expanded = moreOpen,
            onDismiss = { moreOpen = false },
            onCopyLink = {
                moreOpen = false
                onCopyLink()
            }
        )
    }
}

@Composable
fun ActionRowWithSettings(
    onShare: () -> Unit,
    onCopyLink: () -> Unit,
    onSettings: () -> Unit
) {
    var moreOpen by remember { mutableStateOf(false) }
    Row {
        Icon(
            painter = painterResource(id = R.drawable.ic_share),
            contentDescription = "Share",
            modifier = Modifier.clickable { onShare() },
            tint = Color(0xFF5B5B5B)
        )
        Spacer(Modifier.size(12.dp))
        Icon(
            painter = painterResource(id = R.drawable.ic_more),
            contentDescription = "More",
            modifier = Modifier.clickable { moreOpen = true },
            tint = Color(0xFF5B5B5B)
        )
        SettingsMenu(
            expanded = moreOpen,
            onDismiss = { moreOpen = false },
            onSettings = {
                moreOpen = false
                onSettings()
            },
            onCopyLink = {
                moreOpen = false
                onCopyLink()
            }
        )
    }
}

/**
 * Unlike ActionRow, the caller supplies the Row modifier. Both controls are IconButtons drawn on a
 * 32dp circle.
 */
@Composable
fun ShareButtonBar(
    modifier: Modifier,
    onShare: () -> Unit,
    onCopyLink: () -> Unit
) {
    var moreOpen by remember { mutableStateOf(false) }
    Row(modifier = modifier) {
        IconButton(
            onClick = onShare,
            modifier = Modifier.background(Color(0xB31F1F1F), CircleShape).size(32.dp)
        ) {
            ShareIconAlt()
        }
        Spacer(Modifier.size(12.dp))
        IconButton(
            onClick = { moreOpen = true },
            modifier = Modifier.background(Color(0xB31F1F1F), CircleShape).size(32.dp)
        ) {
            MoreIconAlt()
        }
        MoreMenu(
            expanded = moreOpen,
            onDismiss = { moreOpen = false },
            onCopyLink = {
                moreOpen = false
                onCopyLink()
            }
        )
    }
}

/**
 * Matches ShareButtonBar except that the more button opens SettingsMenu, and it draws ShareIcon
 * and MoreIcon in place of the Alt composables.
 */
@Composable
fun ShareButtonBarWithSettings(
    modifier: Modifier,
    onShare: () -> Unit,
    onCopyLink: () -> Unit,
    onSettings: () -> Unit
) {
    var moreOpen by remember { mutableStateOf(false) }
    Row(modifier = modifier) {
        IconButton(
            onClick = onShare,
            modifier = Modifier.background(Color(0xB31F1F1F), CircleShape).size(32.dp)
        ) {
            ShareIcon()
        }
        Spacer(Modifier.size(12.dp))
        IconButton(
            onClick = { moreOpen = true },
            modifier = Modifier.background(Color(0xB31F1F1F), CircleShape).size(32.dp)
        ) {
            MoreIcon()
        }
        // Each of the three menu callbacks resets moreOpen, so dismissing or choosing either item
        // always leaves the menu closed.
        SettingsMenu(
            expanded = moreOpen,
            onDismiss = { moreOpen = false },
            onSettings = {
                moreOpen = false
                onSettings()
            },
            onCopyLink = {
                moreOpen = false
                onCopyLink()
            }
        )
    }
}
