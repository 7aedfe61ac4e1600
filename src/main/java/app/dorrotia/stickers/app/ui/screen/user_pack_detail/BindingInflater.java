/*
 * Builds the ActivityZalriNixBinding for the pack detail screen: b() inflates
 * R.layout.activity_user_pack_detail with the stored activity's LayoutInflater, then looks up each
 * required child in a fixed order and wraps them, with the root, in one binding object. The nested
 * checks stop at the first child that is null, and missingId always holds the ID currently being
 * looked up, so the thrown exception names that view.
 */
package app.dorrotia.stickers.app.ui.screen.user_pack_detail;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import app.dorrotia.stickers.R;
import app.dorrotia.stickers.app.databinding.ActivityZalriNixBinding;
import app.dorrotia.stickers.common.databinding.AddButtonBinding;
import app.dorrotia.stickers.common.databinding.ShareButtonBinding;

import c1.w.c.j;
import c1.w.c.k;

import com.google.android.material.appbar.MaterialToolbar;

import v0.b.c.h;

public final class BindingInflater extends k implements c1.w.b.a {
    public final h activity;

    @Override
    public Object b() {
        View inflate;
        LayoutInflater layoutInflater = this.activity.getLayoutInflater();
        j.d(layoutInflater, "layoutInflater");
        // Inflated with no parent and attachToRoot false, so the root comes back detached;
        // ZalriNixActivity attaches it later through setContentView.
        inflate = layoutInflater.inflate(R.layout.activity_user_pack_detail, null, false);
        // missingId is reassigned just before each lookup; if, say, the guideline is null,
        // missingId is R.id.bottomGuideline and the message ends with that resource's name.
        int missingId = R.id.addButton;
        View findViewById2 = inflate.findViewById(R.id.addButton);
        if (findViewById2 != null) {
            // The addButton and shareLargeButton includes get their own binding classes; their
            // roots are cast to LinearLayout, so a view of another type fails with
            // ClassCastException rather than with the missing-view message.
            AddButtonBinding addButtonBinding = new AddButtonBinding((LinearLayout) findViewById2);
            missingId = R.id.bottomGuideline;
            Guideline guideline = (Guideline) inflate.findViewById(R.id.bottomGuideline);
            if (guideline != null) {
                missingId = R.id.gradientBg;
                View findViewById3 = inflate.findViewById(R.id.gradientBg);
                if (findViewById3 != null) {
                    missingId = R.id.maxStickersTextView;
                    TextView textView = (TextView) inflate.findViewById(R.id.maxStickersTextView);
                    if (textView != null) {
                        missingId = R.id.noStickersTextView;
                        TextView textView2 = (TextView) inflate.findViewById(R.id.noStickersTextView);
                        if (textView2 != null) {
                            missingId = R.id.readyToUseTextView;
                            TextView textView3 = (TextView) inflate.findViewById(R.id.readyToUseTextView);
                            if (textView3 != null) {
                                missingId = R.id.shareButton;
                                ImageView imageView = (ImageView) inflate.findViewById(R.id.shareButton);
                                if (imageView != null) {
                                    missingId = R.id.shareLargeButton;
                                    View findViewById4 = inflate.findViewById(R.id.shareLargeButton);
                                    if (findViewById4 != null) {
                                        ShareButtonBinding shareButtonBinding = new ShareButtonBinding((LinearLayout) findViewById4);
                                        missingId = R.id.stickersInfoLayout;
                                        LinearLayout linearLayout = (LinearLayout) inflate.findViewById(R.id.stickersInfoLayout);
                                        if (linearLayout != null) {
                                            missingId = R.id.stickersRecyclerView;
                                            RecyclerView recyclerView = (RecyclerView) inflate.findViewById(R.id.stickersRecyclerView);
                                            if (recyclerView != null) {
                                                missingId = R.id.toolbar;
                                                MaterialToolbar materialToolbar = (MaterialToolbar) inflate.findViewById(R.id.toolbar);
                                                if (materialToolbar != null) {
                                                    // Reached only when all eleven children are
                                                    // non-null; the inflated root is cast to
                                                    // ConstraintLayout and becomes the binding's root.
                                                    return new ActivityZalriNixBinding((ConstraintLayout) inflate, addButtonBinding, guideline, findViewById3, textView, textView2, textView3, imageView, shareButtonBinding, linearLayout, recyclerView, materialToolbar);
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
        }
        // Every failed check falls through to here; the inflated view's resources turn missingId
        // into its full resource name for the message.
        String resourceName = inflate.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public BindingInflater(h activity) {
        super(0);
        this.activity = activity;
    }
}
