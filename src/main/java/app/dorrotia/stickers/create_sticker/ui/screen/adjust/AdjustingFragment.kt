/*
 * Hosts the sticker adjusting editor and wires its views, picker child fragments and back handling
 * to AdjustViewModel, with CreateStickerViewModel shared across the activity. Edits made here
 * follow one pattern: build a new layer list, pushHistory it, then setLayers with the entry at the
 * pre-incremented historyIndex, so the view always shows the newest entry. LiveData observers push
 * view model changes back into the editor, outline drawer and selection state. Back callbacks and
 * the back stack listener are added on view creation and removed in onDestroyView, so each view
 * lifetime holds exactly one set.
 */
package app.dorrotia.stickers.create_sticker.ui.screen.adjust

import adjust.AdjustEventObserver
import adjust.AdjustViewModel
import adjust.EditorStateUpdater
import adjust.SetListenersCoroutine
import app.common.utils.ClickDispatcher
import analytics.AnalyticsService
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import app.dorrotia.stickers.R
import app.dorrotia.stickers.create_sticker.databinding.FragmentAdjustingBinding
import app.dorrotia.stickers.create_sticker.ui.screen.adjust.editor.EditorState
import app.dorrotia.stickers.create_sticker.ui.screen.adjust.editor.ImageState
import app.dorrotia.stickers.create_sticker.ui.screen.adjust.editor.resetTransform
import app.dorrotia.stickers.create_sticker.ui.screen.adjust.picker.text.TextSelectFragment
import cache.BitmapCache
import editor.GenerateOutlineCoroutine
import createsticker.CreateStickerViewModel
import bradalin.BradaLinFragment
import brileren.BrileRenFragment
import erasing.ErasingFragment
import extensions.strokeColor
import extensions.strokeWidth
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import ma.OutlineColorPopup
import ma.OutlineState
import app.common.utils.viewBinding
import java.util.UUID
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.ext.android.getViewModel

/**
 * The layout is supplied through the Fragment constructor, and onCreateView returns the super
 * result, so that id is what gets inflated and later bound.
 */
class AdjustingFragment : Fragment(R.layout.fragment_adjusting) {

    internal val binding by viewBinding(FragmentAdjustingBinding::bind)
    /**
     * Resolved lazily from the activity with this fragment as a Koin parameter, so requireActivity
     * is only called once the fragment is attached.
     */
    internal val sharedViewModel: CreateStickerViewModel by lazy {
        requireActivity().getViewModel<CreateStickerViewModel>(parameters = {
            parametersOf(this@AdjustingFragment)
        })
    }
    @OptIn(org.koin.core.annotation.KoinInternalApi::class)
    internal val adjustViewModel: AdjustViewModel by lazy {
        // Taken from the activity's Koin scope; this fragment reads history and historyIndex
        // directly and advances historyIndex itself after each pushHistory.
        requireActivity().getKoinScope().get { parametersOf(this@AdjustingFragment) }
    }

    @OptIn(org.koin.core.annotation.KoinInternalApi::class)
    internal val bitmapCache: BitmapCache by lazy {
        requireActivity().getKoinScope().get()
    }

    internal val analytics: AnalyticsService by inject()

