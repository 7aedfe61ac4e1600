/*
 * Turns the cropping view model's event stream into UI actions on the cropping fragment. observe
 * collects eventFlow only while the lifecycle is at least STARTED and passes each event to
 * CropStateCollector. The collector shows a confirm dialog for a result, adds a child fragment for
 * an image, navigates up on reset, shows errors and handles progress, and it ignores any other
 * event.
 */
package app.cropping

import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.flowWithLifecycle
import androidx.navigation.fragment.findNavController
import app.common.utils.dismissOnDestroy
import app.common.utils.showGeneralError
import app.dorrotia.stickers.R
import app.dorrotia.stickers.create_sticker.ui.screen.crop.CroppingFragment
import dialogs.ConfirmDialog
import kotlinx.coroutines.flow.FlowCollector
import app.cropping.CroppingViewModel.CroppingEvent

internal object CropStateObserverCoroutine {
    class CropStateCollector(private val fragment: CroppingFragment) : FlowCollector<CroppingEvent> {
        override suspend fun emit(value: CroppingEvent) {
            when (value) {
                is CroppingEvent.ShowResultEvent -> {
                    // The same decoded bitmap is both previewed in the dialog and passed to
                    // ApplyEditedBitmapCallback to handle the dialog's result.
                    val bitmap = BitmapFactory.decodeStream(value.inputStream)

                    val dialog = ConfirmDialog(
                        context = fragment.requireContext(),
                        title = fragment.getString(R.string.dialog_manual_crop_confirm_title),
                        contentImage = BitmapDrawable(fragment.resources, bitmap),
                        positiveText = R.string.dialog_manual_crop_confirm_button_ok,
                        negativeText = R.string.dialog_manual_crop_confirm_button_cancel,
                        contentBackground = ResourcesCompat.getDrawable(fragment.resources, R.drawable.bg_mesh, null),
                        onResult = ApplyEditedBitmapCallback(fragment, bitmap)
                    )
                    dialog.dismissOnDestroy(fragment.viewLifecycleOwner)
                    dialog.show()
                }

                is CroppingEvent.LoadImageEvent -> {
                    val imageUrl = value.path
                    // The fragment built by analytics.createFragment from the path is added over
                    // R.id.rootView in the child fragment manager. It is also put on that
                    // manager's back stack, so popping the stack removes it.
                    fragment.childFragmentManager
                        .beginTransaction()
                        .add(
                            R.id.rootView,
                            fragment.analytics.createFragment(imageUrl),
                            null
                        )
                        .addToBackStack(null)
                        .commit()
                }

                CroppingEvent.ResetEvent -> {
                    fragment.findNavController().navigateUp()
                }

                CroppingEvent.ShowErrorEvent -> {
                    showGeneralError(fragment.requireContext())
                }

                CroppingEvent.HideProgressEvent -> {
                    // Unlike the other branches, this does not act at once: SettingsCancelAction
                    // runs in a coroutine on the lifecycle scope once the fragment is at least
                    // CREATED.
                    fragment.lifecycle.coroutineScope.launchWhenCreated(SettingsCancelAction(fragment))
                }

                CroppingEvent.ShowProgressEvent -> {
                    fragment.showProcessingMessage()
                }

                else -> {}
            }
        }
    }

    suspend fun observe(fragment: CroppingFragment) {
        val eventFlow = fragment.cropViewModel.eventFlow
        val collector = CropStateCollector(fragment)
        // flowWithLifecycle stops collecting when the lifecycle drops below STARTED and restarts
        // when it returns. observe suspends until the flow completes or the caller is cancelled.
        eventFlow
            .flowWithLifecycle(fragment.lifecycle, Lifecycle.State.STARTED)
            .collect(collector)
    }
}
