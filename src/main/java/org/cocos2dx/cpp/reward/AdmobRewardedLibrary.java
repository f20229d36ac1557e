/*
 * Wraps one AdMob rewarded video ad for a Cocos2d-x activity and tracks its load and show state in
 * package-visible flags. AdmobRewardedListener and the load and show runnables read and write
 * those flags directly. Nothing loads until startLoadAds sets the started flag. After that,
 * requestAds and showRewardedAd hop onto the UI thread, where loadAdmobRewardedAd creates the ad
 * instance on first use and starts a load. init must run first, since every path uses the stored
 * activity and unit id.
 */
package org.cocos2dx.cpp.reward;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import org.cocos2dx.cpp.utils.Tools;
import org.cocos2dx.lib.Cocos2dxActivity;

public class AdmobRewardedLibrary {
	public static String Tag = "reward_ads_admob";
	public static String Tag2 = "reward_ads_admob2";
	Cocos2dxActivity mActivity;
	/**
	 * Set once by startLoadAds; while it is false, requestAds and showRewardedAd only log and
	 * return.
	 */
	private boolean mIsRewardedVideoStarted = false;
	RewardedVideoAd mAdmobVideoAd = null;
	boolean mIsRewardedVideoLoading = false;
	boolean mIsRewardedVideoLoaded = false;
	boolean mIsRewardedVideoWatched = false;
	boolean mIsRewardedVideoWatching = false;

	private String mAdmobUnitId;
	boolean mIsSecondAdmob = false;

	RewardedAdsListener mRewardListener = null;

	boolean mIsAdStartedListenerUsed = false;

	public void init(Cocos2dxActivity activity, String admobUnitId) {
		this.mActivity = activity;
		mAdmobUnitId = admobUnitId;
	}

	public void onActivityDestroy() {
		if (mAdmobVideoAd != null)
			mAdmobVideoAd.destroy(mActivity);
	}

	public boolean isRewardedAdLoaded() {
		return mIsRewardedVideoLoaded;
	}

	public void onActivityPause() {
		if (mAdmobVideoAd != null)
			mAdmobVideoAd.pause(mActivity);
	}

	public void onActivityResume() {
		if (mAdmobVideoAd != null)
			mAdmobVideoAd.resume(mActivity);
	}

	public void requestAds() {
		if (!mIsRewardedVideoStarted) {
			Tools.LogInfo(Tag, "requestAds rewarded ads is not started!");
			return;
		}

		Tools.LogInfo(Tag, "requestAds");

		// Skips the request if an ad is already loaded or a load is pending; any runnable queued
		// meanwhile is still rejected by the same check in loadAdmobRewardedAd.
		if (!mIsRewardedVideoLoaded && !mIsRewardedVideoLoading) {
			mActivity.runOnUiThread(new LoadRewardedAdRunnable(this));
		}
	}

	public void showRewardedAd() {
		if (!mIsRewardedVideoStarted) {
			Tools.LogInfo(Tag, "requestAds rewarded ads is not started!");
			return;
		}

		mActivity.runOnUiThread(new ShowRewardedAdRunnable(this));
	}

	public void startLoadAds() {
		if (mIsRewardedVideoStarted)
			return;

		mIsRewardedVideoStarted = true;

		requestAds();
	}

	public void setIsSecondAdmob(boolean isSecond) {
		mIsSecondAdmob = isSecond;
	}

	public void setRewardedListener(RewardedAdsListener rewardedListener) {
		this.mRewardListener = rewardedListener;
	}

	private AdRequest getAdRequest() {
		return new AdRequest.Builder().build();
	}

	public void loadAdmobRewardedAd() {
		if (mIsRewardedVideoLoading || mIsRewardedVideoLoaded) {
			return;
		}

		Tools.LogInfo(mIsSecondAdmob ? Tag2 : Tag,
				"Rewarded Ads[Admob] loadAdmobRewardedAd...");

		try {
			// Raised before the SDK call; the listener lowers it on either the loaded or the
			// failed-to-load callback.
			mIsRewardedVideoLoading = true;

			// The SDK instance and its listener are created once and reused for every later load.
			if (mAdmobVideoAd == null) {
				mAdmobVideoAd = MobileAds.getRewardedVideoAdInstance(mActivity);
				mAdmobVideoAd.setRewardedVideoAdListener(mAdmobListener);
			}

			mAdmobVideoAd.loadAd(mAdmobUnitId, getAdRequest());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private RewardedVideoAdListener mAdmobListener = new AdmobRewardedListener(
			this);
}
