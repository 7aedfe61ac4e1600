/*
 * Holds typed references to an album row's root layout, image view and name view. bind looks up
 * both children by ID under the given view and wraps them. The root is cast to LinearLayout
 * without a check, so any other root type throws ClassCastException.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.dorrotia.stickers.R;

import com.makeramen.roundedimageview.RoundedImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AlbumItemBinding implements ViewBinding {
    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public final LinearLayout root;

    public final RoundedImageView albumImage;

    public final TextView albumName;

    public AlbumItemBinding(LinearLayout root, RoundedImageView albumImage, TextView albumName) {
        this.root = root;
        this.albumImage = albumImage;
        this.albumName = albumName;
    }

    public static AlbumItemBinding bind(View rootView) {
        // id always holds the ID looked up last, so after a failed lookup it names the missing
        // view.
        int id;
        id = R.id.albumImageView;
        RoundedImageView albumImage = ViewBindings.findChildViewById(rootView, id);
        if (albumImage != null) {
            id = R.id.albumNameTextView;
            TextView albumName = ViewBindings.findChildViewById(rootView, id);
            if (albumName != null) {
                return new AlbumItemBinding((LinearLayout) rootView, albumImage, albumName);
            }
        }

        // Reached only when a child is missing. For example, a found image with no name text
        // reports albumNameTextView.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
