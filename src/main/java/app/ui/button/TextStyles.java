/*
 * Holds the app's shared Compose text styles as static final fields, all built once in the static
 * block when the class is first used. Most come from TextStyleFactory.create with a colour or 0,
 * an int, a font weight, two numbers and a trailing int. The rest come from TextStyleFactory.copy,
 * which is given a style already built here and a new colour. A copy reads its base field, so the
 * base must be assigned earlier in the block; Java rejects any reordering that reads a blank final
 * before it is set.
 */
package app.ui.button;

import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.graphics.ColorKt;

/**
 * Every field is static, so the first access to any field or to getBodyStyle runs the whole block
 * and builds all the styles together.
 */
public final class TextStyles {

    /**
     * Each name is assigned exactly once below; the label styles are copies of titleLargeStyle,
     * not a family of their own.
     */
    public final static TextStyle displayLargeStyle, displayMediumStyle, displaySmallStyle,
            headlineLargeStyle, headlineMediumStyle, headlineSmallStyle, titleLargeStyle, titleMediumStyle,
            titleSmallStyle, labelLargeStyle, labelMediumStyle, labelSmallStyle, bodyLargeStyle,
            bodyMediumStyle, bodySmallStyle, emphasisStyle, captionStyle, helperStyle, hintStyle,
            overlineStyle, subtitleStyle, bodyStyle, footnoteStyle, tinyStyle, smallLabelStyle, plainStyle;

    /**
     * Returns bodyStyle, the style built with 12 and medium weight, which is unrelated to
     * bodyLargeStyle and its two copies.
     */
    public static TextStyle getBodyStyle() {
        return bodyStyle;
    }

