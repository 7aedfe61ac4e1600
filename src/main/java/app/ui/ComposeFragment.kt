package app.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.View
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.l4_2
import androidx.fragment.app.Fragment
import com.google.android.gms.internal.ads.gi_2
import app.compose.i_2
import app.compose.state.b_2

class ComposeFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            setViewCompositionStrategy(l4_2.a_2.a)
            setContent(
                b_2.c(1618387785, { composer: i_2, changed: Int ->
                    if ((changed and 0b1011).equals(0b0010) && composer.h()) {
                        // Content is skipped only when changed masked with 0b1011 equals 0b0010
                        // and h() is true; bit 2 is ignored, so 0b0110 also skips.
                        composer.D()
                    } else {
                        val fragment = this@ComposeFragment
                        // Each callback is created once and kept until the fragment changes.
                        composer.u(1157296644)
                        val backChanged = composer.I(fragment)
                        var onBack = composer.v()
                        if (backChanged || onBack === i_2.a_2.a) {
                            onBack = NavigateBackAction(fragment)
                            composer.o(onBack)
                        }
                        // Each u call is closed by H before the next u opens.
                        composer.H()
                        composer.u(1157296644)
                        val decorClickChanged = composer.I(fragment)
                        var onDecorClick = composer.v()
                        if (decorClickChanged || onDecorClick === i_2.a_2.a) {
                            onDecorClick = DecorClickAction(fragment)
                            composer.o(onDecorClick)
                        }
                        composer.H()
                        composer.u(1157296644)
                        val exploreDecorsChanged = composer.I(fragment)
                        var onExploreDecors = composer.v()
                        if (exploreDecorsChanged || onExploreDecors === i_2.a_2.a) {
                            onExploreDecors = ShowBottomSheetAction(fragment)
                            composer.o(onExploreDecors)
                        }
                        composer.H()
                        // Callbacks go out as back, explore, decor click, which differs from the
                        // order they are created in.
                        @Suppress("UNCHECKED_CAST")
                        gi_2.a(
                            0,
                            composer,
                            onBack as () -> Unit,
                            onExploreDecors as () -> Unit,
                            onDecorClick as (String) -> Unit,
                        )
                    }
                }, true)
            )
        }
    }
}
