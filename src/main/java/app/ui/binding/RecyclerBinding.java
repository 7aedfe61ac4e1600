package app.ui.binding;

import androidx.recyclerview.widget.RecyclerView;

import c7.a_2;

/**
 * Holds a single RecyclerView exposed as list.
 */
public final class RecyclerBinding implements a_2 {

    public final RecyclerView list;

    public RecyclerBinding(RecyclerView recyclerView) {
        this.list = recyclerView;
    }
}
