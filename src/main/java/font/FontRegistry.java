package font;

import app.dorrotia.stickers.R;

import ev.l_2;

import fv.i0_2;

import java.util.Map;

public final class FontRegistry {
  /**
   * Built once when the class loads. Keys are display names and values are font resource ids.
   */
  public static final Map<String, Integer> fontsByName = buildFonts();

  /** Font resources keyed by display name. */
  public static final Map<String, Integer> buildFonts() {
    // To add a font, add one name and resource pair. String keys match exactly and are
    // case-sensitive.
    return i0_2.c0(new l_2[]{
        new l_2<>("Roboto", R.font.roboto),
        new l_2<>("Amatic", R.font.amatic_sc),
        new l_2<>("Gabriela", R.font.gabriela),
        new l_2<>("Lobster", R.font.lobster),
        new l_2<>("MarckScript", R.font.marck_script),
        new l_2<>("Pacifico", R.font.pacifico),
        new l_2<>("Pattaya", R.font.pattaya),
        new l_2<>("Seymour", R.font.seymour_one),
        new l_2<>("Ubuntu", R.font.ubuntu_mono),
        new l_2<>("Underdog", R.font.underdog),
        new l_2<>("Cormorant", R.font.cormorant_sc),
        new l_2<>("PressStart", R.font.press_start_2p)
    });
  }
}
