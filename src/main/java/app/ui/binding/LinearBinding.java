package app.ui.binding;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import ru.evtatia.sdk.gui.widget.ContentScrollView;

import c7.a_2;

/**
 * Only the LinearLayout is kept. The other arguments are dropped.
 */
public final class LinearBinding implements a_2 {

    public final LinearLayout backgroundLayout;

    /**
     * backgroundList and colorList are accepted but not stored.
     */
    public LinearBinding(LinearLayout linearLayout, RecyclerView backgroundList, RecyclerView colorList) {
        this.backgroundLayout = linearLayout;
    }

    public LinearBinding(ContentScrollView contentScrollView, LinearLayout linearLayout) {
        this.backgroundLayout = linearLayout;
    }
}
