/*
 * A fixed lookup from font display names to font resource ids, built once when the class loads and
 * holding twelve entries.
 */
package font;

import app.dorrotia.stickers.R;

import kotlin.Pair;

import kotlin.collections.MapsKt;

import java.util.Map;

public final class FontRegistry {
  /**
   * Each buildFonts call creates a new map, so this field is the one shared copy.
   */
  public static final Map<String, Integer> fontsByName = buildFonts();

  /** Font resources keyed by display name. */
  public static final Map<String, Integer> buildFonts() {
    // mapOf keeps the listed order when iterating, and get on a name not listed returns null.
    return MapsKt.mapOf(new Pair[]{
        new Pair<>("Roboto", R.font.roboto),
        new Pair<>("Amatic", R.font.amatic_sc),
        new Pair<>("Gabriela", R.font.gabriela),
        new Pair<>("Lobster", R.font.lobster),
        new Pair<>("MarckScript", R.font.marck_script),
        new Pair<>("Pacifico", R.font.pacifico),
        new Pair<>("Pattaya", R.font.pattaya),
        new Pair<>("Seymour", R.font.seymour_one),
        new Pair<>("Ubuntu", R.font.ubuntu_mono),
        new Pair<>("Underdog", R.font.underdog),
        new Pair<>("Cormorant", R.font.cormorant_sc),
        new Pair<>("PressStart", R.font.press_start_2p)
    });
  }
}
