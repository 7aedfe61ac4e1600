package app.ui.binding2;

import android.widget.LinearLayout;
import android.widget.TextView;

public final class HeaderBinding implements c7.a_2 {
    public final TextView title;

    public final LinearLayout root;

    /**
     * The argument order is title first, then root.
     */
    public HeaderBinding(TextView title, LinearLayout root) {
        this.root = root;
        this.title = title;
    }
}
