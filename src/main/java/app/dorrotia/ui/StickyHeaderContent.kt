/*
 * Builds the pinned profile header: a white column holding a header chosen by user state, a spacer
 * that shrinks with scroll, and tab buttons. It writes the measured pixel heights of header and
 * tabs into caller-owned MutableState holders. Tab clicks call onScroll, then animate the pager on
 * the given scope.
 */
package app.dorrotia.ui

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import app.dorrotia.ui.components.Spacer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Содержимое закреплённого (sticky) заголовка профиля:
 * шапка пользователя, отступ и вкладки.
 *
 * Высоты шапки и вкладок записываются в [headerHeight] и [tabsHeight].
 */
@OptIn(ExperimentalFoundationApi::class)
internal fun StickyHeaderContent(
    state: UserScreenState,
    headerHeight: MutableState<Int>,
    onHeaderClick: () -> Unit,
    onHeaderLongClick: () -> Unit,
    onItemClick: () -> Unit,
    tabsHeight: MutableState<Int>,
    requester: PagerState,
    fraction: State<Float>,
    onScroll: (Int) -> Unit,
    scope: CoroutineScope,
): @Composable LazyItemScope.() -> Unit = {
    Column(modifier = Modifier.background(Color.White)) {
        // For user states other than IDLE and SignedUpUser nothing is drawn, so headerHeight keeps
        // its last value.
        when (state.user) {
            // Each size listener is remembered keyed on its holder, so one lambda instance
            // survives recompositions unless a different MutableState is passed.
            UserState.UserStateIdle.IDLE -> SignInPromptWithSpacer(
                Modifier.onSizeChanged(remember(headerHeight) { { size: IntSize -> headerHeight.value = size.height } }),
                onHeaderClick,
                onHeaderLongClick,
            )

            is UserState.SignedUpUser -> CreateAndSignInButtons(
                Modifier.onSizeChanged(remember(headerHeight) { { size: IntSize -> headerHeight.value = size.height } }),
                onHeaderClick,
                onItemClick,
            )

            else -> {}
        }
        // Отступ уменьшается по мере прокрутки
        Spacer(Modifier.size(16.dp * (1f - fraction.value)))
        // The spacer above is 16dp × (1 − fraction): 16dp at fraction 0, 8dp at 0.5, none at 1.
        EditProfileButtons(
            Modifier.onSizeChanged(remember(tabsHeight) { { size: IntSize -> tabsHeight.value = size.height } }),
            requester.currentPage,
            { page ->
                onScroll(page)
                // onScroll runs first; the animation is launched so the click handler returns
                // immediately.
                scope.launch { requester.animateScrollToPage(page) }
            },
        )
    }
}
