package org.cocos2dx.cpp.reward;

/**
 * Posted to the GL thread when a video closes without a reward, so native code is told of the
 * cancel.
 */
class RewardedCanceledRunnable implements Runnable {
	RewardedCanceledRunnable(AdmobRewardedListener rewardedListener) {
		listener = rewardedListener;
	}

	private final AdmobRewardedListener listener;

	@Override
	public void run() {
		RewardedAdsLibrary.onRewardedAdCanceled();
	}
}
