package app.validation

import app.user.User
import kotlinx.coroutines.flow.FlowCollector

/**
 * A FlowCollector wrapper that only forwards non-null values
 */
internal class NotNullFlowCollector<T>(
    private val collector: FlowCollector<User>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        (value as User?)?.let { nonNullUser ->
            collector.emit(nonNullUser)
        }
    }
}
