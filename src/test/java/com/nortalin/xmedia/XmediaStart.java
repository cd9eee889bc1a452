/*
 * Follows the app's launch chain screen by screen. It starts the launcher activity, then prints
 * the visible texts, the web page URL and any new toast. It then builds whichever activity that
 * screen started and repeats. The network is set from the xmedia.network property before the first
 * screen.
 */
package com.nortalin.xmedia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app in its host, Robolectric, and prints each screen it shows. Not a test: it asserts
 * nothing. Run it with `mvn -q test -Dtest=XmediaStart`, and -Dxmedia.network=onboard for the
 * ship's Wi-Fi.
 */
@RunWith(RobolectricTestRunner.class)
public class XmediaStart extends AppTestBase {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Any other value, or none, drops every network.
        setWifi("onboard".equals(System.getProperty("xmedia.network")));

        Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Stops when a screen starts nothing, when the intent names no component (such as the
        // booking ACTION_VIEW), or after 10 screens, which guards against two screens starting
        // each other.
        for (int screens = 0; next != null && next.getComponent() != null && screens < 10; screens++) {
            Class<? extends Activity> screen =
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            // Counted before setup, so only a toast shown by this screen gets printed.
            int toasts = ShadowToast.shownToastCount();
            Activity activity = Robolectric.buildActivity(screen, next).setup().get();
            shadowOf(Looper.getMainLooper()).idle();

            System.out.println("Screen: " + screen.getName());
            print(activity.getWindow().getDecorView());
            if (ShadowToast.shownToastCount() > toasts) {
                System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
            }
            // Building the next screen from this intent keeps its extras.
            next = shadowOf(activity).getNextStartedActivity();
        }
    }

    private static void print(View view) {
        // A view that is not visible is skipped together with its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons are TextViews, so their labels print too; an empty TextView prints nothing.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  text: " + ((TextView) view).getText());
        } else if (view instanceof WebView) {
            System.out.println("  web page: " + shadowOf((WebView) view).getLastLoadedUrl());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
