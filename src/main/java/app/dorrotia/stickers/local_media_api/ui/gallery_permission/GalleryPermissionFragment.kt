package app.dorrotia.stickers.local_media_api.ui.gallery_permission

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import app.dorrotia.stickers.R
import app.common.utils.viewBinding
import dialogs.MultiActionClickListener
import gallerypermission.GalleryPermissionResultCallback

/**
 * Asks for the media permission the gallery needs. The explanation with its allow button shows
 * only after a refusal (GalleryPermissionResultCallback); the button asks again, or opens the app
 * settings once the system no longer shows the request. Once granted, the fragment reports under
 * [REQUEST_KEY] and leaves.
 */
class GalleryPermissionFragment : Fragment(R.layout.fragment_gallery_permission) {

    class Binding(private val rootView: View, val allowButton: Button) : ViewBinding {
        override fun getRoot(): View = rootView
    }

    val binding by viewBinding { Binding(it, it.findViewById(R.id.allowButton)) }

    val permissions: Array<String> =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arrayOf(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
        } else {
            arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)
        }

    val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions(),
        GalleryPermissionResultCallback(this)
    )

    // Back from the app settings: the permission is checked again.
    val settingsLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (isGranted()) onPermissionsGranted()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.allowButton.setOnClickListener(MultiActionClickListener(this, 2))
        if (isGranted()) {
            onPermissionsGranted()
        } else {
            binding.root.visibility = View.INVISIBLE
            permissionLauncher.launch(permissions)
        }
    }

    fun onPermissionsGranted() {
        parentFragmentManager.setFragmentResult(REQUEST_KEY, Bundle.EMPTY)
        parentFragmentManager.popBackStack()
    }

    private fun isGranted() = permissions.all {
        ContextCompat.checkSelfPermission(requireContext(), it) == PackageManager.PERMISSION_GRANTED
    }

    companion object {
        const val REQUEST_KEY = "gallery_permission"
    }
}
