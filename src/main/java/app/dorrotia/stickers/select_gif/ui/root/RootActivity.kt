/*
 * Shows activity_root as the activity's content, with a RootViewModel obtained lazily from Koin.
 */
package app.dorrotia.stickers.select_gif.ui.root

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.dorrotia.stickers.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import selectgif.RootViewModel

class RootActivity : AppCompatActivity() {

    private val viewModel by viewModel<RootViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_root)
    }

}
