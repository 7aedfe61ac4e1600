package analytics

import app.model2.QueryParams
import kotlinx.coroutines.flow.Flow

/**
 * Install referrals (implemented by AdjustAnalyticsService through the Play Install Referrer).
 */
interface ReferralsService {
    /** Parameters of each install referrer not seen before. */
    val referrals: Flow<QueryParams>

    fun referrers(): Flow<QueryParams> = referrals
}
