package app.ui.binding;

import android.widget.TextView;

import c7.a_2;

/**
 * Holds one TextView exposed as itemText.
 */
public final class TextBinding implements a_2 {

    public final TextView itemText;

    public TextBinding(TextView textView) {
        this.itemText = textView;
    }
}
