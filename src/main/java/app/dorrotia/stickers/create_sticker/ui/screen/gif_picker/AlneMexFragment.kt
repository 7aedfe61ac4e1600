/*
 * Runs behind an empty view, opening the picker activity in GIF mode and converting the result
 * into events for its observer. The view model is taken from the host activity's Koin scope with
 * no parameters. On success, the dependency is told a GIF was selected and the trimmer is opened
 * with the returned URI. Any other outcome reports cancellation and closes.
 */
package app.dorrotia.stickers.create_sticker.ui.screen.gif_picker

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.dorrotia.stickers.select_gif.ui.root.PickerMode
import app.dorrotia.stickers.select_gif.ui.root.RootActivity
import org.koin.android.scope.AndroidScopeComponent
import alnemex.AlneMexEventObserver
import alnemex.AlneMexViewModel

class AlneMexFragment: Fragment(){

    /**
     * The host activity must implement AndroidScopeComponent, or the cast throws.
     */
    private val viewModel: AlneMexViewModel by lazy {
        (requireActivity() as AndroidScopeComponent).scope
            .get(AlneMexViewModel::class, null, null) as AlneMexViewModel
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return View(context)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.events.observe(
            viewLifecycleOwner,
            AlneMexEventObserver(this)
        )
        val intent = Intent(
            requireContext(),
            RootActivity::class.java
        ).putExtra(
            "mode",
            PickerMode.GIF
        )
        // No launched flag is kept here, so every view creation, including after recreation,
        // starts the picker again.
        startActivityForResult(intent, NO_VALUE + 1)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when(requestCode){
            NO_VALUE + 1 -> {
                val intent = data
                if(resultCode == Activity.RESULT_OK && intent!=null){
                    // The !! throws if a successful result has no gifUri extra, and the dependency
                    // is notified before the event is set.
                    val uri: Uri = intent.getParcelableExtra("gifUri")!!
                    viewModel.dependency.onGifSelected()
                    viewModel.events.setValue(AlneMexViewModel.AlneMexEvent.OpenTrimmer(uri))
                } else {
                    viewModel.dependency.onGifSelectionCanceled()
                    viewModel.events.setValue(AlneMexViewModel.AlneMexEvent.CloseAlneMex)
                }
            }
        }
    }

    companion object{
        const val NO_VALUE = 0
    }
}
