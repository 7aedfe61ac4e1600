package app.ui.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import ev.a0_2;

import rv.p;

import selection.ItemSelectionListener;

public abstract class SelectableViewHolder<T> extends RecyclerView.ViewHolder {
    public final p<Integer, Boolean, a0_2> onSelectionChanged;
    public boolean selected;

    public SelectableViewHolder(View view, ItemSelectionListener selectionListener) {
        super(view);
        // The listener is kept as a callback taking an Integer and a Boolean, which
        // ItemSelectionListener must implement.
        this.onSelectionChanged = selectionListener;
    }

    public abstract void bind(T item, boolean isForSelect);

    public abstract void release();

    public abstract void reset();
}
