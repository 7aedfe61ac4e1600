/*
 * Renders each pack state into the detail screen's views, receiving non-null values from
 * ObserveViewModelLambda. Each emit rewrites the toolbar, labels, main add button and the two chat
 * buttons. Their constraints, labels, visibility and enabled state come from supportedPlatform and
 * isAddViewOpened. WhatsApp controls key on UnlockedAvailability entries and Telegram controls on
 * LockedAvailability entries. Most view state is overwritten on every emit. The corner-label move
 * is the exception: it runs only when exactly one platform is locked, and otherwise stays as an
 * earlier emit left it.
 */
package zalrinix

import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import app.dorrotia.stickers.R
import app.dorrotia.stickers.sticker_pack.ui.screen.user_pack_detail.ActionAvailability.UnlockedAvailability
import app.dorrotia.stickers.sticker_pack.ui.screen.user_pack_detail.ActionAvailability.LockedAvailability
import app.dorrotia.stickers.sticker_pack.ui.screen.user_pack_detail.ZalriNixActivity
import i9.AddButtonBinding
import i9.AddWhatsappButtonBinding
import i9.AddTelegramButtonBinding
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects [PackData] states emitted by the ViewModel and updates the screen UI accordingly.
 * Handles integrations state and integrations actions availability.
 *
 * @see PackData
 * @see ZalriNixActivity
 */
