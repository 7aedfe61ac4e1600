package app.feed.ui

import app.dorrotia.stickers.R
import com.skydoves.balloon.Balloon

internal class TutorialBalloonBuilder2(private val onDismiss: () -> Unit) : (Balloon.Builder) -> Unit {

    /**
     * Builds the search tutorial balloon from layout_tutorial_search with fixed arrow alignment
     * and fade animations for the overlay.
     */
    override fun invoke(builder: Balloon.Builder) {
        builder.run {
            g(R.layout.layout_tutorial_search)
            b()
            l = com.skydoves.balloon.a_2.TOP
            k = ArrowAlignment.ALIGN_FIXED
            a()
            D = true
            // The overlay cut-out is a rounded rect with both radii set to 22 dp.
            F = OverlayRoundRect(UiExtensions.dpToPx(22), UiExtensions.dpToPx(22))
            // The overlay colour is drawn at half opacity.
            E = com.google.android.gms.internal.ads.u_2.F(
                Color2.withAlpha(Colors.overlay, 0.5f)
            )
            Q = OverlayAnimation.FADE
            K = true
            J = true
            h()
            f()
            o = com.google.android.gms.internal.ads.u_2.F(Colors.tooltipBackground)
            TooltipAnimation.FADE
            c()
            d()
            e()
            // Dismissal runs onDismiss through UnitActionWrapper.
            H = DismissListener(UnitActionWrapper(onDismiss))
        }
    }

}
