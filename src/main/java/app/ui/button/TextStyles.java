package app.ui.button;

import app.lazy.k_2;
import b2.a0_2;
import com.google.android.gms.internal.ads.u_2;
import g2.p;

public final class TextStyles {

    /**
     * These are final without initializers, so each must be assigned exactly once in the static
     * block. A new name here needs an assignment there.
     */
    public final static a0_2 displayLargeStyle, displayMediumStyle, displaySmallStyle,
            headlineLargeStyle, headlineMediumStyle, headlineSmallStyle, titleLargeStyle, titleMediumStyle,
            titleSmallStyle, labelLargeStyle, labelMediumStyle, labelSmallStyle, bodyLargeStyle,
            bodyMediumStyle, bodySmallStyle, emphasisStyle, captionStyle, helperStyle, hintStyle,
            overlineStyle, subtitleStyle, bodyStyle, footnoteStyle, tinyStyle, smallLabelStyle, plainStyle;

    public static a0_2 getBodyStyle() {
        return bodyStyle;
    }

    static {
        // The last argument differs across styles. It is 16646008 here, 16646009 for
        // titleLargeStyle, bodyLargeStyle and plainStyle, and 16777209 for displaySmallStyle, so
        // copy it from a matching style.
        displayLargeStyle = new a0_2(u_2.d(4280229663L),
                k_2.w(36),
                p.e,
                k_2.v(0.02),
                null,
                k_2.v(42.2),
                16646008
        );
        displayMediumStyle = new a0_2(u_2.d(4280032284L),
                k_2.w(14),
                p.f,
                k_2.v(0.02),
                null,
                k_2.v(19.42),
                16646008
        );
        // Passes 0 in the first, fourth and sixth positions, where most styles pass u_2.d and k_2
        // values.
        displaySmallStyle = new a0_2(0,
                k_2.w(16),
                p.d,
                0,
                null,
                0,
                16777209
        );
        // Derived from displaySmallStyle, so it must stay below that assignment, where the field
        // is already set. It uses u_2.c with an int, unlike the u_2.d calls elsewhere.
        headlineLargeStyle = a0_2.a(16777214,
                u_2.c(1964776476),
                0,
                0,
                null,
                displaySmallStyle,
                null,
                null,
                null,
                null
        );
        // The sixth argument uses k_2.w with a whole number, as in headlineSmallStyle,
        // titleLargeStyle and tinyStyle. The other styles use k_2.v there.
        headlineMediumStyle = new a0_2(u_2.d(4284637794L),
                k_2.w(14),
                p.d,
                k_2.v(0.02),
                null,
                k_2.w(18),
                16646008
        );
        headlineSmallStyle = new a0_2(u_2.d(4284637794L),
                k_2.w(12),
                p.d,
                k_2.v(0.02),
                null,
                k_2.w(18),
                16646008
        );
        // This is the base for titleMediumStyle through labelSmallStyle. It must stay above them,
        // or they read a null field.
        titleLargeStyle = new a0_2(0,
                k_2.w(14),
                p.e,
                k_2.v(0.03),
                null,
                k_2.w(21),
                16646009
        );
        // Copies of titleLargeStyle with another color
        titleMediumStyle = a0_2.a(16777214,
                u_2.d(4294967295L),
                0,
                0,
                null,
                titleLargeStyle,
                null,
                null,
                null,
                null
        );
        titleSmallStyle = a0_2.a(16777214,
                u_2.d(4280361249L),
                0,
                0,
                null,
                titleLargeStyle,
                null,
                null,
                null,
                null
        );

        labelLargeStyle = a0_2.a(16777214,
                u_2.d(4281619150L),
                0,
                0,
                null,
                titleLargeStyle,
                null,
                null,
                null,
                null
        );
        labelMediumStyle = a0_2.a(16777214,
                u_2.d(4280229663L),
                0,
                0,
                null,
                titleLargeStyle,
                null,
                null,
                null,
                null
        );
        // Reads Colors.colorA634CE, so Colors is initialized here if it has not been already.
        labelSmallStyle = a0_2.a(16777214,
                Colors.colorA634CE,
                0,
                0,
                null,
                titleLargeStyle,
                null,
                null,
                null,
                null
        );
        // This is the base for bodyMediumStyle and bodySmallStyle, which must stay below it.
        bodyLargeStyle = new a0_2(0,
                k_2.w(14),
                p.d,
                k_2.v(0.03),
                null,
                k_2.v(16.41),
                16646009
        );
        // Copies of bodyLargeStyle with another color
        bodyMediumStyle = a0_2.a(16777214,
                u_2.d(4280229663L),
                0,
                0,
                null,
                bodyLargeStyle,
                null,
                null,
                null,
                null
        );
        bodySmallStyle = a0_2.a(16777214,
                u_2.d(4290230199L),
                0,
                0,
                null,
                bodyLargeStyle,
                null,
                null,
                null,
                null
        );
        // Matches displayMediumStyle except for the third argument (p.d instead of p.f). The two
        // are separate objects, so changing one leaves the other as it is.
        emphasisStyle = new a0_2(u_2.d(4280229663L),
                k_2.w(14),
                p.d,
                k_2.v(0.02),
                null,
                k_2.v(19.42),
                16646008
        );
        captionStyle = new a0_2(u_2.d(4280229663L),
                k_2.w(18),
                p.g,
                k_2.v(0.02),
                null,
                k_2.v(21.09),
                16646008
        );
        helperStyle = new a0_2(u_2.d(4280032284L),
                k_2.w(12),
                p.e,
                k_2.v(0.03),
                null,
                k_2.v(14.06),
                16646008
        );
        // Differs from helperStyle only in the third argument and from overlineStyle only in the
        // fourth.
        hintStyle = new a0_2(u_2.d(4280032284L),
                k_2.w(12),
                p.d,
                k_2.v(0.02),
                null,
                k_2.v(14.06),
                16646008
        );
        overlineStyle = new a0_2(u_2.d(4280032284L),
                k_2.w(12),
                p.d,
                k_2.v(0.03),
                null,
                k_2.v(14.06),
                16646008
        );
        subtitleStyle = new a0_2(u_2.d(4288124823L),
                k_2.w(14),
                p.d,
                k_2.v(0.02),
                null,
                k_2.v(16.41),
                16646008
        );
        bodyStyle = new a0_2(u_2.d(4288124823L),
                k_2.w(12),
                p.e,
                k_2.v(0.02),
                null,
                k_2.v(14.06),
                16646008
        );
        footnoteStyle = new a0_2(u_2.d(4280361249L),
                k_2.w(20),
                p.e,
                k_2.v(0.02),
                null,
                k_2.v(23.44),
                16646008
        );
        tinyStyle = new a0_2(u_2.d(4280032284L),
                k_2.w(16),
                p.e,
                k_2.v(0.03),
                null,
                k_2.w(20),
                16646008
        );

        smallLabelStyle = new a0_2(u_2.d(4284637794L),
                k_2.w(16),
                p.d,
                k_2.v(0.02),
                null,
                k_2.v(18.75),
                16646008
        );
        // Built but not kept
        new a0_2(u_2.d(4289045925L),
                k_2.w(14),
                p.d,
                0,
                null,
                k_2.v(15.96),
                16646136
        );
        // Matches bodyLargeStyle except for p.e and a fourth argument of 0.02.
        plainStyle = new a0_2(0,
                k_2.w(14),
                p.e,
                k_2.v(0.02),
                null,
                k_2.v(16.41),
                16646009
        );
    }

}
