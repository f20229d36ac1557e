package org.cocos2dx.cpp.reward;

/**
 * Posted to the GL thread when a video closes after onRewarded, so native code is told it was
 * viewed.
 */
class RewardedViewedRunnable implements Runnable {
	RewardedViewedRunnable(AdmobRewardedListener rewardedListener) {
		listener = rewardedListener;
	}

	private final AdmobRewardedListener listener;

	@Override
	public void run() {
		RewardedAdsLibrary.onRewardedAdViewed();
	}
}
