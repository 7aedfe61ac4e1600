/*
 * Runs the picker's camera step. onViewCreated either forwards to the permission screen or creates
 * a cache file URI and launches the capture, and the takePicture callback turns the outcome into
 * the activity's result or a step back. photoUri is saved and restored so that a recreated
 * fragment still knows the target file.
 */
package app.dorrotia.stickers.local_media_api.ui.camera

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import app.dorrotia.stickers.R
import app.dorrotia.stickers.local_media_api.ui.picker_activity.MediaPickerActivity
import java.io.File

/**
 * The picker's camera: without the camera permission it hands over to the permission screen;
 * with it, the system camera takes a photo into the app's cache (shared through the picker's
 * FileProvider), which the picker returns as its pick. A cancelled shot goes back to the gallery.
 */
class CameraFragment : Fragment() {

    /**
     * Null until a capture starts; the callback reads it to know which file the camera wrote.
     */
    private var photoUri: Uri? = null

    private val takePicture = registerForActivityResult(ActivityResultContracts.TakePicture()) { taken ->
        val uri = photoUri
        // Both the success flag and a known URI are needed; if either is missing, the shot is
        // treated as cancelled.
        if (taken && uri != null) {
            requireActivity().setResult(Activity.RESULT_OK, MediaPickerActivity.ResultHelper.createResult(listOf(uri.toString())))
            requireActivity().finish()
        } else {
            findNavController().navigateUp()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        View(requireContext())

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("photoUri", photoUri?.toString())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (savedInstanceState != null) {
            // After recreation only the URI is restored and nothing is launched, so this method
            // never starts the capture a second time.
            photoUri = savedInstanceState.getString("photoUri")?.let(Uri::parse)
            return
        }
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            findNavController().navigate(R.id.action_cameraFragment_to_cameraPermissionFragment2)
            return
        }
        // mkdirs does nothing if the folder exists, and the millisecond timestamp gives each shot
        // its own file.
        val dir = File(requireContext().cacheDir, "camera").apply { mkdirs() }
        // The authority must match a FileProvider declared in the manifest, or getUriForFile
        // throws.
        val uri = FileProvider.getUriForFile(
            requireContext(),
            "${requireContext().packageName}.localmedia.fileProvider",
            File(dir, "photo-${System.currentTimeMillis()}.jpg"),
        )
        photoUri = uri
        takePicture.launch(uri)
    }
}
