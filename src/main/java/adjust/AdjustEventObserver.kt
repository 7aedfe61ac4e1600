/*
 * Turns each AdjustAction from AdjustViewModel into one UI effect on the owning AdjustingFragment:
 * a navigation, a child fragment pushed onto fragmentContainerView, the outline popup, a confirm
 * dialog or a back press. Actions without data are matched with ==, and actions that carry data
 * are matched by type. An action that matches no branch does nothing. The popup it creates is
 * stored in fragment.overlayView, where OutlineStateHandler also updates it.
 */
package adjust

import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.commit
import androidx.lifecycle.Observer
import androidx.lifecycle.coroutineScope
import dialogs.ConfirmDialog
import kotlinx.serialization.json.Json
import androidx.navigation.fragment.findNavController
import app.dorrotia.stickers.create_sticker.ui.screen.adjust.AdjustingFragment
import app.common.utils.dismissOnDestroy
import app.dorrotia.stickers.R
import ma.OutlineColorPopup
import app.dorrotia.stickers.create_sticker.ui.screen.adjust.picker.text.TextSelectData
import app.dorrotia.stickers.create_sticker.ui.screen.adjust.picker.text.TextSelectFragment
import bradalin.BradaLinFragment
import brileren.BrileRenFragment
import app.dorrotia.stickers.create_sticker.ui.screen.erase.ImageSelectData
import erasing.ErasingFragment

internal class AdjustEventObserver(
    private val fragment: AdjustingFragment
) : Observer<AdjustViewModel.AdjustAction> {
    /**
     * Branches are checked in order and at most one runs per action. A type match smart-casts the
     * action, which gives access to its fields.
     */
    override fun onChanged(action: AdjustViewModel.AdjustAction) {
        if (action == AdjustViewModel.AdjustAction.ConfirmAction) {
            // Passes stickersToAdd = 1 in the destination's argument bundle and no NavOptions.
            fragment.findNavController().navigate(
                R.id.action_adjustingFragment_to_quaraNixFragment,
                Bundle().apply { putInt("stickersToAdd", 1) },
                null
            )
        }
        else if (action == AdjustViewModel.AdjustAction.CancelAction) {
            // selectDefault() runs before the commit. Each of these three branches then adds its
            // fragment on top of fragmentContainerView with a back stack entry, so a back press
            // pops it again.
            fragment.selectDefault()
            fragment.childFragmentManager.commit {
                add(R.id.fragmentContainerView, BrileRenFragment())
                addToBackStack(null)
            }
        }
        else if (action == AdjustViewModel.AdjustAction.UndoAction) {
            fragment.selectDefault()
            fragment.childFragmentManager.commit {
                add(R.id.fragmentContainerView, BradaLinFragment())
                addToBackStack(null)
            }
        }
        else if (action == AdjustViewModel.AdjustAction.RedoAction) {
            fragment.selectDefault()
            fragment.childFragmentManager.commit {
                // Passes null here, while TextUpdateAction below passes TextSelectData built from
                // the action's text state and id.
                add(R.id.fragmentContainerView, TextSelectFragment.Factory.newInstance(null))
                addToBackStack(null)
            }
        }
        else if (action is AdjustViewModel.AdjustAction.LayersUpdateAction) {
            // The outline popup is created lazily on first use
            var overlay = fragment.overlayView
            // The three listeners are wired only when the popup is created; later actions reuse it
            // and only refresh its colours and thickness.
            if (overlay == null) {
                overlay = OutlineColorPopup(
                    fragment.requireActivity(),
                    fragment.lifecycle.coroutineScope,
                    fragment.binding.outlineNav.findViewById<View>(R.id.borderRadioButton)
                ).apply {
                    closeListener = ApplyColorCallback(fragment)
                    colorChangeListener = OutlineUpdateCallback(fragment)
                    thicknessListener = ItemSelectionCallback(fragment)
                }
                // Stored on the fragment so that OutlineStateHandler updates this same popup.
                fragment.overlayView = overlay
            }
            overlay.updateState(
                action.layerList.colors,
                action.layerList.thickness
            )
            overlay.isVisible = true
            fragment.drawerBackCallback.isEnabled = true
        }
        else if (action is AdjustViewModel.AdjustAction.TextUpdateAction) {
            // Unlike the first three fragment branches, the text and image branches do not call
            // selectDefault().
            fragment.childFragmentManager.commit {
                add(R.id.fragmentContainerView, TextSelectFragment.Factory.newInstance(
                    TextSelectData(
                        state = action.textState,
                        id = action.textId
                    )
                ))
                addToBackStack(null)
            }
        }
        else if (action is AdjustViewModel.AdjustAction.ImageUpdateAction) {
            fragment.childFragmentManager.commit {
                add(R.id.fragmentContainerView, ErasingFragment().apply {
                    arguments = Bundle().apply {
                        // ImageSelectData travels as a JSON string under "data", so it has to be
                        // decoded with ImageSelectData.serializer() to be read back.
                        putString(
                            "data",
                            Json.encodeToString(
                                ImageSelectData.serializer(),
                                ImageSelectData(
                                    imageState = action.imageState,
                                    id = action.stickerId
                                )
                            )
                        )
                    }
                })
                addToBackStack(null)
            }
        }
        else if (action == AdjustViewModel.AdjustAction.ResetAction) {
            val dialog: Dialog = ConfirmDialog(
                fragment.requireContext(),
                fragment.getString(R.string.dialog_adjust_confirm_exit_title),
                fragment.getString(R.string.dialog_adjust_confirm_exit_message),
                R.string.dialog_adjust_confirm_button_ok,
                R.string.dialog_adjust_confirm_button_cancel,
                onResult = ConfirmHandler(fragment)
            )
            // Registered with dismissOnDestroy before it is shown, and the user's choice goes to
            // ConfirmHandler.
            dialog.dismissOnDestroy(fragment)
            dialog.show()
        }
        else if (action == AdjustViewModel.AdjustAction.DismissAction) {
            // The callback is switched off before the back press is dispatched, so the press
            // arrives with stepBackCallback already disabled.
            fragment.stepBackCallback.isEnabled = false
            fragment.requireActivity().onBackPressed()
        }
    }

}
