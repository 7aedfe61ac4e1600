package sheets

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/** A pack's actions sheet; ClickHandler (type 1) hands it the click of its close button. */
class PackActionsSheet : BottomSheetDialogFragment() {
    fun handleClick() = dismiss()
}
