/*
 * Stand-in for the Google Mobile Ads SDK's initialization status, which the game receives and does not read.
 */
package com.google.android.gms.ads.initialization;

/**
 * An empty class here; the SDK's is an interface reporting each adapter's status.
 */
public class InitializationStatus {
}
