/*
 * Shows an image in an erase editor where the user erases or restores parts of its mask by drawing
 * strokes, with undo and redo. Each image state from the view model is loaded through Glide at the
 * view's size, flipped as its data says, and given a cached mask bitmap and an erasing rect scaled
 * to the layer bitmap. Strokes build a history of path lists in the view model, indexed by
 * insertIndex, and the entry at that index is pushed back to the view after each change. The
 * toolbars slide in or out, and a back press first brings hidden toolbars back before it pops the
 * fragment.
 */
package erasing

import android.animation.ObjectAnimator
import android.graphics.Bitmap
import android.graphics.RectF
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import app.common.utils.viewBinding
import app.dorrotia.stickers.R
import app.dorrotia.stickers.create_sticker.ui.screen.adjust.editor.ImageState
import app.dorrotia.stickers.create_sticker.ui.screen.erase.ErasePaintingBarListener
import app.ui.binding.FragmentErasingBinding
import app.view.BitmapUtils
import app.view.ViewUtils.awaitLayout
import com.bumptech.glide.load.engine.DiskCacheStrategy
import org.koin.android.scope.AndroidScopeComponent
import org.koin.androidx.scope.fragmentScope
import org.koin.core.scope.Scope
import cache.BitmapCache
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import kotlinx.coroutines.launch
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.viewModel
import kotlin.coroutines.suspendCoroutine

class ErasingFragment : Fragment(R.layout.fragment_erasing), AndroidScopeComponent {

    override val scope: Scope by fragmentScope()

    val binding by viewBinding(FragmentErasingBinding::bind)

    internal val viewModel: EraseViewModel by viewModel(parameters = ImageSelectArgsProvider(this))
    lateinit var onEditorStateChange: (ImageState, filePath: String) -> Unit
    /**
     * Read by the back callback, the swipe listener and the click listener, so showControls and
     * hideControls must keep it in step with what is on screen.
     */
    private var toolbarsHidden = false
    var toolbarAnimator: ObjectAnimator? = null

    val bitmapCache by lazy { requireActivity().get<BitmapCache>() }

