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

import c7.a_2;

/**
 * Holds the crop screen views: the toolbar, progress, the cropping view, the shape popup and
 * navigation.
 */
public final class CropScreenBinding implements a_2 {

    public final View rootView;

    public final ImageView imageView;

    public final CropNavigationView cropNavigationView;

    public final TextView titleText;

    public final FrameLayout container;

    public final StepProgressView stepProgressView;

    public final MultiShapePopupView shapePopup;

    public final MaterialToolbar toolbar;

    public final CroppingView croppingView;

    /**
     * Every argument is stored unchanged in the same order as the fields. rootView is typed as a
     * plain View, not a layout.
     */
    public CropScreenBinding(View view, ImageView imageView, CropNavigationView cropNavigationView, TextView textView, FrameLayout frameLayout, StepProgressView stepProgressView, MultiShapePopupView multiShapePopupView, MaterialToolbar materialToolbar, CroppingView croppingView) {
        this.rootView = view;
        this.imageView = imageView;
        this.cropNavigationView = cropNavigationView;
        this.titleText = textView;
        this.container = frameLayout;
        this.stepProgressView = stepProgressView;
        this.shapePopup = multiShapePopupView;
        this.toolbar = materialToolbar;
        this.croppingView = croppingView;
    }
}
