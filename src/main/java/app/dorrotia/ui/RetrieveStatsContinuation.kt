/*
 * Watches the view model's state and, whenever a signed-up user with at least one sticker pack
 * appears, asks the view model to search packs for that user id and then refresh moderation
 * statuses. Each state passes through the filtering flow, then the mapping flow that turns it into
 * a (userId, pack ids) pair, then distinctUntilChanged, and finally StatsCollector. Because of
 * distinctUntilChanged, a pair equal to the previous one, with the same user id and the same pack
 * ids in the same order, triggers no work.
 */
package app.dorrotia.ui

import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class RetrieveStatsContinuation {
    /**
     * This call returns only when the state flow completes, because collect runs until then.
     */
    suspend operator fun invoke(
        viewModel: MyUserViewModel,
    ) = viewModel.state
            .filterSignedUpUserWithPacks()
            .mapToUserAndPackIds()
            .distinctUntilChanged()
        .collect(StatsCollector(viewModel))

    private fun Flow<UserScreenState>.filterSignedUpUserWithPacks() =
        FilteredStatsFlow(this)

    private fun Flow<UserScreenState>.mapToUserAndPackIds(): MappedStatsFlow = MappedStatsFlow(this)

    class FilteredStatsFlow(private val source: Flow<UserScreenState>) :
        Flow<UserScreenState> {
        override suspend fun collect(collector: FlowCollector<UserScreenState>) {
            source.collect(FilteredStatsCollector(collector))
        }
    }

    class FilteredStatsCollector(private val collector: FlowCollector<UserScreenState>) :
        FlowCollector<UserScreenState> {
        override suspend fun emit(value: UserScreenState) {
            // Both checks must pass, so a signed-up user whose pack list is empty is dropped.
            if (value.user is UserState.SignedUpUser && value.stickerPacks.isNotEmpty()) {
                collector.emit(value)
            }
        }
    }

    class MappedStatsFlow(private val source: Flow<UserScreenState>) : Flow<Pair<String, List<Long>>> {
        override suspend fun collect(collector: FlowCollector<Pair<String, List<Long>>>) {
            source.collect(MappedStatsCollector(collector))
        }
    }

    class MappedStatsCollector(private val collector: FlowCollector<Pair<String, List<Long>>>) :
        FlowCollector<UserScreenState> {
        override suspend fun emit(value: UserScreenState) {
            // This cast holds only because the filter upstream passes nothing but SignedUpUser
            // states.
            val user = value.user as UserState.SignedUpUser
            collector.emit(user.userId to value.stickerPacks.map { it.id })
        }
    }

    class StatsCollector(private val viewModel: MyUserViewModel) :
        FlowCollector<Pair<String, List<Long>>> {
        override suspend fun emit(value: Pair<String, List<Long>>) {
            viewModel.searchPacks(value.first)
            viewModel.refreshModerationStatuses()
        }
    }
}
