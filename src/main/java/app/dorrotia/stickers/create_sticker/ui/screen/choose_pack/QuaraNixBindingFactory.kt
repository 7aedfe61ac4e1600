/*
 * Binds the choose-pack fragment's root view to FragmentQuaraNixBinding by looking up seven
 * required child views in a fixed order. It returns the binding only when all are found and the
 * root is a ConstraintLayout. Otherwise it throws, naming the first missing id. Two of the views
 * are only checked for presence and are not stored.
 */
package app.dorrotia.stickers.create_sticker.ui.screen.choose_pack

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView
import app.dorrotia.stickers.R
import app.dorrotia.stickers.create_sticker.databinding.FragmentQuaraNixBinding
import app.dorrotia.stickers.create_sticker.ui.screen.progress.StepProgressView
import com.google.android.material.appbar.MaterialToolbar
import androidx.viewbinding.ViewBindings

/**
 * A stateless singleton function, so the fragment's viewBinding delegate can take it directly as
 * its factory.
 */
object QuaraNixBindingFactory : (View) -> FragmentQuaraNixBinding {
    override fun invoke(view: View): FragmentQuaraNixBinding {
        // Looks up every child view, failing with the id of the first one that is missing.
        var missingId = R.id.noPacksGroup
        val noPacksGroup = ViewBindings.findChildViewById<View>(view, R.id.noPacksGroup) as Group?
        if (noPacksGroup != null) {
            missingId = R.id.noPacksTextView
            // noPacksTextView must exist, but it is not passed into the binding.
            if ((ViewBindings.findChildViewById<View>(view, R.id.noPacksTextView) as TextView?) != null) {
                missingId = R.id.packsCountTextView
                val packsCountTextView = ViewBindings.findChildViewById<View>(view, R.id.packsCountTextView) as TextView?
                if (packsCountTextView != null) {
                    missingId = R.id.packsRecyclerView
                    val packsRecyclerView = ViewBindings.findChildViewById<View>(view, R.id.packsRecyclerView) as RecyclerView?
                    if (packsRecyclerView != null) {
                        missingId = R.id.pointerImageView
                        // pointerImageView is likewise required but not kept.
                        if ((ViewBindings.findChildViewById<View>(view, R.id.pointerImageView) as ImageView?) != null) {
                            missingId = R.id.stepProgressView
                            val stepProgressView =
                                ViewBindings.findChildViewById<View>(view, R.id.stepProgressView) as StepProgressView?
                            if (stepProgressView != null) {
                                missingId = R.id.toolbar
                                val toolbar = ViewBindings.findChildViewById<View>(view, R.id.toolbar) as MaterialToolbar?
                                if (toolbar != null) {
                                    // A root that is not a ConstraintLayout throws
                                    // ClassCastException here rather than the missing-view error.
                                    view as ConstraintLayout
                                    // Arguments follow the binding constructor's parameter order,
                                    // with the root first; reordering would mismatch same-typed
                                    // views.
                                    return FragmentQuaraNixBinding(
                                        view,
                                        noPacksGroup,
                                        packsCountTextView,
                                        packsRecyclerView,
                                        stepProgressView,
                                        toolbar,
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
        // For example, if packsRecyclerView is absent, missingId already holds
        // R.id.packsRecyclerView, and getResourceName turns it into its full resource name.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }
}
