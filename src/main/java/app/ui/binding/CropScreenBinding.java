/*
 * View binding for the crop screen layout, holding twelve view references including the root. bind
 * looks up each child by id under the given root and passes them, in order, to the constructor,
 * whose fields are final and public. getRoot returns the same View given to bind. bind needs a
 * root inflated from the layout that owns these ids, otherwise it throws on the first id it cannot
 * find.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.dorrotia.stickers.create_sticker.ui.screen.crop.CropNavigationView;
import app.dorrotia.stickers.create_sticker.ui.screen.crop.CroppingView;
import app.dorrotia.stickers.create_sticker.ui.screen.crop.MultiShapePopupView;
import app.dorrotia.stickers.create_sticker.ui.screen.progress.StepProgressView;

import com.google.android.material.appbar.MaterialToolbar;

import androidx.viewbinding.ViewBinding;

import app.dorrotia.stickers.R;

public final class CropScreenBinding implements ViewBinding {

    public final View rootView;

    public final ImageView imageView;

    public final CropNavigationView cropNavigationView;

    public final TextView titleText;

    public final FrameLayout container;

    public final StepProgressView stepProgressView;

    public final MultiShapePopupView shapePopup;

    public final MaterialToolbar toolbar;

    public final CroppingView croppingView;

    public final TextView nextButton;

    public final ImageView infoButton;

    public final View progressOverlay;

    /**
     * Arguments are stored strictly by position; several share a type (two ImageViews, two
     * TextViews), so swapping them still compiles but binds the wrong view.
     */
    public CropScreenBinding(View view, ImageView imageView, CropNavigationView cropNavigationView, TextView textView, FrameLayout frameLayout, StepProgressView stepProgressView, MultiShapePopupView multiShapePopupView, MaterialToolbar materialToolbar, CroppingView croppingView, TextView nextButton, ImageView infoButton, View progressOverlay) {
        this.rootView = view;
        this.imageView = imageView;
        this.cropNavigationView = cropNavigationView;
        this.titleText = textView;
        this.container = frameLayout;
        this.stepProgressView = stepProgressView;
        this.shapePopup = multiShapePopupView;
        this.toolbar = materialToolbar;
        this.croppingView = croppingView;
        this.nextButton = nextButton;
        this.infoButton = infoButton;
        this.progressOverlay = progressOverlay;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /** Binds fragment_cropping; the first missing view throws with its resource name. */
    public static CropScreenBinding bind(View rootView) {
        // Each find call infers its view type from the matching constructor parameter, so a view
        // of the wrong class fails with a ClassCastException rather than the missing-view message.
        return new CropScreenBinding(rootView,
                find(rootView, R.id.imageView),
                find(rootView, R.id.cropNavigationView),
                find(rootView, R.id.titleText),
                find(rootView, R.id.container),
                find(rootView, R.id.stepProgressView),
                find(rootView, R.id.shapePopup),
                find(rootView, R.id.toolbar),
                find(rootView, R.id.croppingView),
                find(rootView, R.id.nextButton),
                find(rootView, R.id.infoButton),
                find(rootView, R.id.progressOverlay));
    }

    /**
     * findViewById searches rootView and its descendants; on null, getResourceName turns the
     * numeric id into its full resource name for the message.
     */
    private static <T extends View> T find(View rootView, int id) {
        T view = rootView.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        return view;
    }
}
