/*
 * Hosts ImagePickerContent in a cancelable bottom sheet and reports the chosen Result to whoever
 * opened it. The stored action and the three availability flags are read lazily from the fragment
 * arguments, so they are first read after the arguments are attached. A choice or a cancel goes
 * through dismissWithResult, which closes the sheet and then runs the action with the parent
 * fragment, or the activity when there is no parent, as its receiver.
 */
package app.mediapicker

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedDispatcher
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.ui.button.ThemedContent

class CreateStickerBottomSheetFragment<T> : BottomSheetDialogFragment() {
    /**
     * Every outcome the host can receive; CANCEL is sent when the dialog is cancelled by back
     * press or an outside tap.
     */
    enum class Result {
        STATIC_FROM_GALLERY,
        STATIC_GIF,
        STATIC_FROM_SCRATCH,
        ANIMATED_FROM_GALLERY,
        ANIMATED_GIF,
        AI,
        CANCEL
    }

    /**
     * Read under the key arg_action and cast to an extension function on T; requireArguments
     * throws if no arguments bundle was set.
     */
    private val actionLazy: T.(Result) -> Unit by lazy {
        requireArguments().getSerializable("arg_action") as T.(Result) -> Unit
    }

    /**
     * Each flag is false when its key is missing, since Bundle.getBoolean defaults to false.
     */
    val regularAvailableLazy by lazy { requireArguments().getBoolean("arg_regular_available") }
    val animAvailableLazy by lazy { requireArguments().getBoolean("arg_anim_available") }
    val aiAvailableLazy by lazy { requireArguments().getBoolean("arg_ai_available") }
    /**
     * Assigned the dialog's own back dispatcher inside onCreateDialog, and null until that runs.
     */
    var backPressedDispatcher: OnBackPressedDispatcher? = null

    // Delivers the result to the parent fragment if there is one, else to the activity
    fun dismissWithResult(result: Result) {
        // Dismissing first means the sheet is already closing when the host's action runs.
        this.dismiss()

        when {
            // The host is cast to T and becomes the receiver of the stored action.
            getParentFragment() != null -> actionLazy(requireParentFragment() as T, result)
            else -> actionLazy(requireActivity() as T, result)
        }
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        dismissWithResult(Result.CANCEL)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // An anonymous subclass so its init block can set up cancellation and expose this dialog's
        // dispatcher to the fragment.
        return object : BottomSheetDialog(requireContext(), theme) {
            init {
                // Cancelable plus cancel-on-outside-touch send both back presses and outside taps
                // to onCancel, which reports CANCEL.
                this@CreateStickerBottomSheetFragment.setCancelable(true)
                setCanceledOnTouchOutside(true)
                backPressedDispatcher = onBackPressedDispatcher
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            // Disposes the composition when the view leaves the window, so it does not outlive the
            // dialog's view.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnDetachedFromWindowOrReleasedFromPool)
            // Passing the fragment itself gives the content access to dismissWithResult, the
            // availability flags and backPressedDispatcher.
            setContent { ThemedContent { ImagePickerContent(this@CreateStickerBottomSheetFragment) } }
        }
    }
}
