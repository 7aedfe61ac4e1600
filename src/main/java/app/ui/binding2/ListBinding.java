/*
 * Keeps a list screen's views together: a root frame, a nested empty-state binding, the recycler
 * view and a loading indicator. It only stores them and changes no visibility itself.
 */
package app.ui.binding2;

import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import loading.LoadingIndicator;

public final class ListBinding implements c7.a_2 {
    public final FrameLayout root;

    public final EmptyStateBinding emptyState;

    public final RecyclerView recyclerView;

    public final LoadingIndicator loader;

    public ListBinding(FrameLayout root,
                       EmptyStateBinding emptyState,
                       RecyclerView recyclerView,
                       LoadingIndicator loader) {
        this.root = root;
        this.emptyState = emptyState;
        this.recyclerView = recyclerView;
        this.loader = loader;
    }
}
