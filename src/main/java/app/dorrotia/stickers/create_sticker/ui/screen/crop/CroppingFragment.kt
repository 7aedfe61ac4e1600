/*
 * Drives the crop screen by taking two view models and a bitmap cache from the activity's Koin
 * scope and, in onViewCreated, wiring each view-model stream, toolbar button, the shape popup and
 * the navigation view to handler objects that receive this fragment. Those handlers call back into
 * the public methods here to save the edited bitmap, check the crop button, slide the shape popup,
 * load the segmenter and show or hide the processing dialog. isShapeOpened is the state that back
 * handling reads: while the popup is open, back closes it instead of leaving the screen.
 */
package app.dorrotia.stickers.create_sticker.ui.screen.crop

import analytics.Analytics
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.dorrotia.stickers.R
import app.dorrotia.stickers.create_sticker.ui.screen.adjust.data.ImageData
import cache.BitmapCache
import app.cropping.ActionClickListener
import app.cropping.AdjustNavigationAction
import app.cropping.ClearFlagRunnable
import app.cropping.ClickHandler
import app.cropping.CropFragmentStringAction
import app.cropping.CropMenuActionHandler
import app.cropping.CropStateObserverCoroutine
import app.cropping.CroppingViewModel
import app.cropping.EnableFlagRunnable
import app.cropping.FlipBitmapAction
import app.cropping.LabelVisibilityHandler
import app.cropping.ManualCropConfirmHandler
import app.cropping.ProgressUpdateAction
import app.cropping.ShapeListAction
import app.cropping.ShapeSelectHandler
import app.cropping.ShapeTypeHandler
import app.cropping.ShowLoadingCoroutine
import app.cropping.StartProcessingAction
import app.cropping.SwitchClickListener
import app.cropping.ToolbarStateHandler
import app.ui.binding.CropScreenBinding
import createsticker.CreateStickerViewModel
import erasing.SwipeTouchListener
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.coroutineScope
import androidx.navigation.fragment.findNavController
import kotlinx.coroutines.launch
import org.koin.android.scope.AndroidScopeComponent
import org.koin.android.ext.android.inject
import org.tensorflow.lite.task.gms.vision.segmenter.ImageSegmenter
import org.tensorflow.lite.task.gms.vision.segmenter.OutputType
import app.common.utils.dpToPx
import app.common.utils.viewBinding

class CroppingFragment : Fragment(R.layout.fragment_cropping) {
    /**
     * Set by the show, hide and reset methods below and read by the back callback.
     */
    var isShapeOpened = false

    // business logic
    val editorViewModel: CreateStickerViewModel by lazy {
        (requireActivity() as AndroidScopeComponent).scope.get(parameters = CroppingIntentProvider(this))
    }
    val cropViewModel: CroppingViewModel by lazy {
        (requireActivity() as AndroidScopeComponent).scope.get(parameters = CropStateProvider(this))
    }

    val binding by viewBinding(CropScreenBinding::bind)

    /**
     * Resolved from the same activity scope, so the bitmap stored here is visible to later screens
     * that use that scope.
     */
    private val bitmapStore: BitmapCache by lazy { (requireActivity() as AndroidScopeComponent).scope.get() }
    /**
     * NONE skips synchronization, so the first read must come from a single thread.
     */
    val analytics by inject<Analytics>(mode = LazyThreadSafetyMode.NONE)

    /**
     * Holds the result of the last load; a failed load stores null, so the next call tries again.
     */
    private var segmenter: ImageSegmenter? = null
    var isSegmenterRequested = false


    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            when {
                isShapeOpened -> hideShapeView()
                else -> this@CroppingFragment.findNavController()
                    .navigateUp()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        /**
         * Back button or system back
         */
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressedCallback)

        // Every observer uses viewLifecycleOwner, so recreating the view never leaves stale
        // observers from an earlier view delivering to it.
        cropViewModel.toolbarItems.observe(
            viewLifecycleOwner,
            LabelVisibilityHandler(this)
        )
        cropViewModel.toolEvents.observe(
            viewLifecycleOwner,
            ShapeTypeHandler(this)
        )
        cropViewModel.imagePath.observe(
            viewLifecycleOwner,
            CropFragmentStringAction(this)
        )
        cropViewModel.adjustEvents.observe(
            viewLifecycleOwner,
            AdjustNavigationAction(this)
        )
        cropViewModel.uiEvents.observe(
            viewLifecycleOwner,
            FlipBitmapAction(this)
        )

        cropViewModel.cropCompleteEvents.observe(
            viewLifecycleOwner,
            StartProcessingAction(this)
        )

        cropViewModel.sizeState.observe(
            viewLifecycleOwner,
            ProgressUpdateAction(this)
        )

        cropViewModel.shapeList.observe(
            viewLifecycleOwner,
            ShapeListAction(this)
        )

