/*
 * Checks AppUtil's sharing helpers through the intents that a Robolectric activity records, and
 * checks its static text helpers on plain values.
 */
package com.jalvavia.searchWorld.util;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppUtilTest {

    private Activity activity;
    private AppUtil appUtil;

    @Before
    public void setUp() {
        // A bare Activity is enough context for AppUtil.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        appUtil = new AppUtil(activity);
    }

    @Test
    public void sharingHelpersCarryTheText() {
        // The shadow keeps started intents in order, and each getNextStartedActivity call takes
        // the next one.
        ShadowActivity started = shadowOf(activity);

        appUtil.smsShare("by sms");
        Intent sms = started.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, sms.getAction());
        assertEquals("by sms", sms.getStringExtra("sms_body"));

        appUtil.emailShare("by mail");
        // emailShare starts a chooser that carries the mailto intent in EXTRA_INTENT.
        Intent email = started.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertEquals("mailto", email.getData().getScheme());
        assertEquals("by mail", email.getStringExtra(Intent.EXTRA_TEXT));

        appUtil.shareIntent("shared", activity);
        Intent share = started.getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("shared", share.getStringExtra(Intent.EXTRA_TEXT));

        appUtil.copyToClipboard("copied");
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("copied", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // Copying also shows a confirming toast.
        assertEquals("Copied to Clipboard", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void html2textGivesTheText() {
        // Tags are dropped and only their text is kept.
        assertEquals("Hello world", AppUtil.html2text("<p>Hello <b>world</b></p>"));
    }

    @Test
    public void listSeparatorJoinsAndNamesAMissingList() {
        // A "," separator gives ", " between items, an empty list gives "", and a null list gives
        // the text "null".
        assertEquals("a, b", AppUtil.listSeparator(Arrays.asList("a", "b"), ",").toString());
        assertEquals("", AppUtil.listSeparator(Collections.emptyList(), ",").toString());
        assertEquals("null", AppUtil.listSeparator(null, ",").toString());
    }
}