    static {
        // Its 36 is the largest second argument here, and its colour value is also used by
        // labelMediumStyle, bodyMediumStyle, emphasisStyle and captionStyle.
        displayLargeStyle = TextStyleFactory.create(ColorKt.Color(4280229663L),
                36,
                FontWeight.Companion.getMedium(),
                0.02f,
                null,
                42.2f,
                16646008
        );
        // Same 14, 0.02f and 19.42f as emphasisStyle, but semi-bold, the only such weight here,
        // and with another colour.
        displayMediumStyle = TextStyleFactory.create(ColorKt.Color(4280032284L),
                14,
                FontWeight.Companion.getSemiBold(),
                0.02f,
                null,
                19.42f,
                16646008
        );
        // Passes 0 in the first, fourth and sixth positions, where most styles pass a colour and
        // sp values.
        displaySmallStyle = TextStyleFactory.create(0,
                16,
                FontWeight.Companion.getNormal(),
                0,
                null,
                0,
                16777209
        );
        // Derived from displaySmallStyle, so it must stay below that assignment, where the field
        // is already set. It uses ColorKt.Color with an int, unlike the long colours elsewhere.
        headlineLargeStyle = TextStyleFactory.copy(16777214,
                ColorKt.Color(1964776476),
                0,
                0,
                null,
                displaySmallStyle,
                null,
                null,
                null,
                null
        );
        // The sixth argument is a whole number, as in headlineSmallStyle, titleLargeStyle and
        // tinyStyle. The other styles pass a fraction there.
        headlineMediumStyle = TextStyleFactory.create(ColorKt.Color(4284637794L),
                14,
                FontWeight.Companion.getNormal(),
                0.02f,
                null,
                18,
                16646008
        );
        // Identical to headlineMediumStyle except for 12 in place of 14.
        headlineSmallStyle = TextStyleFactory.create(ColorKt.Color(4284637794L),
                12,
                FontWeight.Companion.getNormal(),
                0.02f,
                null,
                18,
                16646008
        );
        // Base of the five copies that follow, so its other values reach all of them; like
        // bodyLargeStyle and plainStyle it passes 0 as colour and 16646009 where most styles pass
        // 16646008.
        titleLargeStyle = TextStyleFactory.create(0,
                14,
                FontWeight.Companion.getMedium(),
                0.03f,
                null,
                21,
                16646009
        );
        // Copies of titleLargeStyle with another color
        titleMediumStyle = TextStyleFactory.copy(16777214,
                ColorKt.Color(4294967295L),
                0,
                0,
                null,
                titleLargeStyle,
                null,
                null,
                null,
                null
        );
        // Shares its colour value with footnoteStyle.
        titleSmallStyle = TextStyleFactory.copy(16777214,
                ColorKt.Color(4280361249L),
                0,
                0,
                null,
                titleLargeStyle,
                null,
                null,
                null,
                null
        );

        // Its colour literal equals Colors.color3452CE and Colors.background but is written out,
        // so changing those constants leaves this style as it is.
        labelLargeStyle = TextStyleFactory.copy(16777214,
                ColorKt.Color(4281619150L),
                0,
                0,
                null,
                titleLargeStyle,
                null,
                null,
                null,
                null
        );
        labelMediumStyle = TextStyleFactory.copy(16777214,
                ColorKt.Color(4280229663L),
                0,
                0,
                null,
                titleLargeStyle,
                null,
                null,
                null,
                null
        );
        // The only style that reads a Colors field; that field is no compile-time constant, so
        // reading it here initialises Colors if that has not happened yet.
        labelSmallStyle = TextStyleFactory.copy(16777214,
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
        // Base of bodyMediumStyle and bodySmallStyle, which must stay below it.
        bodyLargeStyle = TextStyleFactory.create(0,
                14,
                FontWeight.Companion.getNormal(),
                0.03f,
                null,
                16.41f,
                16646009
        );
        // Copies of bodyLargeStyle with another color
        bodyMediumStyle = TextStyleFactory.copy(16777214,
                ColorKt.Color(4280229663L),
                0,
                0,
                null,
                bodyLargeStyle,
                null,
                null,
                null,
                null
        );
        // Its colour value appears in no other style here.
        bodySmallStyle = TextStyleFactory.copy(16777214,
                ColorKt.Color(4290230199L),
                0,
                0,
                null,
                bodyLargeStyle,
                null,
                null,
                null,
                null
        );
        emphasisStyle = TextStyleFactory.create(ColorKt.Color(4280229663L),
                14,
                FontWeight.Companion.getNormal(),
                0.02f,
                null,
                19.42f,
                16646008
        );
        // The only bold style, and with 18 it has the third largest second argument, after 36 and
        // 20.
        captionStyle = TextStyleFactory.create(ColorKt.Color(4280229663L),
                18,
                FontWeight.Companion.getBold(),
                0.02f,
                null,
                21.09f,
                16646008
        );
        // helperStyle, hintStyle and overlineStyle share colour, 12 and 14.06f and differ only in
        // weight and fourth argument: medium with 0.03f here, normal with 0.02f in hintStyle,
        // normal with 0.03f in overlineStyle.
        helperStyle = TextStyleFactory.create(ColorKt.Color(4280032284L),
                12,
                FontWeight.Companion.getMedium(),
                0.03f,
                null,
                14.06f,
                16646008
        );
        hintStyle = TextStyleFactory.create(ColorKt.Color(4280032284L),
                12,
                FontWeight.Companion.getNormal(),
                0.02f,
                null,
                14.06f,
                16646008
        );
        overlineStyle = TextStyleFactory.create(ColorKt.Color(4280032284L),
                12,
                FontWeight.Companion.getNormal(),
                0.03f,
                null,
                14.06f,
                16646008
        );
        // Shares only its colour value with bodyStyle: 14, normal weight and 16.41f against 12,
        // medium and 14.06f.
        subtitleStyle = TextStyleFactory.create(ColorKt.Color(4288124823L),
                14,
                FontWeight.Companion.getNormal(),
                0.02f,
                null,
                16.41f,
                16646008
        );
        // Returned by getBodyStyle, so changes here reach every caller of that method as well as
        // direct readers of the field.
        bodyStyle = TextStyleFactory.create(ColorKt.Color(4288124823L),
                12,
                FontWeight.Companion.getMedium(),
                0.02f,
                null,
                14.06f,
                16646008
        );
        // Its 20 is the second largest second argument, after displayLargeStyle's 36.
        footnoteStyle = TextStyleFactory.create(ColorKt.Color(4280361249L),
                20,
                FontWeight.Companion.getMedium(),
                0.02f,
                null,
                23.44f,
                16646008
        );
        // Its colour value is the one displayMediumStyle and the three 12 styles above use.
        tinyStyle = TextStyleFactory.create(ColorKt.Color(4280032284L),
                16,
                FontWeight.Companion.getMedium(),
                0.03f,
                null,
                20,
                16646008
        );

        // Same colour value and weight as the two headline styles built with create, with 16 and
        // 18.75f.
        smallLabelStyle = TextStyleFactory.create(ColorKt.Color(4284637794L),
                16,
                FontWeight.Companion.getNormal(),
                0.02f,
                null,
                18.75f,
                16646008
        );
        // Built but not kept
        TextStyleFactory.create(ColorKt.Color(4289045925L),
                14,
                FontWeight.Companion.getNormal(),
                0,
                null,
                15.96f,
                16646136
        );
        // Matches bodyLargeStyle in colour 0, 14, 16.41f and trailing int, but is medium weight
        // with 0.02f in fourth place.
        plainStyle = TextStyleFactory.create(0,
                14,
                FontWeight.Companion.getMedium(),
                0.02f,
                null,
                16.41f,
                16646009
        );
    }

}
