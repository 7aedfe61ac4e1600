package app.dorrotia.stickers.create_sticker.ui.screen.crop

import analytics.Analytics
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.r
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.dorrotia.stickers.R
import app.dorrotia.stickers.create_sticker.ui.screen.adjust.data.ImageData
import cache.BitmapStore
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
import databinding.FragmentCroppingBinding
import editor.StickerEditorViewModel
import erasing.SwipeTouchListener
import kotlinx.coroutines.launch
import org.koin.android.ext.android.getKoinScope
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.tensorflow.lite.task.gms.vision.segmenter.ImageSegmenter
import utils.dpToPx
import utils.viewBinding

class CroppingFragment : Fragment(R.layout.fragment_cropping) {
    private var isShapeOpened = false

    // business logic
    private val editorViewModel: StickerEditorViewModel by activityViewModel()
    /**
     * Resolved on first use from the activity's Koin scope. That first use must come after the
     * fragment is attached, or requireActivity throws.
     */
    private val cropViewModel: CroppingViewModel by lazy {
        requireActivity().getKoinScope().get(parameters = CropStateProvider(this))
    }

    private val binding by viewBinding(FragmentCroppingBinding::bind)

    private val bitmapStore: BitmapStore by lazy { requireActivity().getKoinScope().get() }
    private val analytics by inject<Analytics>(mode = LazyThreadSafetyMode.NONE)

    private var segmenter: ImageSegmenter? = null
    private var isSegmenterRequested = false


    /**
     * While the shape popup is open, back closes the popup instead of leaving the screen.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            when {
                isShapeOpened -> hideShapeView()
                else -> n1.c_2.i(this@CroppingFragment)
                    .l()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        /**
         * Back button or system back
         */
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressedCallback)

        cropViewModel.labelVisibility.observe(
            viewLifecycleOwner,
            LabelVisibilityHandler(this)
        )
        cropViewModel.shapeType.observe(
            viewLifecycleOwner,
            ShapeTypeHandler(this)
        )
        cropViewModel.message.observe(
            viewLifecycleOwner,
            CropFragmentStringAction(this)
        )
        cropViewModel.selectedTool.observe(
            viewLifecycleOwner,
            AdjustNavigationAction(this)
        )
        cropViewModel.flipEvent.observe(
            viewLifecycleOwner,
            FlipBitmapAction(this)
        )

        cropViewModel.processingEvent.observe(
            viewLifecycleOwner,
            StartProcessingAction(this)
        )

        cropViewModel.progress.observe(
            viewLifecycleOwner,
            ProgressUpdateAction(this)
        )

        cropViewModel.shapes.observe(
            viewLifecycleOwner,
            ShapeListAction(this)
        )

        lifecycleScope.launch(block = CropStateObserverCoroutine(this, null))
        binding.toolbar.setNavigationOnClickListener(ClickHandler(this, 0))
        binding.nextButton.setOnClickListener(SwitchClickListener(this, 0))
        binding.infoButton.setOnClickListener(ActionClickListener(this, 0))

        binding.shapeView.setShapeTypeHandler(
            ShapeSelectHandler(this)
        )
        binding.viewCropping.setCroppedFinishHandler(
            ManualCropConfirmHandler(this)
        )
        binding.navigation.onItemClicked = CropMenuActionHandler(this)

        binding.shapeView.setOnTouchListener(
            SwipeTouchListener(
                requireContext(),
                ToolbarStateHandler(this)
            )
        )

        binding.shapeView.setOnClickListener {
            resetShapeView()
        }

        childFragmentManager.setFragmentResultListener(
            "rq-ai-stylize",
            this
        ) { req, res -> }
    }

    /**
     * The bitmap goes into the shared store under a fixed key, which replaces any earlier edit.
     * The view model receives only the key.
     */
    fun saveEditedBitmap(bm: Bitmap, stickerData: ImageData) {
        bitmapStore.bitmaps.put("editedBitmap", bm)
        with(cropViewModel) {
// Update state
            stickerViewModel.imageData = stickerData

            stickerViewModel.editedBitmapKey = "editedBitmap"

            // Switching the tool comes last, so observers of selectedTool already see the new
            // image data and key.
            selectedTool.value = CroppingViewModel.CropTool.Adjust
        }

    }

    fun selectCropOption() {
        // Setting isChecked in code does not run the button's click listener.
        binding.navigation.binding.cropRadioButton.isChecked = true
    }

    fun hideShapeView() {
        isShapeOpened = false
        // Hidden position is 20 dp above the navigation bar's current vertical offset.
        animateShapeView(binding.shapeView, binding.navigation.translationY - 20.dpToPx())
    }

    fun showShapeView() {
        isShapeOpened = true
        // Moving up by the popup's full height places it just above its resting position.
        animateShapeView(binding.shapeView, -binding.shapeView.height.toFloat())
    }

    fun resetShapeView() {
        isShapeOpened = false
        animateShapeView(binding.shapeView, 0f)
    }

    // Slides the shape popup back to x = 0 and the given vertical offset
    private fun animateShapeView(view: MultiShapePopupView, translationY: Float) {
        // Resetting translationX also undoes any horizontal offset left by a swipe before the
        // popup moves vertically.
        val animator = view.animate().translationX(0f).translationY(translationY)
        animator.duration = 230L
        // The start and end runnables bracket the 230 ms slide, so a flag stays set only while the
        // animation runs.
        animator.withStartAction(EnableFlagRunnable(this))
        animator.withEndAction(ClearFlagRunnable(this))
    }

    /**
     * Returns the cached segmenter when one exists. A failed or skipped load stores null, so the
     * next call tries again.
     */
    private suspend fun loadSegmenter(): ImageSegmenter? {
        segmenter?.let { return it }
        val c = requireContext()
        val outputType = k00.a_2.CATEGORY_MASK
        // The segmenter is built only when this flag reads true. Otherwise the result is null.
        val loaded = if (g00.a_2.a.get()) {
            val numThreads: Int? = -1
            var missing = ""
            if (numThreads == null) {
                missing = "".plus(" numThreads")
            }
            check(missing.isEmpty()) { "Missing required properties:$missing" }
            val baseOptions = e00.a_2(e00.b_2(1), numThreads)
            val defaultNumThreads: Int? = -1
            var defaultMissing = ""
            if (defaultNumThreads == null) {
                defaultMissing = "".plus(" numThreads")
            }
            check(defaultMissing.isEmpty()) { "Missing required properties:$defaultMissing" }
            e00.a_2(e00.b_2(1), defaultNumThreads)
            val options = org.tensorflow.lite.task.gms.vision.segmenter.a_2(
                baseOptions,
                "en",
                outputType,
                -1
            )
            // Any exception while creating the segmenter becomes null, so callers must handle a
            // missing segmenter rather than a thrown error.
            runCatching {
                ImageSegmenter.c(c, options)
            }.getOrElse {
                null
            }
        } else {
            null
        }
        segmenter = loaded
        return loaded
    }

    private fun showProcessingMessage() {
        r.e(lifecycle).b(
            ShowLoadingCoroutine(
                this, R.string.dialog_all_message_processing, null
            )
        )
    }
}
