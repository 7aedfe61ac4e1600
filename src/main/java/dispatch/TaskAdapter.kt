package dispatch

import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem
import kotlin.jvm.internal.Ref

/** Marks the shared flag once the user has earned the reward, so dismissal reports it. */
class TaskAdapter(private val result: Ref.BooleanRef) : OnUserEarnedRewardListener {
    override fun onUserEarnedReward(reward: RewardItem) {
        result.element = true
    }
}
