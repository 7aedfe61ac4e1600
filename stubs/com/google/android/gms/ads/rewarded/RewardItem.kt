// Stand-in for Google Mobile Ads' RewardItem (AdMob is not served here): the reward a shown ad grants.
package com.google.android.gms.ads.rewarded

interface RewardItem