internal class PackDetailUiCollector(
    private val activity: ZalriNixActivity,
) : FlowCollector<PackData> {

    override suspend fun emit(value: PackData) {
        val binding = activity.binding

        with(binding) {
            with(toolbar) {
                title = value.name
                val count = value.stickersCount
                val maxCount = value.maxStickersCount
                // Both counts go in as strings, so a pack with 3 of 30 stickers fills the
                // placeholders with "3" and "30".
                subtitle = activity.getString(
                    R.string.screen_user_pack_details_label_n_stickers,
                    count.toString(),
                    maxCount.toString()
                )
                (menu.findItem(R.id.action_type).actionView as? TextView)?.apply {
                    // This block runs only when the action_type item's action view is a TextView.
                    // Otherwise the safe cast gives null and the badge is left as it was.
                    textSize = 20f
                    setTextColor(Color.BLACK)
                    text = when (value.isPublic) {
                        true -> "\uD83C\uDF0D" // Public globe emoji
                        false -> "\uD83D\uDD12" // Private locked emoji
                    }
                }
            }
            with(stickersInfoLayout) {
                visibility = if (value.stickersCount == 0) View.VISIBLE else View.GONE
            }
            with(maxStickersTextView) {
                text =
                    activity.getString(
                        R.string.screen_pack_details_label_max_sticker,
                        value.maxStickersCount.toString()
                    )
            }

            AddButtonBinding.bind(addButton.root).apply {
                // SRC_ATOP tints the existing background drawable with color_black_400 for an
                // empty pack, and with color_primary_500 once the pack has at least one sticker.
                root.background.colorFilter = ContextCompat.getColor(
                    root.context,
                    if (value.stickersCount == 0) R.color.color_black_400 else R.color.color_primary_500,
                ).let {
                    PorterDuffColorFilter(it, PorterDuff.Mode.SRC_ATOP)
                }
                // The label switches to the view-in-chats text only when the pack has a Telegram
                // link and is also added to WhatsApp; either one alone keeps the add label.
                val isExportedToWhatsapp =
                    value.telegramLink != null && value.isAddedToWhatsapp
                button.setText(
                    when (isExportedToWhatsapp) {
                        true -> R.string.button_view_in_chats_label
                        else -> R.string.button_add_to_chats_label
                    }
                )
            }

            AddWhatsappButtonBinding.bind(addWhatsappButton.root).apply {
                // Cloning a layout resource reads its constraints, and applyTo moves the existing
                // children to match. The button switches between the add and view arrangements
                // without inflating new views.
                ConstraintSet().apply {
                    clone(
                        (root as ConstraintLayout).context,
                        when (value.isAddedToWhatsapp) {
                            true -> R.layout.layout_view_in_whatsapp_button
                            else -> R.layout.layout_add_to_whatsapp_button
                        }
                    )
                }.applyTo(root as ConstraintLayout)

                (button as TextView).apply {
                    val actionAvailability = value.supportedPlatform
                        .firstOrNull { it is UnlockedAvailability }
                    setText(
                        when {
                            // Checks run in order, so a locked entry forces the coming-soon label
                            // even when the pack is already added. A missing UnlockedAvailability
                            // entry falls through to the added check.
                            actionAvailability != null && actionAvailability.isLocked() ->
                                R.string.button_add_to_chats_label_coming_soon

                            value.isAddedToWhatsapp -> R.string.button_view_in_whatsapp_label
                            else -> R.string.button_add_to_whatsapp_label
                        }
                    )
                }
            }

            AddTelegramButtonBinding.bind(addTelegramButton.root).apply {
                ConstraintSet().apply {
                    clone(
                        root.context,
                        when (value.telegramLink) {
                            null -> R.layout.layout_add_to_telegram_button
                            else -> R.layout.layout_view_in_telegram_button
                        }
                    )
                }.applyTo(root)
                // Same priority as the WhatsApp label, but keyed on the first LockedAvailability
                // entry and on whether a Telegram link exists rather than on a stored flag.
                val actionAvailability = value.supportedPlatform
                    .firstOrNull { it is LockedAvailability }
                val isLocked = actionAvailability != null && actionAvailability.isLocked()
                val isExportedToTelegram = value.telegramLink != null
                button.setText(
                    when {
                        isLocked -> R.string.button_add_to_chats_label_coming_soon
                        isExportedToTelegram -> R.string.button_view_in_telegram_label
                        else -> R.string.button_add_to_telegram_label
                    }
                )
            }

            chatsGroup.visibility = when (value.isAddViewOpened) {
                true -> View.VISIBLE
                else -> View.GONE
            }

            // INVISIBLE rather than GONE keeps the add button's space reserved while the chats
            // group is shown.
            addButton.root.visibility = when (value.isAddViewOpened) {
                true -> View.INVISIBLE
                else -> View.VISIBLE
            }

            // The pack-level new label shows only when the add view is closed, the pack has
            // stickers and at least one platform entry reports locked.
            newLabelImageView.visibility = when {
                value.isAddViewOpened || value.stickersCount == 0 || value.supportedPlatform.none { it.isLocked() } -> View.GONE
                else -> View.VISIBLE
            }

            chatButtonNewLabelImageView.visibility = when {
                // The chat-button label depends only on whether any entry is locked, whether or
                // not the add view is open.
                value.supportedPlatform.none { it.isLocked() } -> View.GONE
                else -> View.VISIBLE
            }

            closeButton.root.visibility = when (value.isAddViewOpened) {
                true -> View.VISIBLE
                else -> View.GONE
            }

            // A platform button is shown only when the add view is open and supportedPlatform has
            // an entry of its type, so an empty list hides both buttons.
            addTelegramButton.root.visibility =
                when (value.supportedPlatform.any { it is LockedAvailability } && value.isAddViewOpened) {
                    true -> View.VISIBLE
                    else -> View.GONE
                }
            addWhatsappButton.root.visibility =
                when (value.supportedPlatform.any { it is UnlockedAvailability } && value.isAddViewOpened) {
                    true -> View.VISIBLE
                    else -> View.GONE
                }

            val telegramAction = value.supportedPlatform.firstOrNull { it is LockedAvailability }
            addTelegramButton.root.apply {
                // A missing entry counts as disabled: with no LockedAvailability entry, the
                // Telegram button is disabled and drawn at 0.3 alpha.
                isEnabled = telegramAction != null && telegramAction.isEnabled()
                alpha = when {
                    isEnabled -> 1f
                    else -> .3f
                }
            }
            addWhatsappButton.root.apply {
                val whatsAppAction =
                    value.supportedPlatform.firstOrNull { it is UnlockedAvailability }
                isEnabled = whatsAppAction != null && whatsAppAction.isEnabled()
                alpha = when {
                    isEnabled -> 1f
                    else -> .3f
                }
            }

            // singleOrNull yields a value only when exactly one entry is locked. With no locked
            // entry, or with two or more, the label keeps its current constraints.
            value.supportedPlatform.singleOrNull { it.isLocked() }?.let { hiddenAction ->
                val anchorView = when (hiddenAction) {
                    is UnlockedAvailability -> addWhatsappButton.root
                    is LockedAvailability -> addTelegramButton.root
                    else -> return@let
                }
                // Starting from a clone of root's current constraints keeps every other view where
                // it is; only the label's four edges are replaced.
                ConstraintSet()
                    .apply {
                        clone(root)
                        // Top and bottom both attach to the anchor's top edge, and start and end
                        // both attach to its end edge, which ties the label to the anchor's
                        // top-end corner.
                        connect(
                            chatButtonNewLabelImageView.id,
                            ConstraintSet.BOTTOM,
                            anchorView.id,
                            ConstraintSet.TOP,
                            0
                        )
                        connect(
                            chatButtonNewLabelImageView.id,
                            ConstraintSet.END,
                            anchorView.id,
                            ConstraintSet.END,
                            0
                        )
                        connect(
                            chatButtonNewLabelImageView.id,
                            ConstraintSet.START,
                            anchorView.id,
                            ConstraintSet.END,
                            0
                        )
                        connect(
                            chatButtonNewLabelImageView.id,
                            ConstraintSet.TOP,
                            anchorView.id,
                            ConstraintSet.TOP,
                            0
                        )
                    }
                    .applyTo(root)
            }

            // Each emit replaces the Compose content, so the completion UI is rebuilt from the
            // latest value.
            completionComposeView.setContent {
               ZalriNixScreenLambda(value, activity).invoke()
            }
        }
    }
}
