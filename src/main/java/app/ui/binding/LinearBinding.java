/*
 * Wraps a LinearLayout panel in one of two shapes, chosen by constructor: a LinearLayout root with
 * two RecyclerViews, or a ContentScrollView root around the LinearLayout with no lists. The
 * private rootView records which view getRoot returns, while getLayout returns the LinearLayout in
 * both forms.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import ru.evtatia.sdk.gui.widget.ContentScrollView;

import androidx.viewbinding.ViewBinding;

/**
 * A LinearLayout panel; from the three-view form (OutlineColorPopup's view_popup_border) also its
 * two lists.
 */
public final class LinearBinding implements ViewBinding {

    public final LinearLayout backgroundLayout;

    public final RecyclerView colorsRecyclerView;

    public final RecyclerView thicknessRecyclerView;

    private final View rootView;

    /**
     * backgroundList and colorList are the colour and the thickness list.
     */
    public LinearBinding(LinearLayout linearLayout, RecyclerView backgroundList, RecyclerView colorList) {
        this.backgroundLayout = linearLayout;
        this.colorsRecyclerView = backgroundList;
        this.thicknessRecyclerView = colorList;
        // In the three-view form the LinearLayout is both the panel and the root.
        this.rootView = linearLayout;
    }

    /**
     * Both list fields are null in this form, so callers must check them before using
     * colorsRecyclerView or thicknessRecyclerView.
     */
    public LinearBinding(ContentScrollView contentScrollView, LinearLayout linearLayout) {
        this.backgroundLayout = linearLayout;
        this.colorsRecyclerView = null;
        this.thicknessRecyclerView = null;
        this.rootView = contentScrollView;
    }

    public LinearLayout getLayout() {
        return backgroundLayout;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
