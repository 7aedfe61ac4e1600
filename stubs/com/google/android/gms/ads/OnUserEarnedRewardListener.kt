// Stand-in for Google Mobile Ads' OnUserEarnedRewardListener (AdMob is not served here): told when a
// shown rewarded ad grants its reward. No stand-in ad is ever shown, so it is never called.
package com.google.android.gms.ads

import com.google.android.gms.ads.rewarded.RewardItem

fun interface OnUserEarnedRewardListener {
    fun onUserEarnedReward(reward: RewardItem)
}
