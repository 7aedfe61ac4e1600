/*
 * Extends the target a_2 interface with access to the target's current Drawable.
 */
package app.ui.effect;

import android.graphics.drawable.Drawable;

import target.a_2;

public interface DrawableEffectTarget extends a_2 {
    Drawable getDrawable();
}
