/*
 * Binds the erasing screen's layout to typed fields. bind looks up each of the eight child views
 * by id under a LinearLayout root and keeps them in public final fields, failing at once with the
 * missing view's resource name if any is absent. The private constructor only stores what bind
 * found, so bind is the only way to get an instance, and getRoot hands back the root the views
 * were found under.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import app.dorrotia.stickers.R;
import app.dorrotia.stickers.create_sticker.ui.screen.erase.EraseNavigationView;
import app.dorrotia.stickers.create_sticker.ui.screen.erase.ErasePaintingBar;
import app.dorrotia.stickers.create_sticker.ui.screen.erase.ErasingEditorView;

import com.google.android.material.appbar.MaterialToolbar;

/**
 * The views of layout fragment_erasing that ErasingFragment uses.
 */
public final class FragmentErasingBinding implements ViewBinding {

    private final LinearLayout rootView;
    public final MaterialToolbar toolbar;
    public final TextView doneButton;
    public final ErasingEditorView eraseEditorView;
    public final LinearLayout undoRedoLayout;
    public final ImageView undo;
    public final ImageView redo;
    public final ErasePaintingBar erasePaintingBar;
    public final EraseNavigationView eraseNavigationView;

    private FragmentErasingBinding(LinearLayout rootView, MaterialToolbar toolbar, TextView doneButton,
            ErasingEditorView eraseEditorView, LinearLayout undoRedoLayout, ImageView undo, ImageView redo,
            ErasePaintingBar erasePaintingBar, EraseNavigationView eraseNavigationView) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.doneButton = doneButton;
        this.eraseEditorView = eraseEditorView;
        this.undoRedoLayout = undoRedoLayout;
        this.undo = undo;
        this.redo = redo;
        this.erasePaintingBar = erasePaintingBar;
        this.eraseNavigationView = eraseNavigationView;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentErasingBinding bind(@NonNull View rootView) {
        // The root must itself be a LinearLayout, or the cast throws ClassCastException; each
        // lookup's result goes to the constructor parameter in the same position.
        return new FragmentErasingBinding(
                (LinearLayout) rootView,
                require(rootView, R.id.toolbar),
                require(rootView, R.id.doneButton),
                require(rootView, R.id.eraseEditorView),
                require(rootView, R.id.undoRedoLayout),
                require(rootView, R.id.undo),
                require(rootView, R.id.redo),
                require(rootView, R.id.erasePaintingBar),
                require(rootView, R.id.eraseNavigationView));
    }

    /**
     * T is inferred from the constructor parameter each call fills, so one helper serves every
     * view type; the cast is unchecked, so a view of another class under an id throws
     * ClassCastException in bind.
     */
    @SuppressWarnings("unchecked")
    private static <T extends View> T require(View rootView, int id) {
        View view = rootView.findViewById(id);
        if (view == null) {
            // The message gives the id's resource name rather than the raw integer, so the missing
            // view can be found in the layout.
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return (T) view;
    }
}