        // Runs in the fragment's lifecycleScope, so it lasts as long as the fragment rather than
        // just its view.
        lifecycleScope.launch { CropStateObserverCoroutine.observe(this@CroppingFragment) }
        binding.toolbar.setNavigationOnClickListener(ClickHandler(this, 0))
        binding.nextButton.setOnClickListener(SwitchClickListener(this, 0))
        binding.infoButton.setOnClickListener(ActionClickListener(this, 0))

        binding.shapePopup.shapeTypeHandler = ShapeSelectHandler(this)
        binding.croppingView.croppedFinishHandler = ManualCropConfirmHandler(this)
        binding.cropNavigationView.onItemClicked = CropMenuActionHandler(this)

        binding.shapePopup.setOnTouchListener(
            SwipeTouchListener(
                requireContext(),
                ToolbarStateHandler(this)
            )
        )

        // A tap returns the popup to its resting position and marks it closed.
        binding.shapePopup.setOnClickListener {
            resetShapeView()
        }

        // Only results that child fragments set under this key arrive here; with this fragment as
        // owner, a result sent while it is stopped is delivered once it is started again.
        childFragmentManager.setFragmentResultListener(
            "rq-ai-stylize",
            this
        ) { req, res ->
            // No image (the AI screen's back) resets cropping; the chosen stylized image is cropped.
            val string = res.getString("rq-ai-stylize")
            if (string == null) cropViewModel.sendEvent(CroppingViewModel.CroppingEvent.ResetEvent) else cropViewModel.imagePath.value = string
        }
    }

    /**
     * Stores bm under a fixed key, replacing any earlier edited bitmap, and records that key and
     * stickerData on the crop view model's createStickerViewModel. adjustEvents is set last, so
     * its observer only reacts after the data and key are in place.
     */
    fun saveEditedBitmap(bm: Bitmap, stickerData: ImageData) {
        bitmapStore.bitmaps.put("editedBitmap", bm)
        with(cropViewModel) {
// Update state
            createStickerViewModel.imageData = stickerData

            createStickerViewModel.editedBitmapKey = "editedBitmap"

            adjustEvents.value = CroppingViewModel.CropTool.Adjust
        }

    }

    fun selectCropOption() {
        // Checking it in code fires the root group's checked-change listener just like a user tap.
        binding.cropNavigationView.binding.cropRadioButton.isChecked = true
    }

    fun hideShapeView() {
        isShapeOpened = false
        // The target is the navigation view's offset minus 20 dp; at density 3 with an offset of
        // 0, that gives 0 − 60 = −60 px.
        animateShapeView(binding.shapePopup, binding.cropNavigationView.translationY - 20.dpToPx())
    }

    fun showShapeView() {
        isShapeOpened = true
        // Raises the popup by its own height, e.g. −400 px for a popup 400 px tall; before the
        // first layout the height is 0, so it stays put.
        animateShapeView(binding.shapePopup, -binding.shapePopup.height.toFloat())
    }

    fun resetShapeView() {
        isShapeOpened = false
        animateShapeView(binding.shapePopup, 0f)
    }

    // Slides the shape popup back to x = 0 and the given vertical offset
    private fun animateShapeView(view: MultiShapePopupView, translationY: Float) {
        // A new animate() call replaces any running animation of the same properties and starts by
        // itself on the next frame, taking 230 ms and running the start and end runnables around
        // it.
        val animator = view.animate().translationX(0f).translationY(translationY)
        animator.duration = 230L
        animator.withStartAction(EnableFlagRunnable(this))
        animator.withEndAction(ClearFlagRunnable(this))
    }

    suspend fun loadSegmenter(): ImageSegmenter? {
        // A cached instance is returned at once; otherwise any exception thrown while creating the
        // segmenter is turned into null.
        segmenter?.let { return it }
        val fragmentContext = requireContext()
        // CATEGORY_MASK asks for one category label per pixel instead of one confidence mask per
        // category.
        val options = ImageSegmenter.ImageSegmenterOptions(-1, "en", OutputType.CATEGORY_MASK)
        val loaded = runCatching {
            ImageSegmenter.createFromOptions(fragmentContext, options)
        }.getOrElse {
            null
        }
        segmenter = loaded
        return loaded
    }

    fun showProcessingMessage() {
        // launchWhenCreated starts the dialog coroutine only once the lifecycle is at least
        // CREATED.
        lifecycle.coroutineScope.launchWhenCreated(
            ShowLoadingCoroutine(
                this, R.string.dialog_all_message_processing
            )
        )
    }

    /** Closes the processing dialog that showProcessingMessage opened. */
    fun hideProcessingMessage() {
        (parentFragmentManager.findFragmentByTag("loading") as? DialogFragment)?.dismissAllowingStateLoss()
    }
}
