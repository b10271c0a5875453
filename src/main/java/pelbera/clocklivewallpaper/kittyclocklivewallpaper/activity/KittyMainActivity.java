/*
 * Serves as the launcher screen: one button opens KittyPreviewActivity and the other pops up a
 * menu whose items open a store listing, a developer listing or a text share sheet. The store and
 * share actions build ACTION_VIEW and ACTION_SEND intents from the package name, and any failure
 * inside them is swallowed so that a menu click does not crash. On creation it may also load an
 * AdMob banner, but only when a random draw and a network check both allow it.
 */
package pelbera.clocklivewallpaper.kittyclocklivewallpaper.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupMenu;

import java.util.Random;

import pelbera.clocklivewallpaper.kittyclocklivewallpaper.R;
import pelbera.clocklivewallpaper.kittyclocklivewallpaper.ads.AdmobBanner;
import pelbera.clocklivewallpaper.kittyclocklivewallpaper.ads.NetworkChecker;

public class KittyMainActivity extends Activity {

    /**
     * Tries the store app's market scheme first, and opens the same listing through its web
     * address when no activity handles that scheme. The outer catch drops any other failure,
     * including one thrown by the web fallback.
     */
    private void openPlayStore(String packagename) {
        try {
            Uri uri = Uri.parse("market://details?id=" + packagename);
            Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
            // NO_HISTORY keeps the store screen out of this task's back stack, and NEW_DOCUMENT
            // with MULTIPLE_TASK opens it as a separate task on each call.
            myAppLinkToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            try {
                startActivity(myAppLinkToMarket);
            } catch (ActivityNotFoundException e) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packagename)));
            }
        } catch (Exception unused) {
        }
    }

    /**
     * Opens a fixed developer listing in whatever handles the web address, and ignores any
     * failure, such as no browser being installed.
     */
    private void openDeveloperPage(String str) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Example+Developer")));
        } catch (Exception e) {
        }
    }

    /**
     * Inflates R.menu.main into a popup anchored to the tapped view. Every branch of the listener
     * returns true, even after an exception, so each click counts as handled.
     */
    void showMoreMenu(View v) {
        PopupMenu popup = new PopupMenu(this, v);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.main, popup.getMenu());
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                try {
                    switch (item.getItemId()) {
                        case R.id.menu_morebydeveloper:
                            try {
                                openDeveloperPage(getPackageName());
                            } catch (Exception e2) {
                            }
                            return true;
                        case R.id.menu_rateus:
                            openPlayStore(getPackageName());
                            return true;
                        case R.id.menu_tellafriend:
                            // The shared text is the tellafriend string followed by the web
                            // listing for this package, and the app name is the subject.
                            Intent shareIntent = new Intent(Intent.ACTION_SEND);
                            shareIntent.setType("text/plain");
                            shareIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
                            shareIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.tellafriend) + " https://play.google.com/store/apps/details?id=" + getPackageName());
                            startActivity(Intent.createChooser(shareIntent, "Share Application"));
                            return true;
                        default:
                            return true;
                    }
                } catch (Exception ex) {
                    return true;
                }
            }
        });
        popup.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kittyactivity_main);

        findViewById(R.id.ivbtn_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(KittyMainActivity.this, KittyPreviewActivity.class));
            }
        });
        findViewById(R.id.ivbtn_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMoreMenu(v);
            }
        });

        // The banner is only tried on about half of the launches.
        int chance = new Random().nextInt(4);
        // nextInt(4) yields 0 to 3, and only 0 and 2 pass.
        if (chance % 2 == 0) {
            LinearLayout banner_container = (LinearLayout) findViewById(R.id.banner_container);
            // When offline, no banner is requested and the container stays empty.
            if (NetworkChecker.isOnline(this)) {
                AdmobBanner admobBanner = new AdmobBanner();
                admobBanner.loadBanner(this, banner_container, 1);
            }
        }
    }
}
