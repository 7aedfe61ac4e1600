package app.ui.button;

import androidx.compose.ui.graphics.ColorKt;

/** @noinspection unused*/
public final class Colors {
    /**
     * This is an int, while every other color here is a long built by ColorKt.Color.
     */
    public final static int NONE_COLOR = 0;

    /**
     * background is built from the same value as color3452CE, and colorFFC72F from the same value
     * as a static-block call. Each is a separate call, so editing one literal leaves the others
     * unchanged.
     */
    public final static long colorA634CE = ColorKt.Color(4289082574L),
            color3452CE = ColorKt.Color(4281619150L),
            colorF3F3F3 = ColorKt.Color(4294177779L),
            color707070 = ColorKt.Color(4285558896L),
            color3F3F3F = ColorKt.Color(4282335039L),
            color111111 = ColorKt.Color(4279308561L),
            colorFFF5F4 = ColorKt.Color(4294964724L),
            colorF9CDC8 = ColorKt.Color(4294561224L),
            colorE73522 = ColorKt.Color(4293342498L),
            colorFFFBF2 = ColorKt.Color(4294966258L),
            colorFFD564 = ColorKt.Color(4294956388L),
            colorFFC72F = ColorKt.Color(4294952751L),
            color92400E = ColorKt.Color(4287774734L),
            colorFBF6FD = ColorKt.Color(4294702845L),
            colorC983E1 = ColorKt.Color(4291396577L),
            colorEBEEFA = ColorKt.Color(4293652218L),
            colorA9B5EA = ColorKt.Color(4289312234L),
            color5972D7 = ColorKt.Color(4284052183L),
            background = ColorKt.Color(4281619150L),
            foreground = ColorKt.Color(4294967295L),
            danger = ColorKt.Color(4294309365L),
            white = ColorKt.Color(4281652121L),
            none = ColorKt.Color(4278954876L);

    /**
     * The main screen's tutorial balloons (MainActivityViewModelCollector): the overlay is drawn at
     * half alpha over the screen, the welcome and credits balloons on the app blue, the
     * create-sticker step on the accent purple.
     */
    public final static long tutorialOverlay = color111111,
            tutorialBackground = color3452CE,
            tutorialHighlightBackground = colorA634CE;

    static {
        // Colors that are built but not kept
        ColorKt.Color(4291743438L);
        ColorKt.Color(4288716960L);
        ColorKt.Color(4294223775L);
        ColorKt.Color(4293951861L);
        ColorKt.Color(4293614412L);
        ColorKt.Color(4294962880L);
        ColorKt.Color(4294959762L);
        ColorKt.Color(4294952751L);
        ColorKt.Color(4278607686L);
    }

}
