package org.cocos2dx.cpp.reward;

/**
 * Runs on the UI thread and shows the ad only when the SDK reports it loaded.
 */
class ShowRewardedAdRunnable implements Runnable {
	ShowRewardedAdRunnable(AdmobRewardedLibrary rewardedLib) {
		library = rewardedLib;
	}

	private final AdmobRewardedLibrary library;

	@Override
	public void run() {
		if (library.mAdmobVideoAd != null
				&& library.mAdmobVideoAd.isLoaded()) {
			library.mIsRewardedVideoWatching = true;
			// Cleared before showing so the reload started on close is not rejected.
			library.mIsRewardedVideoLoaded = false;
			try {
				library.mAdmobVideoAd.show();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
