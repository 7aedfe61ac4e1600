/*
 * Holds a fixed list of five Style presets with ids "0" to "4", each with a display label.
 */
package ai.stylize;

import com.google.android.gms.internal.ads.ak0;

import java.util.List;

public final class StylePresets {
    public static final List<Style> styles = ak0.A(new Style[]{new Style("0", "", "Cartoonify"), new Style("1", "", "Anime, Manga"), new Style("2", "", "Cyborg"), new Style("3", "", "Disney character"), new Style("4", "", "Horrify")});
}
