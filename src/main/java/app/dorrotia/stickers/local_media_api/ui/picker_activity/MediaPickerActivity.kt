package app.dorrotia.stickers.local_media_api.ui.picker_activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.dorrotia.stickers.R
import com.google.android.gms.internal.ads.p2_2
import com.google.android.gms.internal.ads.u_2
import n1.c_2
import uz.a_2
import wc.SelectionState
import wc.SelectionType

class MediaPickerActivity : AppCompatActivity() {

  object IntentHelper {
    /**
     * Writes the extras parseArgs reads back; this path always requests IMAGE selection.
     */
    fun createIntent(initialLimit: Int, context: Context): Intent {
      return Intent(context, MediaPickerActivity::class.java)
        .putExtra("limit", initialLimit)
        .putExtra("selection_type", SelectionType.IMAGE)
    }

    /**
     * A missing limit extra becomes -1.
     */
    fun parseArgs(intent: Intent): a_2 = c_2.p(
      intent.getIntExtra("limit", -1),
      if(android.os.Build.VERSION.SDK_INT >= 33) {
        // API 33 adds the typed overload; below it the cast fails if selection_type is absent.
        intent.getSerializableExtra("selection_type", SelectionType::class.java)
      } else {
        intent.getSerializableExtra("selection_type") as SelectionType
      }
    )
  }

  companion object {
    const val DEFAULT_LIMIT = 0
  }

  // View model resolved from the activity's dependency scope, with the intent extras as parameters
  private val viewModel: SelectionState by lazy {
    p2_2.j(u_2.o(this), this, SelectionState::class, null, IntentArgsProvider(this)) as SelectionState
  }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_media_picker)
        // Touching the view model forces the lazy delegate to resolve it during onCreate.
        viewModel::class
    }
}
