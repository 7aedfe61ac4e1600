/*
 * Runs a screen without UI that lets the user pick one animation, meaning a video or a GIF, and
 * reports the outcome as events on the activity-scoped video picker view model. On first creation
 * it opens either the system visual media picker or the app's own media picker activity, chosen by
 * a remote config flag. Both result callbacks check the MIME type that the content resolver
 * reports, log the outcome and send events. An observe job started in the view lifecycle scope
 * consumes those events. A failed launch is reported to the crash service and shown as a general
 * error.
 */
package app.dorrotia.stickers.create_sticker.ui.screen.video_picker

import android.app.Activity.RESULT_OK
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia
import androidx.fragment.app.Fragment
import app.dorrotia.stickers.local_media_api.ui.picker_activity.MediaPickerActivity
import androidx.lifecycle.lifecycleScope
import org.koin.android.ext.android.get
import org.koin.android.scope.AndroidScopeComponent
import app.config3.RemoteConfig
import analytics.CrashlyticsService
import kotlinx.coroutines.launch
import wc.MediaSelectionType
import app.common.utils.showGeneralError
import app.ui.videopicker.VideoPickerObserveJob
import app.ui.videopicker.VideoPickerViewModel
import java.util.regex.Pattern

class VideoPickerFragment : Fragment() {
    companion object {

        const val DEFAULT_ZERO = 0
    }

    /**
     * Lazy without synchronization; resolved from Koin only when a launch fails.
     */
    private val errorLogger: CrashlyticsService by lazy(LazyThreadSafetyMode.NONE) {
        get<CrashlyticsService>()
    }

    private val photoPickerConfig: RemoteConfig by lazy(LazyThreadSafetyMode.NONE) {
        get<RemoteConfig>()
    }

    /**
     * Taken from the hosting activity's scope, so the activity must implement
     * AndroidScopeComponent or the cast throws ClassCastException.
     */
    internal val viewModel: VideoPickerViewModel by lazy {
        (requireActivity() as AndroidScopeComponent).scope.get<VideoPickerViewModel>()
    }

    /**
     * Registered as a field initializer, so the launcher exists before the fragment is created, as
     * the activity result API requires.
     */
    private val pickImageLauncher =
        registerForActivityResult(PickMediaContract()) { computed ->
            when {
                computed != null -> {
                    // A null MIME type skips the check and falls through to the not-selected
                    // handling below.
                    requireActivity().contentResolver.getType(computed)?.let {
                        // find searches for a substring, so video/mp4 and image/gif match while
                        // image/png does not.
                        val videoOrGifPattern = Pattern.compile("video|gif")
                        val matcher = videoOrGifPattern.matcher(it)

                        if (matcher.find()) {
                            viewModel.apply {
                                lazyDependency.value.logMediaSelected(
                                    requireContext().contentResolver.getType(computed)
                                )
                                events.trySend(VideoPickerViewModel.VideoPickerEvent.OpenContentUriEvent(computed))
                                Log.d("PhotoPicker", "Selected URI: $computed")
                            }
                            // Leaves the lambda so the handling below runs only for types that
                            // failed the check.
                            return@registerForActivityResult
                        }
                    }

                    // A URI came back but its type isn't video or GIF, or is unknown: the settings
                    // event is queued before the finish event, so the observer sees them in that
                    // order.
                    viewModel.apply {
                        lazyDependency.value.logMediaNotSelected()
                        events.trySend(VideoPickerViewModel.VideoPickerEvent.OpenSettingsEvent)
                        events.trySend(VideoPickerViewModel.VideoPickerEvent.FinishEvent)
                    }
                }
                else -> {
                    // A null URI means nothing was picked, so the flow only logs and finishes.
                    viewModel.apply {
                        lazyDependency.value.logMediaNotSelected()
                        events.trySend(VideoPickerViewModel.VideoPickerEvent.FinishEvent)
                    }
                    Log.d("PhotoPicker", "No media selected")
                }
            }
        }

    private val pickIntentLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val data = result?.data
            val resultCode = result.resultCode

            // Any result other than RESULT_OK with data, cancelling included, goes to the
            // finish-only branch.
            if (resultCode == RESULT_OK && data != null) {
                // Only the first entry is used, which matches the limit of 1 sent in the intent;
                // first() throws if the list is empty.
                val dataClipboard = MediaPickerActivity.ResultHelper.getSelectedMedia(data).first()
                val uri = Uri.parse(dataClipboard)
                requireActivity().contentResolver.getType(uri)?.let { mineType ->
                    val videoOrGifPattern = Pattern.compile("video|gif")
                    val matcher = videoOrGifPattern.matcher(mineType)

                    if (matcher.find()) {
                        viewModel.apply {
                            lazyDependency.value.logMediaSelected(
                                requireContext().contentResolver.getType(uri)
                            )
                            events.trySend(VideoPickerViewModel.VideoPickerEvent.OpenContentUriEvent(uri))
                            Log.d("PhotoPicker", "Selected URI: $uri")
                        }
                        return@registerForActivityResult
                    }
                }

                // Same outcome as the system picker path: logged as not selected, then settings,
                // then finish.
                viewModel.apply {
                    lazyDependency.value.logMediaNotSelected()
                    events.trySend(VideoPickerViewModel.VideoPickerEvent.OpenSettingsEvent)
                    events.trySend(VideoPickerViewModel.VideoPickerEvent.FinishEvent)
                }
            } else {
                viewModel.apply {
                    lazyDependency.value.logMediaNotSelected()
                    events.trySend(VideoPickerViewModel.VideoPickerEvent.FinishEvent)
                }
                Log.d("PhotoPicker", "No media selected")
            }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Bound to the view lifecycle, so observation stops when the view is destroyed and starts
        // again with a new view.
        viewLifecycleOwner.lifecycleScope.launch {
            VideoPickerObserveJob(this@VideoPickerFragment).observe()
        }

