/*
 * Pairs a RecyclerView with a MaterialToolbar as final public fields, implementing a_2 from c7; no
 * root view is kept.
 */
package app.ui.binding;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;

import c7.a_2;

public final class ToolbarListBinding implements a_2 {

    public final RecyclerView list;

    public final MaterialToolbar toolbar;

    public ToolbarListBinding(RecyclerView recyclerView, MaterialToolbar materialToolbar) {
        this.list = recyclerView;
        this.toolbar = materialToolbar;
    }
}
