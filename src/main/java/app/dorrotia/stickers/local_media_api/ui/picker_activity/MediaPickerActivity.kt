/*
 * Hosts the media picker. It first shows a permission screen, then swaps in a navigation host for
 * the gallery once that screen posts its fragment result. Callers use IntentHelper to build the
 * launch intent, and ResultHelper to read the picked URIs back. The selection view model is
 * resolved from the activity scope with the parsed intent extras as its parameters.
 */
package app.dorrotia.stickers.local_media_api.ui.picker_activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.dorrotia.stickers.R
import app.dorrotia.stickers.local_media_api.ui.gallery_permission.GalleryPermissionFragment
import androidx.navigation.fragment.NavHostFragment
import org.koin.android.scope.AndroidScopeComponent
import org.koin.androidx.scope.activityScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf
import org.koin.core.scope.Scope
import wc.SelectionState
import wc.MediaSelectionType as SelectionType

class MediaPickerActivity : AppCompatActivity(), AndroidScopeComponent {

  override val scope: Scope by activityScope()

  object IntentHelper {
    // The selection type is always IMAGE; only the limit can be chosen.
    fun createIntent(initialLimit: Int, context: Context): Intent {
      return Intent(context, MediaPickerActivity::class.java)
        .putExtra("limit", initialLimit)
        .putExtra("selection_type", SelectionType.IMAGE)
    }

    // The parameter order is the limit, then the selection type; a missing limit becomes -1.
    fun parseArgs(intent: Intent): ParametersHolder = parametersOf(
      intent.getIntExtra("limit", -1),
      if(android.os.Build.VERSION.SDK_INT >= 33) {
        intent.getSerializableExtra("selection_type", SelectionType::class.java)
      } else {
        // The extra must be present, since the non-null cast throws on null.
        intent.getSerializableExtra("selection_type") as SelectionType
      }
    )
  }

  object ResultHelper {
    /** The picker's result: the content URIs of the picked media. */
    fun createResult(media: List<String>): Intent = Intent().putStringArrayListExtra("selected_media", ArrayList(media))

    /**
     * A null intent or a missing extra both yield an empty list.
     */
    fun getSelectedMedia(intent: Intent?): List<String> = intent?.getStringArrayListExtra("selected_media").orEmpty()
  }

  companion object {
    const val DEFAULT_LIMIT = 0
    private const val GALLERY_TAG = "gallery"
  }

  // View model resolved from the activity's dependency scope, with the intent extras as parameters
  private val viewModel: SelectionState by lazy {
    scope.get<SelectionState>(SelectionState::class, null, IntentArgsProvider(this))
  }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_media_picker)
        // Reading the class forces the lazy view model to be created here, during onCreate.
        viewModel::class
        // The gallery opens once the media permission is there; the permission screen reports it.
        supportFragmentManager.setFragmentResultListener(GalleryPermissionFragment.REQUEST_KEY, this) { _, _ -> showGallery() }
        // After recreation the fragment manager restores the fragments itself, so the permission
        // screen is added only once.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.fragment_container, GalleryPermissionFragment())
                .addToBackStack(null)
                .commit()
        }
    }

    // Hosts the picker's screens: the gallery, the camera and its permission.
    private fun showGallery() {
        // The tag check stops a second result from stacking another navigation host.
        if (supportFragmentManager.findFragmentByTag(GALLERY_TAG) != null) return
        val host = NavHostFragment.create(R.xml.nav_media_picker)
        supportFragmentManager.beginTransaction()
            .add(R.id.fragment_container, host, GALLERY_TAG)
            .setPrimaryNavigationFragment(host)
            .commit()
    }
}