        // Launches only on first creation; after recreation the pending result goes to the
        // re-registered launcher instead of a second picker opening.
        if (savedInstanceState == null) runCatching {
            if (photoPickerConfig.isSystemPickerEnabled()) {
                pickImageLauncher.launch(
                    PickVisualMediaRequest(PickVisualMedia.SingleMimeType("video/*"))
                )
            } else {
                val intent = Intent(requireContext(), MediaPickerActivity::class.java)
                // Asks the in-app picker for one item of the animation selection type.
                intent.putExtra("limit", 1)
                intent.putExtra("selection_type", MediaSelectionType.ANIMATION)
                pickIntentLauncher.launch(intent)
            }
        }.onFailure {
            errorLogger.report(it)
            showGeneralError(requireContext())
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // A blank view: the screen draws nothing and only needs a view lifecycle for the observer.
        return View(context)
    }


    // Visual media picker that only offers videos and GIFs
    internal class PickMediaContract : ActivityResultContracts.PickVisualMedia() {
        /**
         * Picks the intent in order: the platform photo picker, a system app that answers the
         * androidx action, one that answers the Play services action, and finally the document
         * opener.
         */
        override fun createIntent(context: Context, input: PickVisualMediaRequest): Intent {
            return when {
                ActivityResultContracts.PickVisualMedia.isPhotoPickerAvailable() -> {
                    Intent(MediaStore.ACTION_PICK_IMAGES)
                }

                context.packageManager.resolveActivity(
                    Intent("androidx.activity.result.contract.action.PICK_IMAGES"),
                    PackageManager.MATCH_DEFAULT_ONLY or PackageManager.MATCH_SYSTEM_ONLY
                ) != null -> {
                    // Resolves a second time to read the activity info; checkNotNull throws only
                    // if this lookup returns null after the first one didn't.
                    val packageName = checkNotNull(
                        context.packageManager.resolveActivity(
                            Intent("androidx.activity.result.contract.action.PICK_IMAGES"),
                            PackageManager.MATCH_DEFAULT_ONLY or PackageManager.MATCH_SYSTEM_ONLY
                        )
                    ).activityInfo
                    // An explicit component, so only the resolved system picker can receive the
                    // intent.
                    Intent("androidx.activity.result.contract.action.PICK_IMAGES")
                        .setClassName(
                            packageName.applicationInfo.packageName,
                            packageName.name
                        )
                }
                context.packageManager.resolveActivity(
                    Intent("com.google.android.gms.provider.action.PICK_IMAGES"),
                    PackageManager.MATCH_DEFAULT_ONLY or PackageManager.MATCH_SYSTEM_ONLY
                ) != null -> {
                    val packageName = checkNotNull(
                        context.packageManager.resolveActivity(
                            Intent("com.google.android.gms.provider.action.PICK_IMAGES"),
                            PackageManager.MATCH_DEFAULT_ONLY or PackageManager.MATCH_SYSTEM_ONLY
                        )
                    ).activityInfo
                    Intent("com.google.android.gms.provider.action.PICK_IMAGES")
                        .setClassName(
                            packageName.applicationInfo.packageName,
                            packageName.name
                        )
                }
                else -> {
                    return Intent(Intent.ACTION_OPEN_DOCUMENT).apply {
                        type = when (val mediaType = input.mediaType) {
                            is PickVisualMedia.SingleMimeType -> mediaType.mimeType
                            is PickVisualMedia.ImageAndVideo -> null
                            else -> throw NoWhenBranchMatchedException()
                        }
                        if (type == null) {
                            type = "*/*"
                            putExtra(Intent.EXTRA_MIME_TYPES, arrayOf("image/*", "video/*"))
                        }
                        putExtra(
                            Intent.EXTRA_MIME_TYPES, arrayOf(
                                "video/*",
                                "image/gif"
                            )
                        )
                    }
                }
            }.apply {
                type = when (val mediaType = input.mediaType) {
                    is PickVisualMedia.SingleMimeType -> mediaType.mimeType
                    is PickVisualMedia.ImageAndVideo -> null
                    else -> throw NoWhenBranchMatchedException()
                }
                putExtra(
                    Intent.EXTRA_MIME_TYPES, arrayOf(
                        "video/*",
                        "image/gif"
                    )
                )
            }
        }
    }
}
