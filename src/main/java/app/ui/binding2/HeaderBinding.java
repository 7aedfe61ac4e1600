/*
 * Pairs a title text view with its root layout. The constructor takes title first, and getRoot
 * returns the root.
 */
package app.ui.binding2;

import android.widget.LinearLayout;
import android.widget.TextView;

public final class HeaderBinding implements androidx.viewbinding.ViewBinding {
    public final TextView title;

    public final LinearLayout root;

    public HeaderBinding(TextView title, LinearLayout root) {
        this.root = root;
        this.title = title;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
