/*
 * Base for row holders that bind an item of type T and track whether the row is selected.
 * Subclasses supply bind, release and reset.
 */
package app.ui.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import selection.ItemSelectionListener;

public abstract class SelectableViewHolder<T> extends RecyclerView.ViewHolder {
    public final Function2<Integer, Boolean, Unit> onSelectionChanged;
    public boolean selected;

    public SelectableViewHolder(View view, ItemSelectionListener selectionListener) {
        super(view);
        // This assignment compiles only because ItemSelectionListener is a function taking an
        // Integer and a Boolean.
        this.onSelectionChanged = selectionListener;
    }

    public abstract void bind(T item, boolean isForSelect);

    public abstract void release();

    public abstract void reset();
}
