/*
 * Starts the launcher, checks that it hands over to the dashboard and closes, then builds the
 * dashboard from the very intent the launcher sent and checks that it shows the balance stored
 * beforehand.
 */
package com.cylalin.dekhekamaye.paisavideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.cylalin.dekhekamaye.paisavideo.activities.DashboardActivity;
import com.cylalin.dekhekamaye.paisavideo.activities.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherOpensDashboardWithStoredBalance() {
        MyApplication.setCoins(40);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(DashboardActivity.class.getName(), next.getComponent().getClassName());
        // True because the launcher calls finish right after starting the dashboard.
        assertTrue(splash.isFinishing());

        // Robolectric records the started intent but starts nothing, so the dashboard is built
        // from it here.
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class, next).setup().get();
        assertEquals("40", ((TextView) dashboard.findViewById(R.id.video_point)).getText().toString());
    }
}
