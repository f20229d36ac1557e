/*
 * Stand-in for the Google Mobile Ads SDK's reward, which the game receives and does not read.
 */
package com.google.android.gms.ads.reward;

/**
 * An empty class here; the SDK's RewardItem is an interface that gives a type and an amount.
 */
public class RewardItem {
}
