/*
 * Drives AdjustViewModel under Robolectric the same way the adjust screen does. Items are added
 * through pushHistory, the test then moves the history index itself, and setLayers shows that
 * entry. A fake AnalyticsService records the arguments of each selectBorder call in borders, so
 * the outline choice can be checked. The toolbar test connects a real AdjustNavigationView to the
 * view model and checks the action each radio button sends.
 */
package adjust

import analytics.AnalyticsService
import app.dorrotia.stickers.create_sticker.ui.screen.adjust.data.ErasingRectData
import app.dorrotia.stickers.create_sticker.ui.screen.adjust.data.ImageData
import app.dorrotia.stickers.create_sticker.ui.screen.adjust.editor.Alignment
import app.dorrotia.stickers.create_sticker.ui.screen.adjust.editor.EditorState
import app.dorrotia.stickers.create_sticker.ui.screen.adjust.editor.ImageState
import app.dorrotia.stickers.create_sticker.ui.screen.adjust.editor.TextState
import extensions.strokeWidth
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import repository.fake
import toolbar.ToolbarAction

/** Adjust step: layers with undo/redo, a text on the image, and the outline. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AdjustViewModelTest {
    private val borders = mutableListOf<List<Any?>>()
    /**
     * Every call returns null, and only selectBorder calls are recorded, each one as its list of
     * arguments.
     */
    private val analytics = fake<AnalyticsService> { name, args ->
        if (name == "selectBorder") borders += args!!.toList(); null
    }
    // As createStickerModule builds it: AdjustViewModel(get(), get()) with a fresh ModelStore.
    private val vm = AdjustViewModel(analytics, ModelStore())

    private val image = EditorState.EditorImageState(
        "img", ImageState(ImageData(ErasingRectData(0f, 0f, 1f, 1f)), "key", "key"), 0f, 0f, 0f, 1f
    )
    private val text = TextState("Hi", -1, 40f, 10f, 0, null, 0, Alignment.CENTER, 0)

    // The way AdjustingFragment adds a picked item: a new entry, shown, then selected.
    private fun add(item: EditorState) {
        // withItem builds the new layer list and pushHistory stores it. The index is then moved
        // onto that entry before setLayers shows it.
        vm.pushHistory(vm.withItem(item))
        vm.setLayers(vm.history[++vm.historyIndex])
        vm.selectItem(item.id)
    }

    @Test
    fun textAndOutlineGoOntoTheImageWithUndoAndRedo() {
        add(image)
        add(EditorState.EditorTextState("t1", text, 0f, 0f, 0f, 1f))
        // Layers keep the order they were added in, and the item added last stays selected.
        assertEquals(listOf("img", "t1"), vm.layers.value!!.map { it.id })
        assertEquals("t1", vm.selectedItem.value!!.id)

        // Editing the text replaces the layer in a new entry.
        val edited = (vm.history[vm.historyIndex][1] as EditorState.EditorTextState).copy(state = text.copy(text = "Hello"))
        // The edited layer keeps the id t1 through copy, so only index 1 changes and the image
        // layer stays as it was.
        vm.pushHistory(vm.withUpdatedItem(edited))
        vm.setLayers(vm.history[++vm.historyIndex])
        assertEquals("Hello", (vm.layers.value!![1] as EditorState.EditorTextState).state.text)

        // The border tool opens the outline choices; picking a thickness draws it.
        vm.onNavigationItemClicked(ToolbarAction.Border)
        assertTrue(vm.actions.value is AdjustViewModel.AdjustAction.LayersUpdateAction)
        assertEquals(0f, vm.outline.value!!.strokeWidth)
        vm.selectOutlineThickness(2)
        // Choosing outline thickness 2 gives a stroke width of 8. selectBorder is reported exactly
        // once, with the colour string and that width.
        assertEquals(8f, vm.outline.value!!.strokeWidth)
        assertEquals(listOf<Any?>("ffffff", 8f), borders.single())

        vm.undo()
        assertEquals("Hi", (vm.layers.value!![1] as EditorState.EditorTextState).state.text)
        // Redrawn for the changed layers with the chosen outline.
        assertEquals(8f, vm.outlineRefresh.value!!.strokeWidth)
        vm.redo()
        assertEquals("Hello", (vm.layers.value!![1] as EditorState.EditorTextState).state.text)
    }

    @Test
    fun toolBarButtonsOpenTheirPickers() {
        val context: android.content.Context = org.robolectric.RuntimeEnvironment.getApplication()
        context.setTheme(app.dorrotia.stickers.R.style.Theme_Stickers)
        val bar = app.dorrotia.stickers.create_sticker.ui.screen.adjust.AdjustNavigationView(
            context, org.robolectric.Robolectric.buildAttributeSet().build()
        )
        bar.onItemClicked = vm::onNavigationItemClicked
        bar.binding.adjustRadioGroup.check(app.dorrotia.stickers.R.id.textRadioButton)
        // The assertion checks this wiring: the text button sends RedoAction and the emoji button
        // sends CancelAction.
        assertEquals(AdjustViewModel.AdjustAction.RedoAction, vm.actions.value)
        bar.binding.adjustRadioGroup.check(app.dorrotia.stickers.R.id.emojiRadioButton)
        assertEquals(AdjustViewModel.AdjustAction.CancelAction, vm.actions.value)
    }

    @Test
    fun anEditAfterUndoDropsTheRedoAndUndoStopsAtTheEmptyStart() {
        add(image)
        add(EditorState.EditorEmojiState("e1", "1f604", false, 0f, 0f, 0f, 1f))
        vm.undo()
        // After one undo the index sits on the image entry. Changing the item pushes a new entry
        // from there and drops the emoji entry, so redo has nothing newer. History then holds
        // three entries: the empty start, the image, and the moved image.
        vm.onItemChanged(image.copy(posX = 5f))
        vm.redo()
        assertEquals(listOf(5f), vm.history[vm.historyIndex].map { (it as EditorState.EditorImageState).posX })
        assertEquals(3, vm.history.size)
        vm.selectItem("img")

        // Five undos is more than the two steps back that exist, and undo still stops at index 0,
        // the empty first entry.
        repeat(5) { vm.undo() }
        assertEquals(0, vm.historyIndex)
        assertTrue(vm.layers.value!!.isEmpty())
        // The selected image is gone with its entry.
        assertNull(vm.selectedItem.value)
    }
}
