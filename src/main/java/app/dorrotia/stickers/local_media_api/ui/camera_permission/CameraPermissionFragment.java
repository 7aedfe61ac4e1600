/*
 * Gatekeeper in front of the camera screen. On creation it checks each entry in cameraPermissions
 * and navigates straight to the camera destination if all are granted; otherwise it requests them
 * with code 10. The permission result either navigates on a grant or shows a toast and pops back
 * on denial.
 */
package app.dorrotia.stickers.local_media_api.ui.camera_permission;

import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

public final class CameraPermissionFragment extends Fragment {

    public static final String[] cameraPermissions = new String[]{"android.permission.CAMERA"};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        String[] permissions = cameraPermissions;
        super.onCreate(savedInstanceState);
        Context context = requireContext();
        int length = permissions.length;
        boolean allGranted = true;

        for (int i = 0; i < length; ++i) {
            // 0 is PackageManager.PERMISSION_GRANTED; once one check fails, the && short-circuits
            // the remaining checks.
            allGranted = allGranted && ContextCompat.checkSelfPermission(context, permissions[i]) == 0;
        }

        if (!allGranted) {
            this.requestPermissions(cameraPermissions, 10);
        } else {
            navigateToCamera();
        }

    }

    /**
     * Uses this fragment's NavController, so the fragment must sit inside a navigation host when
     * this runs.
     */
    public final void navigateToCamera() {
        NavController fragment = NavHostFragment.findNavController(this);
        fragment.navigate(new ActionOnlyNavDirections(app.dorrotia.stickers.R.id.action_cameraPermissionFragment2_to_cameraFragment));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 10) {
            // Only the first grant result is read, which covers the single CAMERA entry; an empty
            // array, as from a cancelled request, gives null and counts as denied.
            Integer isDenied = kotlin.collections.ArraysKt.firstOrNull(grantResults);
            if (isDenied != null && isDenied == 0) {
                navigateToCamera();
            } else {
                Toast.makeText(getContext(), "Permission request denied", Toast.LENGTH_LONG).show();
                NavController fragment = NavHostFragment.findNavController(this);
                // Popping removes this screen, so the user returns to wherever they came from.
                fragment.popBackStack();
            }
        }
    }

}