    /**
     * Created disabled and only enabled in onCreateView, so it has no effect before the view
     * exists.
     */
    private val backPressedCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            if (toolbarsHidden) {
                showControls()
            } else {
                parentFragmentManager.popBackStack()
            }
        }
    }

    /**
     * Loads the image for a state and sets up the editor layer; it runs on the view's lifecycle
     * scope, once for each state the flow emits.
     */
    private suspend fun updateEditorImage(imageState: ImageState) {
        val view = requireView()
        // Wait until the view is laid out so its size can be used for loading.
        view.awaitLayout()
        val imagePath = imageState.imageMainUrl
        val width = view.width
        val height = view.height
        // The coroutine stays suspended until BitmapContinuationTarget resumes the continuation,
        // which turns Glide's callback into a return value.
        val loadedBitmap = suspendCoroutine<Bitmap?> { continuation ->
            Glide.with(this)
                .asBitmap()
                .apply(RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA))
                .override(width, height)
                .load(imagePath)
                .into(BitmapContinuationTarget(continuation))
        }
        // A null result throws IllegalStateException, and that stops the collecting coroutine in
        // onViewCreated.
        val bitmap = checkNotNull(loadedBitmap)
        // The mask must already be in the shared cache under this image key, or the same failure
        // follows.
        val maskBitmap = checkNotNull(bitmapCache.bitmaps[imageState.imageKey])
        val imageData = imageState.imageData
        // Passes both flip flags with the bitmap centre as pivot, so a flip leaves the image in
        // place.
        val transformedBitmap = BitmapUtils.scaleBitmap(
            bitmap,
            imageData.horizontalFlip,
            imageData.verticalFlip,
            bitmap.width / 2f,
            bitmap.height / 2f,
        )
        binding.eraseEditorView.setImageBitmap(transformedBitmap)
        val eraseEditorView = binding.eraseEditorView
        val erasingRectData = imageData.erasingRectData
        val layer = eraseEditorView.editor
        // With no editor layer, the image is shown but the rect and mask are not applied.
        if (layer != null) {
            val layerBitmap = layer.sourceBitmap
            val layerWidth = layerBitmap.width.toFloat()
            val layerHeight = layerBitmap.height.toFloat()
            // The rect data is relative, so scale it to the layer bitmap size.
            val eraseRect = RectF(
                erasingRectData.left * layerWidth,
                erasingRectData.top * layerHeight,
                erasingRectData.right * layerWidth,
                erasingRectData.bottom * layerHeight,
            )
            // Example: for a 1000x800 layer bitmap and a relative rect of 0.1, 0.25, 0.9, 0.75,
            // imageRect becomes 100, 200, 900, 600.
            layer.imageRect.set(eraseRect)
            layer.baseBitmap = maskBitmap
        }
    }

    /**
     * The flag changes at once, but the slide runs only when each view handles the posted
     * runnable.
     */
    fun showControls() {
        toolbarsHidden = false
        val erasePaintingBar = binding.erasePaintingBar
        erasePaintingBar.post(SlideInRunnable(this, erasePaintingBar, 230L))
        val undoRedoLayout = binding.undoRedoLayout
        undoRedoLayout.post(SlideInRunnable(this, undoRedoLayout, 230L))
    }

    fun hideControls() {
        toolbarsHidden = true
        val erasePaintingBar = binding.erasePaintingBar
        erasePaintingBar.post(SlideOutRunnable(this, erasePaintingBar, 230L))
        val undoRedoLayout = binding.undoRedoLayout
        undoRedoLayout.post(SlideOutRunnable(this, undoRedoLayout, 230L))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // Enabled here and removed in onDestroyView, so it only catches back presses while the
        // view exists.
        backPressedCallback.isEnabled = true
        // Added to the activity dispatcher without a lifecycle owner, so it stays registered until
        // it is removed in onDestroyView.
        requireActivity().onBackPressedDispatcher.addCallback(backPressedCallback)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.statesLiveData.observe(viewLifecycleOwner) {
            binding.eraseEditorView.setErasingState(it)
        }
        // Collection pauses below STARTED and restarts from the flow when the view starts again.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.imageStateFlow
                .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
                .collect {
                    updateEditorImage(it)
                    // Pushes the current history entry again after the new image is set up, so
                    // history must already hold an entry at insertIndex.
                    viewModel.setStates(viewModel.history[viewModel.insertIndex])
                }
        }
        viewModel.modeLiveData.observe(viewLifecycleOwner, EditorModeObserver(this))
        viewModel.events.observe(viewLifecycleOwner, EraseResultObserver(this))
        binding.apply {
            toolbar.setNavigationOnClickListener {
                parentFragmentManager.popBackStack()
            }
            doneButton.setOnClickListener {
                viewModel.onDoneClicked()
            }
            undo.setOnClickListener {
                viewModel.undo()
            }
            redo.setOnClickListener {
                viewModel.redo()
            }
            // Each finished stroke makes a new history entry: the current entry plus the new path.
            // Any redo entries past insertIndex are dropped. Example: history size 4, insertIndex
            // 1 after two undos; the new entry is history[1] plus the path, entries 0 and 1 are
            // kept, and the new one is added as index 2.
            eraseEditorView.eraseFinishHandler = { erasePath ->
                val historyList = viewModel.history
                val paths = if (historyList.isEmpty()) {
                    // With an empty history, take(insertIndex + 1) keeps nothing and the new entry
                    // holds only this path.
                    listOf(erasePath)
                } else {
                    historyList[viewModel.insertIndex] + erasePath
                }
                val copiedPaths = paths.map { it.copy() }
                // Drop the states after the current position before appending the new one.
                val keptHistory = historyList.take(viewModel.insertIndex + 1)
                historyList.clear()
                historyList.addAll(keptHistory)
                historyList.add(copiedPaths)
                viewModel.setStates(historyList[++viewModel.insertIndex])
            }

            // Restore and Erase set isRestore; Zoom and Preview toggle their flag. Each branch
            // then pushes the current history entry again so the view redraws in the new mode. The
            // !! throws if modeLiveData has no value yet.
            eraseNavigationView.onItemClicked = {
                when (it) {
                    NavigationAction.Restore -> {
                        val oldState = viewModel.modeLiveData.value!!
                        viewModel.modeLiveData.setValue(oldState.copy(isRestore = true))
                        viewModel.setStates(viewModel.history[viewModel.insertIndex])
                    }
                    NavigationAction.Erase -> {
                        val oldState = viewModel.modeLiveData.value!!
                        viewModel.modeLiveData.setValue(oldState.copy(isRestore = false))
                        viewModel.setStates(viewModel.history[viewModel.insertIndex])
                    }
                    NavigationAction.Zoom -> {
                        val oldState = viewModel.modeLiveData.value!!
                        viewModel.modeLiveData.setValue(oldState.copy(isZoom = !oldState.isZoom))
                        viewModel.setStates(viewModel.history[viewModel.insertIndex])
                    }
                    NavigationAction.Preview -> {
                        val oldState = viewModel.modeLiveData.value!!
                        viewModel.modeLiveData.setValue(oldState.copy(isPreview = !oldState.isPreview))
                        viewModel.setStates(viewModel.history[viewModel.insertIndex])
                    }
                }
            }
            // Swipe up hides the toolbars and swipe down shows them; the flag checks stop a slide
            // from running again when the toolbars are already in that state.
            erasePaintingBar.setOnTouchListener(
                SwipeTouchListener(requireContext()) { swipeOrientation ->
                    when (swipeOrientation) {
                        SwipeTouchListener.SwipeDirection.Top -> {
                            if (!toolbarsHidden) hideControls()
                        }

                        SwipeTouchListener.SwipeDirection.Bottom -> {
                            if (toolbarsHidden) showControls()
                        }
                    }
                }
            )
            // A tap toggles the toolbars whichever way they are.
            erasePaintingBar.setOnClickListener {
                if (toolbarsHidden) showControls() else hideControls()
            }
            erasePaintingBar.onSeekBarChange = ErasePaintingBarListener(this@ErasingFragment)

            // Starting values for brush size and hardness on the painting bar.
            erasePaintingBar.setPaintingSizeProgress(10)
            erasePaintingBar.setHardnessSizeProgress(100)
        }
    }

    override fun onDestroyView() {
        backPressedCallback.remove()
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        backPressedCallback.remove()
    }

    companion object
}
