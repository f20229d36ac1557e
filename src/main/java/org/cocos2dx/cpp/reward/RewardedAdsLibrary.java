/*
 * Static entry point that owns a single AdmobRewardedLibrary and forwards lifecycle, load and show
 * calls to it once initRewardedAds has run. Before that, every forwarding method does nothing and
 * isRewardedAdLoaded returns false. The native methods are implemented in native code and invoked
 * by runnables that the listener posts to the GL thread.
 */
package org.cocos2dx.cpp.reward;

import org.cocos2dx.lib.Cocos2dxActivity;

public class RewardedAdsLibrary {
	private static Cocos2dxActivity mActivity = null;
	private static boolean mIsAdmobInitialized = false;

	private static AdmobRewardedLibrary mAdmobRewardLibrary;

	public static void initRewardedAds(Cocos2dxActivity activity,
			String admobId) {
		mActivity = activity;
		mIsAdmobInitialized = true;
		mAdmobRewardLibrary = new AdmobRewardedLibrary();

		mAdmobRewardLibrary.init(activity, admobId);
	}

	public static void onActivityDestroy() {
		if (mIsAdmobInitialized)
			mAdmobRewardLibrary.onActivityDestroy();
	}

	public static boolean isRewardedAdLoaded() {
		return mIsAdmobInitialized && mAdmobRewardLibrary.isRewardedAdLoaded();
	}

	public static void onActivityPause() {
		if (mIsAdmobInitialized)
			mAdmobRewardLibrary.onActivityPause();
	}

	public static void onActivityResume() {
		if (mIsAdmobInitialized)
			mAdmobRewardLibrary.onActivityResume();
	}

	public static void requestAds() {
		if (mIsAdmobInitialized)
			mAdmobRewardLibrary.requestAds();
	}

	public static void setRewardedAdsListener(RewardedAdsListener listener) {
		if (mIsAdmobInitialized)
			mAdmobRewardLibrary.setRewardedListener(listener);
	}

	public static void showReardedAd() {
		// Without a loaded ad, the call is dropped rather than queued, so nothing is shown later.
		if (!mIsAdmobInitialized || !mAdmobRewardLibrary.isRewardedAdLoaded())
			return;

		mAdmobRewardLibrary.showRewardedAd();
	}

	public static void startLoadAds() {
		if (mIsAdmobInitialized)
			mAdmobRewardLibrary.startLoadAds();
	}

	public static native void onRewardedAdCanceled();

	public static native void onRewardedAdViewed();

	public static native void onRewardedAdClicked();

	public static native void onNativeRewardedAdLoaded();
}