    /**
     * Starts disabled; backStackListener turns it on only while a picker sits on the child back
     * stack, so back closes the picker first.
     */
    private val childBackCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            if (childFragmentManager.backStackEntryCount > 0) {
                childFragmentManager.popBackStack()
            }
        }
    }

    /**
     * Starts disabled; when enabled, an empty current history entry dismisses the screen,
     * otherwise the action is a reset.
     */
    internal val stepBackCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            val viewModel = adjustViewModel
            viewModel.emitAction(
                if (viewModel.history[viewModel.historyIndex].isEmpty()) {
                    AdjustViewModel.AdjustAction.DismissAction
                } else {
                    AdjustViewModel.AdjustAction.ResetAction
                }
            )
        }
    }

    /**
     * Calls the overlay's closeListener before hiding it; with no overlay or an already hidden one
     * it does nothing, yet still consumes the press while enabled.
     */
    internal val drawerBackCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            overlayView?.let {
                if (it.visibility != View.GONE) {
                    it.closeListener?.invoke()
                    it.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Kept so the drawer callback can close the popup and onDestroyView can detach it from its
     * parent.
     */
    internal var overlayView: OutlineColorPopup? = null

    /**
     * Runs on every child back stack change, so popping the last picker disables childBackCallback
     * again.
     */
    private val backStackListener = FragmentManager.OnBackStackChangedListener {
        childBackCallback.isEnabled = childFragmentManager.backStackEntryCount > 0
    }

    override fun onAttachFragment(childFragment: Fragment) {
        super.onAttachFragment(childFragment)
        // Each picker's result lambda pops the picker first, then records a new history entry; the
        // prefix ++ moves historyIndex before indexing, e.g. index 2 becomes 3 and setLayers
        // receives history[3].
        when (childFragment) {
            is BrileRenFragment ->
                childFragment.onEmojiSelected = { emoji ->
                    childFragmentManager.popBackStack()
                    val viewModel = adjustViewModel
                    val newId = UUID.randomUUID().toString()
                    viewModel.pushHistory(
                        viewModel.withItem(
                            EditorState.EditorEmojiState(newId, emoji, false, 0f, 0f, 0f, 1f)
                        )
                    )
                    viewModel.setLayers(viewModel.history[++viewModel.historyIndex])
                    viewModel.selectItem(newId)
                }

            is BradaLinFragment -> {
                // Decor results always add a new sticker layer with a fresh UUID and select it,
                // like emoji results.
                childFragment.onDecorClick = { decorId ->
                    childFragmentManager.popBackStack()
                    val viewModel = adjustViewModel
                    val newId = UUID.randomUUID().toString()
                    viewModel.pushHistory(
                        viewModel.withItem(
                            EditorState.EditorStickerState(newId, decorId, false, 0f, 0f, 0f, 1f)
                        )
                    )
                    viewModel.setLayers(viewModel.history[++viewModel.historyIndex])
                    viewModel.selectItem(newId)
                }
            }

            is TextSelectFragment -> {
                // When oldId names a text layer in the current entry, that layer keeps its id and
                // only its state is replaced, without reselecting; otherwise a new text layer is
                // added and selected.
                childFragment.onTextSelected = { state, oldId ->
                    childFragmentManager.popBackStack()
                    val viewModel = adjustViewModel
                    val existing = viewModel.history[viewModel.historyIndex]
                        .firstOrNull { it.id == oldId } as? EditorState.EditorTextState
                    if (existing == null) {
                        val newId = UUID.randomUUID().toString()
                        viewModel.pushHistory(
                            viewModel.withItem(EditorState.EditorTextState(newId, state, 0f, 0f, 0f, 1f))
                        )
                        viewModel.setLayers(viewModel.history[++viewModel.historyIndex])
                        viewModel.selectItem(newId)
                    } else {
                        viewModel.pushHistory(viewModel.withUpdatedItem(existing.copy(state = state)))
                        viewModel.setLayers(viewModel.history[++viewModel.historyIndex])
                    }
                }
            }

            is ErasingFragment -> {
                // Only an existing image layer with oldId is updated and reselected; if none
                // matches, the picker is popped and history stays untouched.
                childFragment.onEditorStateChange = { state, oldId ->
                    childFragmentManager.popBackStack()
                    val viewModel = adjustViewModel
                    val existing = viewModel.history[viewModel.historyIndex]
                        .firstOrNull { it.id == oldId } as? EditorState.EditorImageState
                    if (existing != null) {
                        viewModel.pushHistory(viewModel.withUpdatedItem(existing.copy(state = state)))
                        viewModel.setLayers(viewModel.history[++viewModel.historyIndex])
                        viewModel.selectItem(oldId)
                    }
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The dispatcher tries the most recently added enabled callback first, so the order here
        // gives drawer, then step back, then child precedence.
        requireActivity().onBackPressedDispatcher.addCallback(childBackCallback)
        requireActivity().onBackPressedDispatcher.addCallback(stepBackCallback)
        requireActivity().onBackPressedDispatcher.addCallback(drawerBackCallback)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Removing them here keeps a re-created view from stacking duplicate callbacks on the
        // activity dispatcher.
        childBackCallback.remove()
        stepBackCallback.remove()
        drawerBackCallback.remove()
        childFragmentManager.removeOnBackStackChangedListener(backStackListener)

        // The overlay is detached from whatever parent holds it, but the overlayView reference
        // itself is not cleared.
        overlayView?.let { overlay ->
            (overlay.parent as? ViewGroup)?.removeView(overlay)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val nextButton = binding.nextButton
        // Clicks on the next button, delivered as a flow
        callbackFlow {
            nextButton.setOnClickListener { trySend(Unit) }
            // Collection runs in the view lifecycle scope, so destroying the view cancels it and
            // this clears the click listener.
            awaitClose { nextButton.setOnClickListener(null) }
        }.onEach {
            // The editor is captured into the cache and handed on before the layers are reported.
            SetListenersCoroutine(this).invoke(nextButton)
            // Hands the shared view model the layer list at the current historyIndex, read after
            // the capture step above.
            sharedViewModel.onAdjustCompleted(adjustViewModel.history[adjustViewModel.historyIndex])
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        binding.navigation.onItemClicked = {
            adjustViewModel.onNavigationItemClicked(it)
        }
        binding.redo.setOnClickListener {
            adjustViewModel.redo()
        }

        binding.undo.setOnClickListener {
            adjustViewModel.undo()
        }

        binding.editorView.apply {
            // A null item from the editor is ignored rather than forwarded.
            onDecorationStateChanged = { item ->
                item?.let { adjustViewModel.onItemChanged(it) }
            }

            // A null id means nothing is selected, so the selection is cleared.
            onDecorationSelectionChanged = { id ->
                if (id != null) adjustViewModel.selectItem(id) else adjustViewModel.clearSelection()
            }

            onClearCurrentSelection = {
                adjustViewModel.clearSelection()
            }

            onObjectMoveListener = {
                adjustViewModel.onObjectMoved()
            }
        }

        // Paired with the removal in onDestroyView, so only one listener exists per view.
        childFragmentManager.addOnBackStackChangedListener(backStackListener)

        // Every UI state emitted by the adjust model is forwarded unchanged to the shared model.
        adjustViewModel.uiState.observe(viewLifecycleOwner) { action ->
            sharedViewModel.onAdjustAction(action)
        }

        // The crop step's cut (imageData, under editedBitmapKey) opens as the first layer.
        val cut = sharedViewModel.imageData
        // Seeds only a fresh editor, one empty history entry; after the push the history holds two
        // entries, so a re-created view does not add the cut again. checkNotNull throws if
        // editedBitmapKey is null, and first() throws on an empty imageUris.
        if (cut != null && adjustViewModel.history.size == 1 && adjustViewModel.history[0].isEmpty()) {
            val image = ImageState(cut, sharedViewModel.imageUris.first(), checkNotNull(sharedViewModel.editedBitmapKey))
            adjustViewModel.pushHistory(adjustViewModel.withItem(EditorState.EditorImageState(UUID.randomUUID().toString(), image, 0f, 0f, 0f, 1f)))
            adjustViewModel.setLayers(adjustViewModel.history[++adjustViewModel.historyIndex])
        }

        // Every new layer list is applied to the editor through EditorStateUpdater.
        adjustViewModel.layers.observe(viewLifecycleOwner) { layers ->
            EditorStateUpdater(this)(layers)
        }

        adjustViewModel.actions.observe(viewLifecycleOwner, AdjustEventObserver(this))

        sharedViewModel.infoEvent.observe(viewLifecycleOwner) {
            // Each info event is turned into a click on the info button through ClickDispatcher.
            ClickDispatcher(this, 1).onClick(binding.infoButton)
        }

        // Marks the view of the newly selected layer as current.
        adjustViewModel.selectedItem.observe(viewLifecycleOwner) { item ->
            setItemCurrent(item, true)
        }

        adjustViewModel.removeRequest.observe(viewLifecycleOwner) { id ->
            removeItemById(id)
        }

        // Refresh requests pass clear = true, so the old outline vanishes before regeneration;
        // plain outline updates keep it visible meanwhile.
        adjustViewModel.outlineRefresh.observe(viewLifecycleOwner) { outline ->
            showOutline(outline, true)
        }

        adjustViewModel.outline.observe(viewLifecycleOwner) { outline ->
            showOutline(outline, false)
        }

        // The editor view needs the activity-scoped cache to resolve layer bitmaps.
        binding.editorView.bitmapCache = bitmapCache

        binding.toolbar.setNavigationOnClickListener {
            // Routes toolbar navigation through the dispatcher, so the same callback precedence
            // applies as for the system back button.
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }

        binding.infoButton.setOnClickListener {
            sharedViewModel.showInfo()
        }

        // Runs last, after all wiring, so the navigation starts on the empty choice.
        selectDefault()
    }

    /**
     * The request is dropped, not deferred, when the editor has no size yet; require throws
     * IllegalArgumentException for a negative stroke width.
     */
    internal fun showOutline(outline: OutlineState, clear: Boolean) {
        val drawer = binding.outlineDrawerView
        val editorView = binding.editorView
        val thickness = outline.strokeWidth
        val color = outline.strokeColor
        require(thickness >= 0f)
        if (editorView.width != 0 && editorView.height != 0) {
            // A zero width means no outline: any running generation is cancelled and a drawn
            // bitmap is cleared, invalidating only if one existed.
            if (thickness == 0f) {
                drawer.job?.cancel()
                if (drawer.generatedBitmap != null) {
                    drawer.generatedBitmap = null
                    drawer.invalidate()
                }
            } else {
                // Cancelling first leaves only the newest generation job running; e.g. width 4f
                // with clear false keeps the old bitmap on screen while the job runs.
                drawer.job?.cancel()
                // Drop the previous outline before the new one is drawn
                if (clear && drawer.generatedBitmap != null) {
                    drawer.generatedBitmap = null
                    drawer.invalidate()
                }
                drawer.job = drawer.launch {
                    GenerateOutlineCoroutine(drawer, editorView, thickness, color).run()
                }
            }
        }
    }

    internal fun selectDefault() {
        // Checks the navigation's empty radio button.
        binding.navigation.binding.emptyRadioButton.isChecked = true
    }

    internal fun setItemCurrent(layer: EditorState?, current: Boolean) {
        // Each layer type is found by id with its own lookup; a null layer or a missing view
        // leaves everything unchanged.
        binding.editorView.run {
            when (layer) {
                is EditorState.EditorEmojiState -> findBlockByKey(layer.id)?.isCurrent = current

                is EditorState.EditorStickerState -> findDecorationByKey(layer.id)?.isCurrent = current

                is EditorState.EditorTextState -> findLabelByKey(layer.id)?.isCurrent = current

                is EditorState.EditorImageState -> findStickerByKey(layer.id)?.isCurrent = current

                else -> {
                }
            }
        }
    }

    // Adds a history entry without the item of the given id
    internal fun removeItemById(id: String) {
        val viewModel = adjustViewModel
        // Every remaining layer is passed through resetTransform before the copy; an id that
        // matches nothing still pushes a new entry.
        val layers = viewModel.history[viewModel.historyIndex].map { it.resetTransform() }.toMutableList()
        layers.removeAll { it.id == id }
        viewModel.pushHistory(layers)
        viewModel.setLayers(viewModel.history[++viewModel.historyIndex])
    }
}
