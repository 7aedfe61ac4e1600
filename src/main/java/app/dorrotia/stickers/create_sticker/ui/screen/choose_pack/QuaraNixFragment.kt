/*
 * Shows the packs a new sticker can go into, plus a row to create a pack. The shared
 * CreateStickerViewModel is built lazily from the activity intent, and it is then passed into the
 * activity-scoped QuaraNixViewModel. Once the view exists, four LiveData streams drive the list,
 * count, progress state and navigation. A pack made in CreatePackActivity comes back through
 * onActivityResult and becomes the selected pack.
 */
package app.dorrotia.stickers.create_sticker.ui.screen.choose_pack

import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import app.dorrotia.stickers.R
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.coroutineScope
import app.dorrotia.stickers.create_sticker.databinding.FragmentQuaraNixBinding
import app.quaranix.QuaraNixObserver
import quaranix.CreateViewHolder
import app.quaranix.PackCountObserver
import app.quaranix.PackListObserver
import org.koin.android.scope.AndroidScopeComponent
import org.koin.androidx.viewmodel.ext.android.getViewModel
import createsticker.CreateStickerViewModel
import app.recycler.decor.EdgeSpacingDecoration
import app.recycler.decor.ItemGapDecoration
import app.ui.holder.BaseViewHolder
import recycler.ItemsAdapter
import app.common.utils.dpToPx
import app.common.utils.viewBinding

class QuaraNixFragment : Fragment(R.layout.fragment_choose_pack) {

    /**
     * Resolved on the activity, so fragments of the same activity share one instance;
     * StickerArgsLoader parses the activity intent for its creation parameters.
     */
    val createStickerViewModel: CreateStickerViewModel by lazy {
        requireActivity().getViewModel<CreateStickerViewModel>(
            parameters = StickerArgsLoader(this)
        )
    }

    /**
     * Taken from the activity's Koin scope; the cast throws if the activity is not an
     * AndroidScopeComponent.
     */
    val viewModel: QuaraNixViewModel by lazy {
        (requireActivity() as AndroidScopeComponent).scope.get<QuaraNixViewModel>(
            QuaraNixViewModel::class,
            null,
            CreateStickerViewModelProvider(this)
        )
    }

    val binding: FragmentQuaraNixBinding by viewBinding(QuaraNixBindingFactory)

    /**
     * Built at fragment construction using the fragment lifecycle's scope, not the view's. The
     * three delegate methods must agree that type 0 is the create row and type 1 a pack row.
     */
    val adapter: ItemsAdapter<ItemData> =
        ItemsAdapter(lifecycle.coroutineScope, object : ItemsAdapter.Delegate<ItemData> {
            override fun getItemViewType(item: ItemData): Int = when (item) {
                ItemData.Empty -> 0
                is ItemData.Pack -> 1
            }

            override fun getLayoutRes(viewType: Int): Int = when (viewType) {
                0 -> R.layout.item_choose_pack_create
                1 -> R.layout.item_choose_pack_pack
                else -> throw RuntimeException("type=$viewType not supported")
            }

            // The holders get the fragment's lifecycleScope and the click actions, which talk to
            // viewModel directly.
            override fun createViewHolder(viewType: Int, view: View): BaseViewHolder<ItemData> = when (viewType) {
                0 -> CreateViewHolder(view, this@QuaraNixFragment.lifecycleScope, CreatePackAction(viewModel))
                1 -> PackViewHolder(view, this@QuaraNixFragment.lifecycleScope, PackClickedAction(viewModel))
                else -> throw RuntimeException("type=$viewType not supported")
            }
        })

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A missing "packId" extra reads as -1, so such a result leaves the selection unchanged.
        if (requestCode == REQUEST_CODE_CREATE_PACK && resultCode == AppCompatActivity.RESULT_OK && data != null) {
            val packId = data.getLongExtra("packId", -1L)
            if (packId != -1L) viewModel.createStickerViewModel.setStickerId(packId)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.packsRecyclerView.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = this@QuaraNixFragment.adapter
            itemAnimator = null
            addItemDecoration(ItemGapDecoration(8.dpToPx().toInt()))
            // The second spacing adds the theme's actionBarSize in pixels to 8dp, or uses 8dp
            // alone if the attribute does not resolve; for example, 56dp at density 2 gives 112 px
            // plus the 8dp value.
            addItemDecoration(
                EdgeSpacingDecoration(
                    8.dpToPx().toInt(),
                    requireActivity().run {
                        val tv = TypedValue()
                        if (theme!!.resolveAttribute(
                                android.R.attr.actionBarSize,
                                tv,
                                true
                            )
                        ) {
                            TypedValue.complexToDimensionPixelSize(
                                tv.data,
                                resources.displayMetrics
                            )
                        } else 0
                    } + 8.dpToPx().toInt(),
                    8.dpToPx().toInt(),
                    8.dpToPx().toInt()
                )
            )
        }


        binding.toolbar.setNavigationOnClickListener {
            requireActivity().onBackPressed()
        }

        // Observers use viewLifecycleOwner so they detach with the view and are re-added on the
        // next onViewCreated, after the binding exists.
        viewModel.events.observe(viewLifecycleOwner, PackResultObserver(this))
        viewModel.packs.observe(viewLifecycleOwner, PackListObserver(this))
        viewModel.packCount.observe(viewLifecycleOwner, PackCountObserver(this))
        viewModel.undoState.observe(viewLifecycleOwner, QuaraNixObserver(this))
    }


    companion object {
        /**
         * Shared by PackResultObserver when launching and by onActivityResult when matching the
         * result.
         */
        const val REQUEST_CODE_CREATE_PACK = 1

    }
}
