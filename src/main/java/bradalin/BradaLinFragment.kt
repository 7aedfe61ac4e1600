/*
 * Shows decor packs as a row of icon tabs over a pager, with a progress bar and a token button,
 * all driven by BradaLinViewModel. onViewCreated first connects the pager adapter and the tab
 * strip, then observes the view model. Each decorPacks list replaces the adapter items and
 * rebuilds one custom tab per pack. Events become error dialogs or are passed to onDecorClick, and
 * the token count is drawn with Compose. Selecting a tab resumes Glide requests for that page's
 * fragment and unselecting it pauses them; the fragment is found by its pager tag.
 */
package bradalin

import android.os.Bundle
import android.view.View
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import app.common.utils.showGeneralError
import app.common.utils.showInternetError
import app.common.utils.viewBinding
import app.config3.RemoteConfig
import app.dorrotia.stickers.R
import app.dorrotia.stickers.create_sticker.databinding.FragmentBradaLinBinding
import app.dorrotia.stickers.create_sticker.databinding.TabSelectDecorBinding
import app.ui.button.SmallTokenButton
import com.bumptech.glide.Glide
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import org.koin.android.ext.android.get
import org.koin.android.scope.AndroidScopeComponent
import org.koin.androidx.scope.fragmentScope
import org.koin.core.scope.Scope

class BradaLinFragment : Fragment(R.layout.fragment_decor_select), AndroidScopeComponent {

    override val scope: Scope by fragmentScope()

    /**
     * Resolved lazily through Koin on first use, after the fragment scope exists.
     */
    private val viewModel by lazy { get<BradaLinViewModel>() }

    private val analytics by lazy(LazyThreadSafetyMode.NONE) { get<RemoteConfig>() }

    val binding by viewBinding(FragmentBradaLinBinding::bind)

    /**
     * Called with the text of each MessageEvent; while it is null, those messages are dropped.
     */
    var onDecorClick: ((String) -> Unit)? = null

    /**
     * Built with childFragmentManager and this fragment's lifecycle, so pager pages are child
     * fragments of this screen.
     */
    private val adapter by lazy {
        DecorPagerAdapter(childFragmentManager, lifecycle)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.apply {
            toolbar.setNavigationOnClickListener { parentFragmentManager.popBackStack() }
            decorContentViewPager.adapter = adapter
            // The tab callback does nothing, because the tabs the mediator creates are removed and
            // rebuilt with custom views in the decorPacks observer.
            TabLayoutMediator(categoriesTabLayout, decorContentViewPager) { tab, _ -> }
                .attach()
            categoriesTabLayout.addOnTabSelectedListener(object :
                TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab) {
                    fetchPagerFragmentByTab(tab)?.let { Glide.with(it).resumeRequests() }
                }

                override fun onTabUnselected(tab: TabLayout.Tab) {
                    // Pausing the hidden page's requests keeps off-screen pages from loading
                    // images while another tab is shown.
                    fetchPagerFragmentByTab(tab)?.let { Glide.with(it).pauseRequests() }
                }

                override fun onTabReselected(tab: TabLayout.Tab) {}
            })

            // RequireActivityEvent and ShowLoadErrorState both show the general error, and
            // RequireContextEvent shows the internet error.
            viewModel.events.observe(viewLifecycleOwner) {
                when (it) {
                    BradaLinViewModel.UiEvent.RequireActivityEvent ->
                        showGeneralError(requireActivity())
                    BradaLinViewModel.UiEvent.RequireContextEvent ->
                        showInternetError(requireActivity())
                    BradaLinViewModel.UiEvent.ShowLoadErrorState ->
                        showGeneralError(requireActivity())
                    is BradaLinViewModel.UiEvent.MessageEvent -> {
                        onDecorClick?.invoke(it.message)
                    }
                }
            }

            viewModel.decorPacks.observe(viewLifecycleOwner) { decorPacks ->
                adapter.items.clear()
                adapter.items.addAll(decorPacks)
                adapter.notifyDataSetChanged()
                categoriesTabLayout.run {
                    removeAllTabs()
                    decorPacks.forEach { data ->
                        val tabBinding = TabSelectDecorBinding.inflate(layoutInflater)
                        // The "new" badge appears only for packs flagged isNew and is removed from
                        // layout otherwise.
                        tabBinding.newImageView.visibility =
                            if (data.isNew) View.VISIBLE else View.GONE
                        Glide.with(tabBinding.root)
                            .load(data.packIconUrl)
                            .into(tabBinding.tabImageView)

                        // The second argument selects a tab only while the strip is empty, so for
                        // three packs just the first tab added is selected.
                        addTab(
                            categoriesTabLayout.newTab().setCustomView(tabBinding.root),
                            categoriesTabLayout.tabCount == 0
                        )
                    }
                }
            }

            viewModel.loading.observe(viewLifecycleOwner) {
                progressBar.isVisible = it
            }

            viewModel.selectedPackId.observe(viewLifecycleOwner) { tokens ->

                tokenView.setContent {
                    // Shows the token count from the view model; the click handler does nothing.
                    SmallTokenButton(amount = tokens, onClick = {})
                }
            }
            // Disposes the Compose content when the view tree's lifecycle is destroyed, so it does
            // not outlive the fragment view.
            tokenView.setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
        }
    }

    // FragmentStateAdapter tags its page fragments as "f" + item id
    private fun fetchPagerFragmentByTab(tab: TabLayout.Tab): Fragment? {
        // A tab at position 2 is looked up under the tag "f2".
        val currentFragmentTag = "f${tab.position}"
        return adapter.fragmentManager.findFragmentByTag(currentFragmentTag)
    }
}
