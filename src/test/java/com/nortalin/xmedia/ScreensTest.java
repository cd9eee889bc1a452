/*
 * Builds each screen under Robolectric and checks what it shows, starts and finishes. It covers
 * WebViewActivity on and off board, NotOnBoard's toast, logo and buttons, and the text of the two
 * info screens. A hand-over is read as the shadow's next started activity.
 */
package com.nortalin.xmedia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.net.Uri;
import android.view.ViewGroup;
import android.webkit.HttpAuthHandler;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nortalin.xmedia.activity.GetLicensesActivity;
import com.nortalin.xmedia.activity.NotOnBoard;
import com.nortalin.xmedia.activity.WebViewActivity;
import com.nortalin.xmedia.activity.WifiTutorial;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest extends AppTestBase {

    @Test
    public void webViewActivityLoadsTheWebAppWhileOnBoard() {
        // With Wi-Fi the location settles on board, so the activity stays.
        setWifi(true);
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class).setup().get();
        WebView webView = activity.findViewById(R.id.webView);
        ShadowWebView shadow = shadowOf(webView);
        assertEquals(BuildConfig.WEBVIEW_HOST, shadow.getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        assertTrue(shadow.getJavascriptInterface("Android") instanceof WebAppInterface);

        final String[] credentials = new String[2];
        // This handler only records what proceed receives.
        shadow.getWebViewClient().onReceivedHttpAuthRequest(webView, new HttpAuthHandler() {
            @Override
            public void proceed(String username, String password) {
                credentials[0] = username;
                credentials[1] = password;
            }
        }, "web.shipnet.example", "ship");
        assertEquals(BuildConfig.WEBVIEW_USER, credentials[0]);
        assertEquals(BuildConfig.WEBVIEW_PASS, credentials[1]);

        assertFalse(activity.isFinishing());
        // Null means no other screen was started.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void webViewActivityHandsOverOnceSettledOffBoard() {
        // No setWifi here: the location is settled and not on board, so onResume during setup
        // hands over.
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class).setup().get();
        assertTrue(activity.isFinishing());
        assertStarted(activity, NotOnBoard.class);
    }

    @Test
    public void notOnBoardOffersItsWays() {
        NotOnBoard activity = Robolectric.buildActivity(NotOnBoard.class).setup().get();
        // NotOnBoard shows this toast during setup.
        assertEquals(activity.getString(R.string.onboard_use_only), ShadowToast.getTextOfLatestToast());
        ImageView logo = activity.findViewById(R.id.logoImageView);
        // The logo is tinted white with SRC_ATOP.
        assertEquals(new PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP), logo.getColorFilter());

        activity.findViewById(R.id.not_booked_button).performClick();
        Intent booking = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, booking.getAction());
        // The booking button opens the URL from the string resources with ACTION_VIEW.
        assertEquals(Uri.parse(activity.getString(R.string.external_booking_url)), booking.getData());

        activity.findViewById(R.id.connect_wifi_button).performClick();
        assertStarted(activity, WifiTutorial.class);

        // Without Wi-Fi the on-board button neither starts another screen nor finishes this one.
        activity.findViewById(R.id.on_board_button).performClick();
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void onBoardButtonHandsOverOnceOnBoard() {
        // Only created, so no observer hands over before the button does.
        NotOnBoard activity = Robolectric.buildActivity(NotOnBoard.class).create().get();
        // Wi-Fi now settles the location on board, so the click that follows hands over.
        setWifi(true);
        activity.findViewById(R.id.on_board_button).performClick();
        assertTrue(activity.isFinishing());
        assertStarted(activity, WebViewActivity.class);
    }

    @Test
    public void infoScreensShowTheirLayouts() {
        // Each screen's layout root must be a TextView holding that string.
        assertShows(Robolectric.buildActivity(WifiTutorial.class).setup().get(), R.string.wifi_tutorial_steps);
        assertShows(Robolectric.buildActivity(GetLicensesActivity.class).setup().get(), R.string.licenses_title);
    }

    private static void assertStarted(Activity activity, Class<?> screen) {
        // If nothing was started, getNextStartedActivity gives null and this throws instead of
        // failing the assertion.
        assertEquals(screen.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    private static void assertShows(Activity activity, int text) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The first child of the content frame is the layout root; a root other than a TextView
        // raises ClassCastException.
        assertEquals(activity.getString(text), ((TextView) content.getChildAt(0)).getText().toString());
    }
}
