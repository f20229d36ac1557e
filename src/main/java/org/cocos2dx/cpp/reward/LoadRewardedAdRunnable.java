package org.cocos2dx.cpp.reward;

/**
 * Posted to the UI thread by requestAds; starts an AdMob load through the library.
 */
class LoadRewardedAdRunnable implements Runnable {
	LoadRewardedAdRunnable(AdmobRewardedLibrary rewardedLib) {
		library = rewardedLib;
	}

	private final AdmobRewardedLibrary library;

	@Override
	public void run() {
		library.loadAdmobRewardedAd();
	}
}
