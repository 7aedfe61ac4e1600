/*
 * Binding whose single RecyclerView is both its list and its root, returned by getRoot with its
 * concrete type.
 */
package app.ui.binding;

import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

public final class RecyclerBinding implements ViewBinding {

    public final RecyclerView list;

    public RecyclerBinding(RecyclerView recyclerView) {
        this.list = recyclerView;
    }

    @Override
    public RecyclerView getRoot() {
        return list;
    }
}
