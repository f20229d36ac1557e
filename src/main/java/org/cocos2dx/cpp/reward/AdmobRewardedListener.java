/*
 * Receives AdMob rewarded video callbacks and turns them into state changes on the owning
 * AdmobRewardedLibrary, plus native notifications run on the GL thread. onRewarded only marks the
 * video as watched. onRewardedVideoAdClosed later reads that mark to choose the viewed or canceled
 * notification, resets it, and starts the next load. Both load outcomes clear the loading flag,
 * and the first outcome of either kind fires the RewardedAdsListener callback.
 */
package org.cocos2dx.cpp.reward;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import org.cocos2dx.cpp.utils.Tools;

class AdmobRewardedListener implements RewardedVideoAdListener {
	AdmobRewardedListener(AdmobRewardedLibrary rewardedLib) {
		library = rewardedLib;
	}

	private final AdmobRewardedLibrary library;

	@Override
	public void onRewarded(RewardItem rewarditem) {
		Tools.LogInfo(library.mIsSecondAdmob ? AdmobRewardedLibrary.Tag2
				: AdmobRewardedLibrary.Tag, "Rewarded Ads[Admob] onRewarded");
		library.mIsRewardedVideoWatched = true;
	}

	@Override
	public void onRewardedVideoStarted() {
		Tools.LogInfo(library.mIsSecondAdmob ? AdmobRewardedLibrary.Tag2
				: AdmobRewardedLibrary.Tag,
				"Rewarded Ads[Admob] onRewardedVideoStarted!");
	}

	@Override
	public void onRewardedVideoAdLeftApplication() {
		Tools.LogInfo(library.mIsSecondAdmob ? AdmobRewardedLibrary.Tag2
				: AdmobRewardedLibrary.Tag,
				"Rewarded Ads[Admob] onRewardedVideoAdLeftApplication");
	}

	@Override
	public void onRewardedVideoAdClosed() {
		Tools.LogInfo(library.mIsSecondAdmob ? AdmobRewardedLibrary.Tag2
				: AdmobRewardedLibrary.Tag,
				"Rewarded Ads[Admob] onRewardedVideoAdClosed");

		// The runnable is chosen before the watched flag is reset below, so the choice reflects
		// whether onRewarded fired during this showing.
		library.mActivity
				.runOnGLThread(library.mIsRewardedVideoWatched ? new RewardedViewedRunnable(
						this) : new RewardedCanceledRunnable(this));
		library.mIsRewardedVideoWatched = false;
		library.mIsRewardedVideoWatching = false;

		// Preloads the next ad as soon as one closes; ShowRewardedAdRunnable already cleared the
		// loaded flag, so this load is skipped only if another is pending.
		library.loadAdmobRewardedAd();
	}

	@Override
	public void onRewardedVideoAdOpened() {
		Tools.LogInfo(library.mIsSecondAdmob ? AdmobRewardedLibrary.Tag2
				: AdmobRewardedLibrary.Tag,
				"Rewarded Ads[Admob] onRewardedVideoAdOpened!");
	}

	@Override
	public void onRewardedVideoAdLoaded() {
		Tools.LogInfo(library.mIsSecondAdmob ? AdmobRewardedLibrary.Tag2
				: AdmobRewardedLibrary.Tag,
				"Rewarded Ads[Admob] onRewardedVideoAdLoaded!");

		library.mIsRewardedVideoLoaded = true;
		library.mIsRewardedVideoLoading = false;

		library.mActivity.runOnGLThread(new RewardedLoadedRunnable(this));

		// mIsAdStartedListenerUsed limits onAdStarted to one call per library instance, whether
		// the first load succeeds or fails.
		if (library.mRewardListener != null
				&& !library.mIsAdStartedListenerUsed) {
			library.mIsAdStartedListenerUsed = true;
			library.mRewardListener.onAdStarted();
		}
	}

	@Override
	public void onRewardedVideoCompleted() {
		Tools.LogInfo(library.mIsSecondAdmob ? AdmobRewardedLibrary.Tag2
				: AdmobRewardedLibrary.Tag,
				"Rewarded Ads[Admob] onRewardedVideoCompleted!");
	}

	@Override
	public void onRewardedVideoAdFailedToLoad(int errorCode) {
		library.mIsRewardedVideoLoaded = false;
		library.mIsRewardedVideoLoading = false;

		String errorStr = "";

		// Codes outside these four cases are logged with no description.
		switch (errorCode) {
		case AdRequest.ERROR_CODE_INTERNAL_ERROR:
			errorStr = "Internal error";
			break;
		case AdRequest.ERROR_CODE_INVALID_REQUEST:
			errorStr = "Invalid request";
			break;
		case AdRequest.ERROR_CODE_NETWORK_ERROR:
			errorStr = "Network Error";
			break;
		case AdRequest.ERROR_CODE_NO_FILL:
			errorStr = "No fill";
			break;
		}

		Tools.LogInfo(library.mIsSecondAdmob ? AdmobRewardedLibrary.Tag2
				: AdmobRewardedLibrary.Tag,
				"Rewarded Ads[Admob] onRewardedVideoAdFailedToLoad, error: "
						+ errorStr);

		if (library.mRewardListener != null
				&& !library.mIsAdStartedListenerUsed) {
			library.mIsAdStartedListenerUsed = true;
			library.mRewardListener.onAdStarted();
		}
	}
}
