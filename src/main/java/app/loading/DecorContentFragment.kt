/*
 * Shows a three-column grid of decor items and turns the outputs of a DecorContentViewModel, taken
 * from the parent fragment's Koin scope, into UI. Item clicks go to viewModel.decorClicked, and
 * the items LiveData updates the adapter through DecorDiffCallback. The itemsEvent opens a
 * RewardConfirmDialog, and confirming it calls onTokenUseConfirmed. The uiState flow then shows or
 * hides a loading dialog tagged "loading", shows a general error or opens a bottom-sheet paywall.
 * The lazy view model needs a parent fragment and a "data" argument holding JSON for DecorData,
 * and throws on first use if either is missing.
 */
package app.loading

import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import app.dorrotia.stickers.R
import app.dorrotia.stickers.create_sticker.databinding.FragmentDecorContentBinding
import app.dorrotia.stickers.create_sticker.ui.screen.decore_select.DecorData
import app.recycler.decor.GridSpacingDecoration
import app.recycler.decor.GridUniformSpacingDecoration
import app.loading.DecorContentViewModel.UiEvent
import bradalin.RewardConfirmDialog
import app.paywall.contract.PaywallFactory
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import dialogs.LoadingDialog
import org.koin.android.ext.android.get
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.parametersOf
import recycler.ListDelegationAdapter
import app.common.utils.dismissOnDestroy
import app.common.utils.dpToPx
import app.common.utils.showGeneralError
import app.common.utils.viewBinding

class DecorContentFragment : Fragment(R.layout.fragment_decor_content) {
    private val binding by viewBinding(FragmentDecorContentBinding::bind)

    // Resolved from the parent fragment's scope with the decor data passed in the arguments
    @OptIn(org.koin.core.annotation.KoinInternalApi::class)
    private val viewModel: DecorContentViewModel by lazy {
        requireParentFragment().getKoinScope().get<DecorContentViewModel>(parameters = {
            parametersOf(
                Json.decodeFromString(DecorData.serializer(), requireArguments().getString("data")!!)
            )
        })
    }
    /**
     * Resolved from Koin on first use, which happens only when a ShowDialog event arrives.
     */
    private val dialogProvider: PaywallFactory by lazy(LazyThreadSafetyMode.NONE) { get() }
    /**
     * The view-holder lambda runs only when holders are created, so the viewModel lookup in the
     * parent scope is not triggered while the fragment is being constructed.
     */
    private val adapter = ListDelegationAdapter(
        lifecycle.coroutineScope,
        R.layout.item_decor,
        { DecorViewHolder(it, this, viewModel::decorClicked) }
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.list.layoutManager = GridLayoutManager(requireContext(), 3)
        binding.list.adapter = adapter

        // Both decorations use 16dp converted to pixels, and RecyclerView adds together the
        // offsets of every decoration attached.
        binding.list.addItemDecoration(GridUniformSpacingDecoration(16.dpToPx().toInt()))
        binding.list.addItemDecoration(GridSpacingDecoration(0, 16.dpToPx().toInt()))

        // Diffs the new list against the adapter's current items; DecorDiffCallback takes the new
        // list first.
        viewModel.items.observe(viewLifecycleOwner) { items ->
            adapter.setList(items, DecorDiffCallback(items, adapter.items), null)
        }

        // Fires only for premium items (see decorClicked); the dialog shows the item's name, image
        // and token price.
        viewModel.itemsEvent.observe(viewLifecycleOwner) { selectedItem ->
            // Create and show the token dialog
            val action: (Boolean) -> Unit = { isTokenClicked ->
                if (isTokenClicked) {
                    // Only a true confirmation spends tokens; a false result does nothing.
                    viewModel.onTokenUseConfirmed(selectedItem)
                }
            }
            val tokenDialogNew = RewardConfirmDialog(
                context = requireContext(),
                title = selectedItem.name,
                message = getString(R.string.dialog_rewardedAd_ad_subTitle),
                price = getString(R.string.dialog_rewarded_ad_button_text),
                imageUrl = selectedItem.imageUrl,
                amount = selectedItem.tokenPrice,
                onConfirm = action
            )

            tokenDialogNew.dismissOnDestroy(this@DecorContentFragment)
            val newDialog: Dialog = tokenDialogNew
            newDialog.show()
        }

        // Events are collected only while the view is at least STARTED; events sent while it is
        // stopped wait in the view model's buffered channel and are received on restart.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.uiState
                .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
                .collect { uiEvent ->
                    when (uiEvent) {
                        // The "loading" tag lets HideLoading find this dialog later. It is shown
                        // on parentFragmentManager so it stays outside this fragment's own child
                        // manager.
                        UiEvent.ShowLoading -> {
                            // Show processing loading UI
                            lifecycle.coroutineScope.launchWhenStarted {
                                LoadingDialog.LoadingFactory.newInstance(getString(R.string.dialog_all_message_processing))
                                    .show(
                                        parentFragmentManager,
                                        "loading"
                                    )
                            }
                        }

                        // The safe cast turns a missing or non-dialog fragment under that tag into
                        // a no-op.
                        UiEvent.HideLoading -> {
                            // Dismiss the loading dialog shown above
                            lifecycle.coroutineScope.launchWhenStarted {
                                (parentFragmentManager.findFragmentByTag("loading") as? DialogFragment)?.dismiss()
                            }
                        }

                        // Emitted when the token spend call threw.
                        UiEvent.ShowToast -> {
                            showGeneralError(requireContext())
                        }

                        // Emitted when the token spend returned false; the paywall is shown
                        // without a tag.
                        UiEvent.ShowDialog -> {
                            (dialogProvider.createBottomSheetPaywall() as DialogFragment).show(parentFragmentManager, null)
                        }
                    }
                }
        }
    }

    companion object
}
