/*
 * Turns a chosen CropMode into changes on the CroppingFragment's views and its CroppingViewModel.
 * Most branches start by resetting or showing the shape view. They then clear the shape selection
 * and set the cropping view's state to 1 when a bitmap is loaded. Each branch then does its mode's
 * own work: posting a reset tool event, opening a two-option popup, firing a crop-complete event,
 * or uploading the edited bitmap. The handler keeps no state of its own, so every effect goes
 * through the fragment's binding and view model.
 */
package app.cropping

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import app.common.utils.dpToPx
import app.dorrotia.stickers.R
import app.dorrotia.stickers.create_sticker.ui.screen.crop.CroppingFragment
import app.view.BitmapUtils
import app.common.utils.dpToPxInt
import java.io.ByteArrayOutputStream

/**
 * Implementing (CropMode) -> Unit lets an instance be passed wherever a plain function of the
 * chosen mode is expected.
 */
class CropMenuActionHandler(
    private val cropFrag: CroppingFragment
) : (CropMode) -> Unit {

    override fun invoke(menuItem: CropMode) {

        when (menuItem) {
            CropMode.Crop -> {
                cropFrag.showShapeView()
                // The state changes only while a bitmap is loaded. With no bitmap, the view keeps
                // whatever state it had. The same guard appears in the other branches.
                if (cropFrag.binding.croppingView.bitmap != null) {
                    cropFrag.binding.croppingView.state = 1
                }
            }
            CropMode.Manual -> {
                cropFrag.resetShapeView()
                cropFrag.cropViewModel.clearSelection()
                // The ResetAction's toString() goes to analytics, and the same object is then set
                // on toolEvents for its observers.
                cropFrag.cropViewModel.run {
                    val action = CroppingViewModel.ToolAction.ResetAction
                    analyticsService.crop(action.toString())
                    toolEvents.value = action
                }
            }
            CropMode.Flip -> {
                cropFrag.resetShapeView()

                val inflater = cropFrag.layoutInflater
                val anchor = cropFrag.binding.cropNavigationView.findViewById<View>(R.id.flipRadioButton)
                val anchorHeight = cropFrag.binding.cropNavigationView.height
                val horizontalClickHandler = CroppingLaunchAction(cropFrag)
                val verticalClickHandler = LaunchFlipPopupAction(cropFrag)
                val offsetX = -(100.dpToPxInt())
                val verticalGap = 7.dpToPx().toInt()
                val popupWidth = 168.dpToPx().toInt()
                val popupHeight = 77.dpToPx().toInt()

                // The layout is inflated with no parent and is not attached, so it is free to
                // become the popup's contentView below.
                val view = inflater.inflate(R.layout.popup_flip, null, false) as LinearLayout
                val horizontalTextView = view.findViewById<TextView>(R.id.horizontalTextView)
                    ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.horizontalTextView)}")
                val verticalTextView = view.findViewById<TextView>(R.id.verticalTextView)
                    ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.verticalTextView)}")

                // The popup opens above the navigation bar, next to the flip button
                val popupWindow = PopupWindow(popupWidth, popupHeight).apply {
                    setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                    isOutsideTouchable = true
                    // A focusable popup that is touchable outside is dismissed by an outside touch
                    // or the back key, rather than passing those events to the screen beneath.
                    isFocusable = true
                    contentView = view
                    elevation = 2f
                    // Inside apply, height is the PopupWindow's own height, which is popupHeight
                    // from the constructor. By default the popup drops below the anchor, so the
                    // negative yoff lifts it by the bar height, its own height and the gap. For
                    // example, a 200px bar, a 231px popup and a 21px gap give a yoff of -452px.
                    // The x offset shifts it 100dp to the left.
                    showAsDropDown(anchor, offsetX, -anchorHeight - height - verticalGap)
                }

                // PopupDismissClickListener2 closes the popup before it runs the handler.
                horizontalTextView.setOnClickListener(
                    PopupDismissClickListener2(popupWindow, horizontalClickHandler)
                )

                verticalTextView.setOnClickListener(
                    PopupDismissClickListener(popupWindow, verticalClickHandler)
                )

                popupWindow.setOnDismissListener(PopupDismissListener(cropFrag))
                // The selection is cleared and the state is set only after the popup is already
                // showing.
                cropFrag.cropViewModel.clearSelection()
                if (cropFrag.binding.croppingView.bitmap != null) {
                    cropFrag.binding.croppingView.state = 1
                }

            }
            CropMode.AutoErase -> {
                cropFrag.resetShapeView()
                cropFrag.cropViewModel.clearSelection()
                if (cropFrag.binding.croppingView.bitmap != null) {
                    cropFrag.binding.croppingView.state = 1
                }
                // The crop is cleared before cropCompleteEvents fires, so observers see the view
                // without a crop.
                cropFrag.binding.croppingView.clearCrop()
                cropFrag.cropViewModel.run {
                    analyticsService.autoErase()
                    cropCompleteEvents.value = Unit
                }
            }
            CropMode.RemoteBGErase -> {
                cropFrag.resetShapeView()
                cropFrag.selectCropOption()
                cropFrag.cropViewModel.clearSelection()
                if (cropFrag.binding.croppingView.bitmap != null) {
                    cropFrag.binding.croppingView.state = 1
                }
                cropFrag.binding.croppingView.clearCrop()

                // When getEditedBitmap returns null, nothing is compressed, logged or uploaded.
                cropFrag.binding.croppingView.getEditedBitmap()?.let { bitmap ->
                    val transparentOffset = BitmapUtils.defaultOffset

                    val stream = ByteArrayOutputStream()
                    // The bitmap is compressed to WEBP at quality 100 into an in-memory stream,
                    // and those bytes are what gets uploaded.
                    bitmap.compress(Bitmap.CompressFormat.WEBP, 100, stream)
                    val imageBytes: ByteArray = stream.toByteArray()

                    cropFrag.cropViewModel.run {
                        analyticsService.crop("remote_bg_erase")
                        // remoteBgErase launches a coroutine and returns at once. Progress, the
                        // result and any error arrive later as CroppingEvents on eventFlow.
                        remoteBgErase(imageBytes)
                    }

                }
            }
        }
    }

}
