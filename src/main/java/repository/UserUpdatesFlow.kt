package repository

import app.dorrotia.stickers.stickers_api.data.dto.UserProfileDto
import app.user.UserProfile
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Mapper [UserProfileDto] to Flow<[UserProfile]> */
class UserUpdatesFlow(
    private val upstream: Flow<UserProfileDto>,
    private val repository: DefaultApiRepository,
) : Flow<UserProfile> {

    /** Collects the upstream, mapping each [UserProfileDto] to a [UserProfile] */
    override suspend fun collect(collector: FlowCollector<UserProfile>) =
        upstream.collect(UserUpdatesCollector(collector, repository))

    /**
     * Generic over T, so each value is cast back to UserProfileDto on emit. The cast is sound only
     * because the upstream is a Flow of UserProfileDto.
     */
    private class UserUpdatesCollector<T>(
        private val downstream: FlowCollector<UserProfile>,
        private val repository: DefaultApiRepository,
    ) : FlowCollector<T> {

        /** Maps the [UserProfileDto] and emits the [UserProfile] downstream */
        override suspend fun emit(value: T) {
            with(repository) {
                // Each value is mapped and emitted in turn, keeping order. Emit suspends until
                // downstream accepts it, so upstream waits.
                mapper.toUserProfile(value as UserProfileDto).also { dto ->
                    downstream.emit(dto)
                }
            }
        }
    }
}
