/*
 * Holds typed references to an ad banner layout: a ConstraintLayout root, an AdManagerAdView and
 * two FrameLayouts, with getRoot returning the root.
 */
package app.ui.binding;

import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.gms.ads.admanager.AdManagerAdView;

import androidx.viewbinding.ViewBinding;

public final class AdBannerBinding implements ViewBinding {

    public final ConstraintLayout rootView;
    public final AdManagerAdView adView;
    public final FrameLayout adContainer;
    public final FrameLayout contentContainer;

    /**
     * Arguments are stored by position; the two FrameLayouts differ only by order, first
     * adContainer, then contentContainer.
     */
    public AdBannerBinding(ConstraintLayout constraintLayout, AdManagerAdView adManagerAdView, FrameLayout frameLayout, FrameLayout frameLayout2) {
        this.rootView = constraintLayout;
        this.adView = adManagerAdView;
        this.adContainer = frameLayout;
        this.contentContainer = frameLayout2;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
