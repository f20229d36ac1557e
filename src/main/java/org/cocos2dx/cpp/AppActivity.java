/*
 * Wires the game's Android services together in onCreate, in an order the later steps depend on.
 * It first publishes itself and the ad library through FunctionLibrary's static fields, so C++
 * calls can reach them. It then starts the note player, configures and starts the ads, and finally
 * starts billing. The life-cycle methods pass each event on to the banner library, the rewarded
 * ads and billing. Pause and destroy forward before calling super, and resume forwards after it.
 */
package org.cocos2dx.cpp;

import android.content.Intent;
import android.os.Bundle;

import java.util.Arrays;

import org.cocos2dx.cpp.reward.RewardedAdsLibrary;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxSound;

/**
 * The game's activity: sets up the note sounds, the ads and in-app billing, and passes the activity's
 * life cycle on to them.
 */
public class AppActivity extends Cocos2dxActivity {
    private AdmobLibrary mAdmobLibrary;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FunctionLibrary posts its share, URL and toast work through this field, so it has to be
        // set before any of those calls.
        FunctionLibrary.m_targetView = this;

        SoundNotePlayer.init(this);
        Cocos2dxSound.setOnPreloadOneNoteListener(new NotePreloadListener(this));

        mAdmobLibrary = new AdmobLibrary(this, mFrameLayout, getString(R.string.admob_banner_id), getString(R.string.admob_full_id));
        // The secondary units are fallbacks that the library loads after a primary load fails, as
        // AdsTest checks.
        mAdmobLibrary.setSecondaryUnitIds(getString(R.string.admob_secondary_banner_id), getString(R.string.admob_secondary_full_id));
        mAdmobLibrary.setBannerCheckListener(new BannerTrueCheck());
        mAdmobLibrary.setFullCheckListener(new FullTrueCheck());
        // Must be set before initializeAds, because FunctionLibrary.startLoadAds reads this field
        // once the first rewarded load attempt ends.
        FunctionLibrary.m_adsLibrary = mAdmobLibrary;
        // Before initializeAds: once the ads SDK reports initialized, AdMobInitListener starts the rewarded ads.
        RewardedAdsLibrary.initRewardedAds(this, getString(R.string.admob_rewarded_id));
        mAdmobLibrary.initializeAds();

        IAPServiceLibrary.init(this, getString(R.string.billing_key), Arrays.asList(getResources().getStringArray(R.array.iap_skus)));
        // Once billing has started, the listener makes it sync the status of the products.
        IAPServiceLibrary.setOnIAPStartListener(IAPServiceLibrary::syncProductsStatus);
        IAPServiceLibrary.start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mAdmobLibrary.onResume();
        RewardedAdsLibrary.onActivityResume();
    }

    @Override
    protected void onPause() {
        // Both ad parts pause before super.onPause, banner first; AppStartTest expects exactly
        // this order.
        mAdmobLibrary.onPause();
        RewardedAdsLibrary.onActivityPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mAdmobLibrary.onDestroy();
        RewardedAdsLibrary.onActivityDestroy();
        // Releases billing; AppStartTest expects IAPServiceLibrary.mHelper to be null afterwards.
        IAPServiceLibrary.destroy();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // When billing claims the result, super is skipped; otherwise the result is handled as
        // usual.
        if (!IAPServiceLibrary.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
