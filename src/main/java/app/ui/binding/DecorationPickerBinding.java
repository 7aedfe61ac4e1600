/*
 * Groups a DecorationHeaderView, a DecoratedTextView and a ViewPager2 with their ConstraintLayout
 * root, which getRoot returns with its concrete type.
 */
package app.ui.binding;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import app.dorrotia.stickers.create_sticker.ui.screen.adjust.picker.text.DecoratedTextView;
import app.dorrotia.stickers.create_sticker.ui.screen.adjust.picker.text.DecorationHeaderView;

import androidx.viewbinding.ViewBinding;

public final class DecorationPickerBinding implements ViewBinding {

    public final DecorationHeaderView decorationHeaderView;
    public final DecoratedTextView decoratedTextView;
    public final ConstraintLayout rootView;
    public final ViewPager2 decorationViewPager;

    /**
     * The root is the third argument here, not the first; the constructor only stores references
     * and checks none for null, so a wrong or null view surfaces later.
     */
    public DecorationPickerBinding(DecorationHeaderView decorationHeaderView, DecoratedTextView decoratedTextView, ConstraintLayout constraintLayout, ViewPager2 viewPager2) {
        this.decorationHeaderView = decorationHeaderView;
        this.decoratedTextView = decoratedTextView;
        this.rootView = constraintLayout;
        this.decorationViewPager = viewPager2;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
