/*
 * Wraps the static Appodeal SDK for one activity to run a banner and a rewarded video. Each ad
 * type is initialized on its own, and isInitialized guards each init so repeat calls do nothing.
 * Call the init method before the matching show-or-cache method. Show-or-cache displays the ad
 * when the SDK says it can, and otherwise asks it to cache one for a later call. Callbacks go to
 * the SDK's global setters, so they apply across instances of this class.
 */
package com.velsato.openvpn.utils

import android.app.Activity
import com.appodeal.ads.Appodeal
import com.appodeal.ads.BannerCallbacks
import com.appodeal.ads.RewardedVideoCallbacks
import com.velsato.openvpn.R

class AppodealUtils(private val activity: Activity) {

    companion object {
        private const val APP_KEY: String = "YOUR_APPODEAL_APP_KEY"
    }

    // ---------------- BANNER ----------------
    fun initBannerAd() {
        if (!Appodeal.isInitialized(Appodeal.BANNER_VIEW)) {
            // The view id is registered only on the first, uninitialized call, so the banner is
            // placed in the layout view with id adView.
            Appodeal.setBannerViewId(R.id.adView)
            Appodeal.initialize(activity, APP_KEY, Appodeal.BANNER_VIEW)
        }
    }

    fun showOrCacheBannerAd() {
        if (Appodeal.canShow(Appodeal.BANNER_VIEW)) {
            Appodeal.show(activity, Appodeal.BANNER_VIEW)
        } else {
            // Cache the banner for later use
            Appodeal.cache(activity, Appodeal.BANNER_VIEW)
        }
    }

    fun setBannerAdCallbacks(bannerCallbacks: BannerCallbacks?) {
        Appodeal.setBannerCallbacks(bannerCallbacks)
    }

    // ---------------- REWARDED ----------------
    fun initRewardAd() {
        if (!Appodeal.isInitialized(Appodeal.REWARDED_VIDEO)) {
            Appodeal.initialize(activity, APP_KEY, Appodeal.REWARDED_VIDEO)
        }
    }

    /**
     * onCacheCallback runs only on the cache branch, right after the cache request, not when the
     * ad has actually loaded.
     */
    fun showOrCacheRewardAd(onCacheCallback: () -> Unit = {}) {
        if (Appodeal.canShow(Appodeal.REWARDED_VIDEO)) {
            Appodeal.show(activity, Appodeal.REWARDED_VIDEO)
        } else {
            Appodeal.cache(activity, Appodeal.REWARDED_VIDEO)
            onCacheCallback()
        }
    }

    fun checkIfRewardedAdsLoaded(): Boolean {
        return Appodeal.isLoaded(Appodeal.REWARDED_VIDEO)
    }

    /**
     * Successful and failed loads both call onLoaded, so it marks the end of a load attempt; use
     * checkIfRewardedAdsLoaded to tell which.
     */
    fun setIsVideoLoadedCallback(onLoaded: () -> Unit) {
        setRewardVideoAdCallbacks(
            object : RewardedVideoCallbacks {
                override fun onRewardedVideoFailedToLoad() = onLoaded()
                override fun onRewardedVideoLoaded(isPrecache: Boolean) = onLoaded()

                override fun onRewardedVideoClicked() {}
                override fun onRewardedVideoClosed(finished: Boolean) {}
                override fun onRewardedVideoExpired() {}
                override fun onRewardedVideoFinished(amount: Double, currency: String) {}
                override fun onRewardedVideoShowFailed() {}
                override fun onRewardedVideoShown() {}
            }
        )
    }

    fun setRewardVideoAdCallbacks(rewardedVideoCallbacks: RewardedVideoCallbacks?) {
        Appodeal.setRewardedVideoCallbacks(rewardedVideoCallbacks)
    }
}
