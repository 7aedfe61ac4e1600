package app.ui.button;

import com.google.android.gms.internal.ads.u_2;

/** @noinspection unused*/
public final class Colors {
    /**
     * This is an int, while every other color here is a long built by u_2.d.
     */
    public final static int NONE_COLOR = 0;

    /**
     * background is built from the same value as color3452CE, and colorFFC72F from the same value
     * as a static-block call. Each is a separate call, so editing one literal leaves the others
     * unchanged.
     */
    public final static long colorA634CE = u_2.d(4289082574L),
            color3452CE = u_2.d(4281619150L),
            colorF3F3F3 = u_2.d(4294177779L),
            color707070 = u_2.d(4285558896L),
            color3F3F3F = u_2.d(4282335039L),
            color111111 = u_2.d(4279308561L),
            colorFFF5F4 = u_2.d(4294964724L),
            colorF9CDC8 = u_2.d(4294561224L),
            colorE73522 = u_2.d(4293342498L),
            colorFFFBF2 = u_2.d(4294966258L),
            colorFFD564 = u_2.d(4294956388L),
            colorFFC72F = u_2.d(4294952751L),
            color92400E = u_2.d(4287774734L),
            colorFBF6FD = u_2.d(4294702845L),
            colorC983E1 = u_2.d(4291396577L),
            colorEBEEFA = u_2.d(4293652218L),
            colorA9B5EA = u_2.d(4289312234L),
            color5972D7 = u_2.d(4284052183L),
            background = u_2.d(4281619150L),
            foreground = u_2.d(4294967295L),
            danger = u_2.d(4294309365L),
            white = u_2.d(4281652121L),
            none = u_2.d(4278954876L);

    static {
        // Colors that are built but not kept
        u_2.d(4291743438L);
        u_2.d(4288716960L);
        u_2.d(4294223775L);
        u_2.d(4293951861L);
        u_2.d(4293614412L);
        u_2.d(4294962880L);
        u_2.d(4294959762L);
        u_2.d(4294952751L);
        u_2.d(4278607686L);
    }

}
