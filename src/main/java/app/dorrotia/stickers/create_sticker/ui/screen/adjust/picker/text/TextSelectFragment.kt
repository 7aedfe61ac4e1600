/*
 * Hosts the text decoration picker, which holds an edit field, a header and a non-swipeable pager
 * of pickers. These are wired to a TextPickerViewModel taken from the fragment's Koin scope.
 * Optional starting data arrives as JSON under the "data" argument and is decoded into the view
 * model's parameters. onViewCreated attaches listeners and observers to the view model's effects,
 * text state and events.
 */
package app.dorrotia.stickers.create_sticker.ui.screen.adjust.picker.text

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import app.common.utils.viewBinding
import org.koin.android.scope.AndroidScopeComponent
import org.koin.androidx.scope.fragmentScope
import org.koin.core.parameter.parametersOf
import org.koin.core.scope.Scope
import app.dorrotia.stickers.R
import app.dorrotia.stickers.create_sticker.databinding.FragmentTextBinding
import app.dorrotia.stickers.create_sticker.ui.screen.adjust.editor.TextState
import kotlinx.serialization.json.Json
import listeners.ClearStateAction
import listeners.DecorationType
import listeners.FocusListener
import listeners.LayoutChangeListener
import listeners.PageSelectionObserver
import listeners.PanelHeightCallback
import listeners.PickerPagerAdapter
import listeners.TextEventObserver
import listeners.TextPickerViewModel
import listeners.TextStateObserver
import listeners.TypeSelectedCallback
import listeners.UpdateTextStateAction
import popup.ContentPopupWindow

class TextSelectFragment : Fragment(R.layout.fragment_text), AndroidScopeComponent {

  override val scope: Scope by fragmentScope()

  val binding: FragmentTextBinding by viewBinding(FragmentTextBinding::bind)

  /**
   * Lazy, so the arguments are read on first use; with no "data" argument the view model gets a
   * null parameter.
   */
  val viewModel: TextPickerViewModel by lazy {
    scope.get<TextPickerViewModel>(parameters = {
      parametersOf(requireArguments().getString("data")?.let {
        Json.decodeFromString(TextSelectData.serializer(), it)
      })
    })
  }

  var onTextSelected: ((TextState, String) -> Unit)? = null

  val pagerAdapter by lazy {
    PickerPagerAdapter(childFragmentManager, lifecycle)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // A new popup is made for each view and dismissed in onDestroyView.
    keyboardPopup = ContentPopupWindow(requireActivity(), PanelHeightCallback(this))

    binding.editTextView.onFocusChangeListener = FocusListener(this)
    binding.editTextView.keyImeChangeListener = TextSelectKeyListener(this)
    binding.editTextView.addOnLayoutChangeListener(LayoutChangeListener(this))

    binding.decorationHeaderView.onTypeChanged = TypeSelectedCallback(this)

    binding.decorationHeaderView.onCancel = ClearStateAction(this)
    binding.decorationHeaderView.onDone = UpdateTextStateAction(this)

    // A tap on the root area switches back to the keyboard page.
    binding.root.setOnClickListener { viewModel.effects.value = DecorationType.Keyboard }

    viewModel.effects.observe(viewLifecycleOwner, PageSelectionObserver(this))
    viewModel.textState.observe(viewLifecycleOwner, TextStateObserver(this))
    viewModel.events.observe(viewLifecycleOwner, TextEventObserver(this))

    // Set after the observers are registered, so the effects observer sees Keyboard as the
    // starting value.
    viewModel.effects.value = DecorationType.Keyboard

    binding.textContentViewPager.apply {
      // Pages change only through effects, never by swiping.
      isUserInputEnabled = false
      adapter = pagerAdapter
    }
  }

  private var keyboardPopup: ContentPopupWindow? = null

  override fun onDestroyView() {
    super.onDestroyView()

    keyboardPopup?.dismiss()
  }

  companion object Factory {
    fun newInstance(data: TextSelectData?): TextSelectFragment {
      val fragment = TextSelectFragment()
      val bundle = Bundle()
      // With null data the bundle stays empty, which the lazy view model lookup turns into a null
      // parameter.
      if (data != null) {
        bundle.putString("data", Json.encodeToString(TextSelectData.serializer(), data))
      }
      fragment.arguments = bundle
      return fragment
    }
  }
}
