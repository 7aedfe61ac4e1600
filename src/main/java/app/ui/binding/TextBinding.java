/*
 * Binding of a single TextView that also serves as the root returned by getRoot.
 */
package app.ui.binding;

import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class TextBinding implements ViewBinding {

    public final TextView itemText;

    public TextBinding(TextView textView) {
        this.itemText = textView;
    }

    @Override
    public TextView getRoot() {
        return itemText;
    }
}
