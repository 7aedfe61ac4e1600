/*
 * Holds a RecyclerView and a TextColorHeaderView as final public fields, implementing the c7 a_2
 * interface rather than ViewBinding, with no root accessor.
 */
package app.ui.binding;

import androidx.recyclerview.widget.RecyclerView;

import app.dorrotia.stickers.create_sticker.ui.screen.adjust.picker.text.color.TextColorHeaderView;

import c7.a_2;

public final class TextColorPickerBinding implements a_2 {

    public final RecyclerView list;
    public final TextColorHeaderView textColorHeaderView;

    public TextColorPickerBinding(RecyclerView recyclerView, TextColorHeaderView textColorHeaderView) {
        this.list = recyclerView;
        this.textColorHeaderView = textColorHeaderView;
    }
}
