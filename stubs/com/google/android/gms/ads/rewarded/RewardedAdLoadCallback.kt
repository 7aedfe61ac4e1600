// Stand-in for Google Mobile Ads' RewardedAdLoadCallback (AdMob is not served here).
package com.google.android.gms.ads.rewarded

import com.google.android.gms.ads.AdLoadCallback

abstract class RewardedAdLoadCallback : AdLoadCallback<RewardedAd>()
