/*
 * Checks three calls the game makes into its Java layer against what Robolectric records. Sharing
 * text starts a chooser that wraps an ACTION_SEND intent carrying the text, opening a URL starts
 * an ACTION_VIEW intent for it, and a toast shows the given text. The activity is set up first
 * because the started intents are read from its shadow.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FunctionLibraryTest {
    @Test
    public void sharesTextOpensUrlAndShowsToast() {
        AppActivity activity = Robolectric.setupActivity(AppActivity.class);

        FunctionLibrary.shareText("My new high score");
        // getNextStartedActivity takes the oldest recorded start off the queue, so the chooser is
        // read here before openUrl records the view intent.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("My new high score", send.getStringExtra(Intent.EXTRA_TEXT));

        FunctionLibrary.openUrl("https://example.com/songs");
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse("https://example.com/songs"), view.getData());

        FunctionLibrary.showToast("Saved");
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
    }
}
