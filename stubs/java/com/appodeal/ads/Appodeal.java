// Stand-in for the Appodeal ads SDK: ads load and play at once, callbacks run synchronously on the caller's thread.
package com.appodeal.ads;

import android.app.Activity;
import android.view.View;

public final class Appodeal {
	public static final int BANNER_VIEW = 64;
	public static final int REWARDED_VIDEO = 128;

	private static int sInitialized;
	private static int sLoaded;
	private static int sBannerViewId;
	private static BannerCallbacks sBannerCallbacks;
	private static RewardedVideoCallbacks sRewardedVideoCallbacks;
	// A viewer watches each rewarded video to its end, unless a test has them close it early.
	public static boolean closedBeforeEnd;

	private Appodeal() {
	}

	public static void initialize(Activity activity, String appKey, int adTypes) {
		sInitialized |= adTypes;
		// The SDK loads a rewarded ad once it is initialised.
		if ((adTypes & REWARDED_VIDEO) != 0) cache(activity, REWARDED_VIDEO);
	}

	public static boolean isInitialized(int adTypes) {
		return (sInitialized & adTypes) == adTypes;
	}

	public static void cache(Activity activity, int adTypes) {
		sLoaded |= adTypes;
		if ((adTypes & REWARDED_VIDEO) != 0 && sRewardedVideoCallbacks != null) {
			sRewardedVideoCallbacks.onRewardedVideoLoaded(false);
		}
	}

	public static boolean isLoaded(int adTypes) {
		return (sLoaded & adTypes) == adTypes;
	}

	public static boolean canShow(int adTypes) {
		return isInitialized(adTypes) && isLoaded(adTypes);
	}

	public static boolean show(Activity activity, int adTypes) {
		if (!canShow(adTypes)) return false;
		if (adTypes == BANNER_VIEW) {
			View banner = activity.findViewById(sBannerViewId);
			if (!(banner instanceof BannerView)) return false;
			banner.setVisibility(View.VISIBLE);
			if (sBannerCallbacks != null) {
				sBannerCallbacks.onBannerLoaded(banner.getHeight(), false);
				sBannerCallbacks.onBannerShown();
			}
			return true;
		}
		if (adTypes == REWARDED_VIDEO) {
			if (sRewardedVideoCallbacks != null) {
				sRewardedVideoCallbacks.onRewardedVideoShown();
				if (!closedBeforeEnd) sRewardedVideoCallbacks.onRewardedVideoFinished(0.0, "reward");
				sRewardedVideoCallbacks.onRewardedVideoClosed(!closedBeforeEnd);
			}
			return true;
		}
		return false;
	}

	public static void setBannerViewId(int bannerViewId) {
		sBannerViewId = bannerViewId;
	}

	public static void setBannerCallbacks(BannerCallbacks callbacks) {
		sBannerCallbacks = callbacks;
	}

	public static void setRewardedVideoCallbacks(RewardedVideoCallbacks callbacks) {
		sRewardedVideoCallbacks = callbacks;
	}
}
