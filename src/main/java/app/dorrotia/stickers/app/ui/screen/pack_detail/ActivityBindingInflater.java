/*
 * Inflates the pack-detail screen layout for the owner given at construction and gathers its
 * required child views into one ActivityPackDetailBinding, failing fast with a named error when
 * any of them is absent. b() does all the work in a single pass: it inflates the layout, then
 * looks up each child by ID in a fixed order, with each lookup nested inside the previous non-null
 * check. Two children, the add button and the large share button, are wrapped in their own small
 * binding classes before the whole set goes to the ActivityPackDetailBinding constructor.
 */
package app.dorrotia.stickers.app.ui.screen.pack_detail;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.dorrotia.stickers.R;
import app.dorrotia.stickers.common.view.ProgressPopupView;

import base.sticker.kit.app.databinding.ActivityPackDetailBinding;
import base.sticker.kit.common.binding.AddButtonBinding;
import base.sticker.kit.common.binding.ShareButtonBinding;

import c1.w.b.a;
import c1.w.c.j;
import c1.w.c.k;

import com.google.android.material.appbar.MaterialToolbar;

import v0.b.c.h;

public final class ActivityBindingInflater extends k implements a {
    /**
     * Source of the LayoutInflater; set once in the constructor and read on each call to b().
     */
    public final h activity;

    @Override
    public Object b() {
        LayoutInflater layoutInflater = this.activity.getLayoutInflater();
        j.d(layoutInflater, "layoutInflater");
        // Inflated with no parent and without attaching, so the layout's root becomes the view
        // that the returned binding holds; it is cast to LinearLayout at the end.
        View root = layoutInflater.inflate(R.layout.activity_pack_detail, null, false);
        // missingId is updated just before each lookup, so when the chain stops it holds the ID
        // whose lookup returned null. For example, if addButton and bottomGuideline are found but
        // gradientBg is not, missingId is R.id.gradientBg when control falls through.
        int missingId = R.id.addButton;
        View addButtonView = root.findViewById(R.id.addButton);
        if (addButtonView != null) {
            // The add button's view is cast to LinearLayout; a view of another type under this ID
            // would throw ClassCastException rather than the missing-view error.
            AddButtonBinding addButtonBinding = new AddButtonBinding((LinearLayout) addButtonView);
            missingId = R.id.bottomGuideline;
            Guideline guideline = (Guideline) root.findViewById(R.id.bottomGuideline);
            if (guideline != null) {
                missingId = R.id.gradientBg;
                View gradientBg = root.findViewById(R.id.gradientBg);
                if (gradientBg != null) {
                    missingId = R.id.progressPopup;
                    ProgressPopupView progressPopupView = (ProgressPopupView) root.findViewById(R.id.progressPopup);
                    if (progressPopupView != null) {
                        missingId = R.id.readyToUseTextView;
                        TextView textView = (TextView) root.findViewById(R.id.readyToUseTextView);
                        if (textView != null) {
                            missingId = R.id.shareButton;
                            ImageView imageView = (ImageView) root.findViewById(R.id.shareButton);
                            if (imageView != null) {
                                missingId = R.id.shareLargeButton;
                                View shareLargeButtonView = root.findViewById(R.id.shareLargeButton);
                                if (shareLargeButtonView != null) {
                                    ShareButtonBinding shareButtonBinding = new ShareButtonBinding((LinearLayout) shareLargeButtonView);
                                    missingId = R.id.stickersRecyclerView;
                                    RecyclerView recyclerView = (RecyclerView) root.findViewById(R.id.stickersRecyclerView);
                                    if (recyclerView != null) {
                                        missingId = R.id.swipeRefreshLayout;
                                        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) root.findViewById(R.id.swipeRefreshLayout);
                                        if (swipeRefreshLayout != null) {
                                            missingId = R.id.toolbar;
                                            MaterialToolbar materialToolbar = (MaterialToolbar) root.findViewById(R.id.toolbar);
                                            if (materialToolbar != null) {
                                                return new ActivityPackDetailBinding((LinearLayout) root, addButtonBinding, guideline, gradientBg, progressPopupView, textView, imageView, shareButtonBinding, recyclerView, swipeRefreshLayout, materialToolbar);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null; getResourceName gives the full
        // package:type/entry name, so the message names the required view that the layout lacks.
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public ActivityBindingInflater(h activity) {
        super(0);
        this.activity = activity;
    }
}
