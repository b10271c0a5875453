/*
 * Checks the main screen's buttons. Start opens the preview. The more-menu's three items open the
 * developer page, rate the app through the store app, and share a store link through a chooser. A
 * second test checks that rate-us falls back to the web page when no store app can take the market
 * link. choose() taps an item of the popup shown most recently, so the more button has to be
 * clicked first.
 */
package pelbera.clocklivewallpaper.kittyclocklivewallpaper.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.PopupMenu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPopupMenu;

import pelbera.clocklivewallpaper.kittyclocklivewallpaper.R;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * JUnit builds a new instance for each test, so each test gets its own freshly set-up
     * activity.
     */
    private final Activity main = Robolectric.setupActivity(KittyMainActivity.class);
    /**
     * The store path without a scheme, used both for the share text and for the web fallback.
     */
    private final String store = "play.google.com/store/apps/details?id=" + main.getPackageName();

    private Intent choose(int item) {
        // getNextStartedActivity also removes the intent from the queue, so each call sees only
        // what the tapped item started.
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(item));
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void startOpensThePreviewAndMoreMenuItemsOpenTheirPages() {
        main.findViewById(R.id.ivbtn_start).performClick();
        assertEquals(KittyPreviewActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        main.findViewById(R.id.ivbtn_more).performClick();
        assertTrue(shadowOf(ShadowPopupMenu.getLatestPopupMenu()).isShowing());
        assertEquals(3, ShadowPopupMenu.getLatestPopupMenu().getMenu().size());
        assertTrue(choose(R.id.menu_morebydeveloper).getDataString().startsWith("https://play.google.com/store/apps/developer?id="));
        // Rate-us first tries the market: scheme, which needs a store app to handle it.
        assertEquals("market://details?id=" + main.getPackageName(), choose(R.id.menu_rateus).getDataString());

        Intent chooser = choose(R.id.menu_tellafriend);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(main.getString(R.string.app_name), share.getStringExtra(Intent.EXTRA_SUBJECT));
        // The share text is the tellafriend string, a space, then the https store link.
        assertEquals(main.getString(R.string.tellafriend) + " https://" + store, share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void rateUsFallsBackToTheWebStoreWhenNoStoreAppTakesTheLink() {
        // With activity checking on, Robolectric makes startActivity fail for intents nothing
        // resolves. Only the http link is registered, with a fake browser, so the market link
        // fails.
        shadowOf(main.getApplication()).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://" + store));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(web, browser);

        main.findViewById(R.id.ivbtn_more).performClick();
        // The web intent is what actually gets started.
        assertEquals(web.getData(), choose(R.id.menu_rateus).getData());
        // Nothing is queued after it, so only one activity was started.
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
