/*
 * Groups the root layout, icon and label of an empty-state block; the constructor only stores the
 * three references, and getRoot returns the first.
 */
package app.ui.binding2;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class EmptyStateBinding implements androidx.viewbinding.ViewBinding {
    public final LinearLayout root;

    public final ImageView icon;

    public final TextView label;

    public EmptyStateBinding(LinearLayout root,
                             ImageView icon,
                             TextView label) {
        this.root = root;
        this.icon = icon;
        this.label = label;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
