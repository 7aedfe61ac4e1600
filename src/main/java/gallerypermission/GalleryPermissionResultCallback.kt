package gallerypermission

import android.view.View
import androidx.activity.result.ActivityResultCallback
import app.dorrotia.stickers.local_media_api.ui.gallery_permission.GalleryPermissionFragment

/**
 * Callback результата запроса разрешений для [GalleryPermissionFragment].
 * Если все разрешения выданы — вызывает [GalleryPermissionFragment.onPermissionsGranted].
 * Иначе — показывает корневой view фрагмента.
 */

class GalleryPermissionResultCallback(private val fragment: GalleryPermissionFragment) :
    ActivityResultCallback<Map<String, Boolean>> {

    override fun onActivityResult(permissions: Map<String, Boolean>) {
        // An empty result map also counts as granted, because all() is true for no entries; any
        // denial reveals the root view instead.
        if (permissions.values.all { it }) fragment.onPermissionsGranted()
        else fragment.binding.root.visibility = View.VISIBLE
    }
}
