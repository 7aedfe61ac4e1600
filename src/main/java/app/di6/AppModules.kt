/*
 * Koin bindings: one app-wide PackRepository built from the Context, plus a MediaPickerActivity
 * scope holding the picker's SelectionState and GalleryViewModel.
 */
package app.di6

import android.content.Context
import app.dorrotia.stickers.local_media_api.ui.gallery.GalleryViewModel
import app.dorrotia.stickers.local_media_api.ui.picker_activity.MediaPickerActivity
import app.localmedia.ContentResolverMediaRepository
import app.localmedia.PackRepository
import wc.MediaSelectionType
import wc.SelectionState
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val appModule = module {
  single<PackRepository> {
    ContentResolverMediaRepository(context = get<Context>())
  }

  scope<MediaPickerActivity> {
    // Koin passes parameters by position, so callers must give the position before the selection
    // type.
    scoped { (position: Int, mediaSelectionType: MediaSelectionType) ->
      SelectionState(
        position = position,
        selectionType = mediaSelectionType,
      )
    }
    // The SelectionState is passed in as a parameter, not resolved from the scope.
    viewModel { (selectionState: SelectionState) ->
      GalleryViewModel(
        selectionState = selectionState,
        repository = get(),
      )
    }
  }
}
