/*
 * Builds a small container per test: a fake AnalyticsService that records event names, and a
 * TextSelectFragment scope. That scope holds one TextPickerViewModel and two view models built
 * from it. Opening the fragment in a bare activity creates the scope. The edit test then changes
 * the text, font, fill and outline color through the child pages, and checks each change in the
 * picker's textState. Pressing done then checks the callback and the single tracked event. The
 * empty test checks that done with no text applies and emits nothing.
 */
package app.dorrotia.stickers.create_sticker.ui.screen.adjust.picker.text

import analytics.AnalyticsService
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import app.dorrotia.stickers.R
import app.dorrotia.stickers.create_sticker.ui.screen.adjust.editor.Alignment
import app.dorrotia.stickers.create_sticker.ui.screen.adjust.editor.TextState
import fontpicker.FontData
import fontpicker.FontPickerFragment
import fontpicker.FontPickerViewModel
import font.FontRegistry
import app.textcolorpicker.ColorDataProcessor
import app.textcolorpicker.ColorPalette
import app.textcolorpicker.TextColorPickerFragment
import listeners.DecorationType
import listeners.TextPickerViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import repository.fake

/** Text step: the text picker in its Koin fragment scope, edited, restyled and applied. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class TextSelectFragmentTest {
    /**
     * Event names in call order, so both the count and the order can be checked.
     */
    private val tracked = mutableListOf<String>()

    @Before
    fun setUp() {
        // Each call to the fake adds its name to tracked.
        val analytics = fake<AnalyticsService> { name, _ -> tracked += name; null }
        startKoin {
            allowOverride(false)
            androidContext(RuntimeEnvironment.getApplication())
            modules(module {
                single { analytics }
                // The scope createStickerModule declares for this fragment, with the view model's
                // own constructor (the opened text comes in as the definition parameter).
                scope<TextSelectFragment> {
                    // Scoped gives one picker per fragment scope. getOrNull is null when the
                    // fragment opens with no data, which starts it with empty text.
                    scoped { p -> TextPickerViewModel(p.getOrNull(), get()) }
                    viewModel { app.textcolorpicker.AdjustViewModel(parentViewModel = get()) }
                    // The font page's view model wraps the scope's own picker, so a font change
                    // shows up in the picker's textState.
                    viewModel { FontPickerViewModel(get<TextPickerViewModel>()) }
                }
            })
        }
    }

    @After
    fun tearDown() = stopKoin()

    private fun open(data: TextSelectData?): TextSelectFragment {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = TextSelectFragment.newInstance(data)
        // commitNow attaches the fragment at once. The idle that follows runs the work it posts.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        return fragment
    }

    @Test
    fun editingAnExistingTextAppliesItWithItsIdAndNewFont() {
        // getValue throws if no font is registered under that name.
        val old = TextState("Hi", -1, 40f, 10f, 0, null, FontRegistry.fontsByName.getValue("Roboto"), Alignment.LEFT, 0)
        val fragment = open(TextSelectData("t1", old))
        var applied: Pair<TextState, String>? = null
        fragment.onTextSelected = { state, id -> applied = state to id }

        assertEquals("Hi", fragment.viewModel.textState.value!!.text)
        assertEquals(Alignment.LEFT, fragment.viewModel.textState.value!!.alignment)
        // Setting the EditText's text updates the view model's textState, as the next line
        // asserts.
        fragment.binding.editTextView.setText("Hello")
        assertEquals("Hello", fragment.viewModel.textState.value!!.text)

        // The font page shares the picker's view model through the fragment scope.
        fragment.viewModel.effects.value = DecorationType.Font
        shadowOf(Looper.getMainLooper()).idle()
        // single() fails if the page is shown zero times or more than once.
        val fonts = fragment.childFragmentManager.fragments.filterIsInstance<FontPickerFragment>().single()
        fonts.viewModel.fontChanged(FontData("Lobster", R.font.lobster, false))
        assertEquals(R.font.lobster, fragment.viewModel.textState.value!!.fontResId)

        // The color page: a tap on a text color recolors the text.
        fragment.viewModel.effects.value = DecorationType.Color
        shadowOf(Looper.getMainLooper()).idle()
        val colors = fragment.childFragmentManager.fragments.filterIsInstance<TextColorPickerFragment>().single()
        // Invoking the processor with item 2 acts as a tap on it.
        ColorDataProcessor(colors.viewModel)(colors.viewModel.countItems[2])
        assertEquals(ColorPalette.textColors[2], fragment.viewModel.textState.value!!.textColor)
        // Only index 2 is marked selected after the tap.
        assertEquals(listOf(2), colors.viewModel.countItems.filter { it.selected }.map { it.index })
        // The outline tab marks its own label and lists the outline colors a tap applies.
        val header = colors.binding.textColorHeaderView.binding
        // The outline tab replaces countOptions with the ratioItems list itself, as assertSame
        // checks.
        header.outlineColor.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(fragment.requireContext().getColor(R.color.color_black_900), header.outlineColor.currentTextColor)
        assertSame(colors.viewModel.ratioItems, colors.viewModel.countOptions.value)
        // Index 3 of the outline options is applied as the outline color.
        ColorDataProcessor(colors.viewModel)(colors.viewModel.countOptions.value!![3])
        assertEquals(ColorPalette.outlineColors[3], fragment.viewModel.textState.value!!.outlineColor)

        // onDone is nullable, and the !! fails if the fragment never set it.
        fragment.binding.decorationHeaderView.onDone!!.invoke()
        assertEquals("Hello" to "t1", applied!!.first.text to applied!!.second)
        // Only one event is tracked across the whole edit.
        assertEquals(listOf("selectText"), tracked)
    }

    @Test
    fun doneWithEmptyTextAppliesNothing() {
        // With null data the picker starts with empty text.
        val fragment = open(null)
        var applied = false
        fragment.onTextSelected = { _, _ -> applied = true }
        assertEquals("", fragment.viewModel.textState.value!!.text)
        fragment.binding.decorationHeaderView.onDone!!.invoke()
        assertEquals(false, applied)
        // Done with empty text also posts no event.
        assertNull(fragment.viewModel.events.value)
    }
}
