package search2

import org.junit.Assert.assertEquals
import org.junit.Test

/** The search's user rows: a follow tap flips the row before the request answers. */
class SearchContentTest {
    @Test
    fun aFollowTapFlipsTheRowAtOnceAndMarksItLoading() {
        val row = User("u1", "boris", null, null, isMe = false, isFollowing = false, isLoading = false)
        val state = SearchUiState("", "", "bo", emptyList(), SearchType.USER, SearchState.UsersState(listOf(row), null))
        val users = (toggleUserFollowing(state, "u1").content as SearchState.UsersState).users
        assertEquals(listOf(row.copy(isFollowing = true, isLoading = true)), users)
    }
}
