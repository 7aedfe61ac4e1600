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
import views.ViewFinder

object QuaraNixBindingFactory : (View) -> FragmentQuaraNixBinding {
    override fun invoke(view: View): FragmentQuaraNixBinding {
        // Looks up every child view, failing with the id of the first one that is missing.
        var missingId = R.id.noPacksGroup
        val noPacksGroup = ViewFinder.findChildViewById(R.id.noPacksGroup, view) as Group?
        if (noPacksGroup != null) {
            missingId = R.id.noPacksTextView
            if ((ViewFinder.findChildViewById(R.id.noPacksTextView, view) as TextView?) != null) {
                missingId = R.id.packsCountTextView
                val packsCountTextView = ViewFinder.findChildViewById(R.id.packsCountTextView, view) as TextView?
                if (packsCountTextView != null) {
                    missingId = R.id.packsRecyclerView
                    val packsRecyclerView = ViewFinder.findChildViewById(R.id.packsRecyclerView, view) as RecyclerView?
                    if (packsRecyclerView != null) {
                        missingId = R.id.pointerImageView
                        if ((ViewFinder.findChildViewById(R.id.pointerImageView, view) as ImageView?) != null) {
                            missingId = R.id.stepProgressView
                            val stepProgressView =
                                ViewFinder.findChildViewById(R.id.stepProgressView, view) as StepProgressView?
                            if (stepProgressView != null) {
                                missingId = R.id.toolbar
                                val toolbar = ViewFinder.findChildViewById(R.id.toolbar, view) as MaterialToolbar?
                                if (toolbar != null) {
                                    // The root must be a ConstraintLayout; another type throws
                                    // ClassCastException.
                                    view as ConstraintLayout
                                    return FragmentQuaraNixBinding(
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
        // Reached as soon as any lookup returns null; missingId then names that view.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }
}
