/*
 * Drives the dashboard and wallet screens under Robolectric by clicking their views, then checks
 * the intents they start, the texts they show, the errors on dialog fields and the toasts. Each
 * test sets the balance through MyApplication.setCoins before building its activity, so the shown
 * counts can be compared with that value. Started intents are read back with
 * getNextStartedActivity, which removes each one as it is read, so every read sees only the intent
 * from the click just before it.
 */
package com.cylalin.dekhekamaye.paisavideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.EditText;
import android.widget.TextView;

import com.cylalin.dekhekamaye.paisavideo.activities.DashboardActivity;
import com.cylalin.dekhekamaye.paisavideo.activities.LatestActvity;
import com.cylalin.dekhekamaye.paisavideo.activities.MyCreation;
import com.cylalin.dekhekamaye.paisavideo.activities.PopularActivity;
import com.cylalin.dekhekamaye.paisavideo.activities.TrendingActivity;
import com.cylalin.dekhekamaye.paisavideo.activities.WalletActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DashboardAndWalletTest {
    /**
     * Store path shared by the market link, the http page and the https share text; each assertion
     * adds its own scheme and host in front.
     */
    private static final String STORE = "details?id=com.cylalin.dekhekamaye.paisavideo";

    private static String textOf(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void dashboardShowsBalanceAgainOnResume() {
        // Set before setup, so the value is already stored when the dashboard first fills in its
        // balance.
        MyApplication.setCoins(40);
        ActivityController<DashboardActivity> controller = Robolectric.buildActivity(DashboardActivity.class).setup();
        assertEquals("40", textOf(controller.get(), R.id.video_point));
        // Changed while the screen is showing; the text reads 55 only after the pause and resume
        // below, which shows that the balance is read again on resume.
        MyApplication.setCoins(55);
        controller.pause().resume();
        assertEquals("55", textOf(controller.get(), R.id.video_point));
    }

    @Test
    public void dashboardButtonsOpenTheirScreens() {
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        // Buttons and screens are paired by index, so a new button needs its screen at the same
        // position in the second array.
        int[] buttons = {R.id.latestvideo, R.id.trendingvideo, R.id.popularvideo, R.id.savevideo, R.id.btn_payout};
        Class<?>[] screens = {LatestActvity.class, TrendingActivity.class, PopularActivity.class, MyCreation.class, WalletActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            dashboard.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void rateOpensTheStoreOrItsWebPage() {
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        dashboard.findViewById(R.id.rate).performClick();
        // Activity checks are off by default, so any intent is taken and the market link is
        // recorded.
        assertEquals("market://" + STORE, shadowOf(dashboard).getNextStartedActivity().getDataString());

        // With no store app, only a browser takes the link.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // Once activities are checked, a start with no matching activity fails. This browser
        // matches only ACTION_VIEW with the default category and the http scheme, so the market
        // link fails and the http page is recorded.
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browser");
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("http");
        shadowOf(dashboard.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(dashboard.getPackageManager()).addIntentFilterForActivity(browser, web);
        dashboard.findViewById(R.id.rate).performClick();
        assertEquals("http://play.google.com/store/apps/" + STORE, shadowOf(dashboard).getNextStartedActivity().getDataString());
    }

    @Test
    public void shareOffersTheStoreLink() {
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        dashboard.findViewById(R.id.share).performClick();
        // Sharing goes through a chooser whose inner send intent is carried in EXTRA_INTENT.
        Intent chooser = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://play.google.com/store/apps/" + STORE, send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("PaisaVideo", send.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    /** Opens the wallet with the balance, then the dialog behind the button, and submits the address. */
    private static Dialog submit(int coins, int button, int field, int submit, String address) {
        MyApplication.setCoins(coins);
        WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class).setup().get();
        assertEquals("You have " + coins + " Coins", textOf(wallet, R.id.totalCoins));
        wallet.findViewById(button).performClick();
        // The dialog just opened by the button; field and submit must be ids in that dialog's
        // layout.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(field)).setText(address);
        dialog.findViewById(submit).performClick();
        return dialog;
    }

    @Test
    public void paypalNeedsAnAddressAndThreeThousandCoins() {
        // An empty address with enough coins gets an error on the field and no toast at all, so
        // the address is checked before the balance.
        Dialog dialog = submit(5000, R.id.llPaypal, R.id.etPaypalEmail, R.id.pp_submit, "");
        assertEquals("Please enter email Address", ((EditText) dialog.findViewById(R.id.etPaypalEmail)).getError().toString());
        assertNull(ShadowToast.getLatestToast());

        // 2999 is refused and 3000 accepted, so a balance of exactly 3000 is enough; each call
        // builds a new wallet with its own balance.
        submit(2999, R.id.llPaypal, R.id.etPaypalEmail, R.id.pp_submit, "me@example.com");
        assertEquals("You have not enough coin to Redeem", ShadowToast.getTextOfLatestToast());
        submit(3000, R.id.llPaypal, R.id.etPaypalEmail, R.id.pp_submit, "me@example.com");
        assertEquals("Your Detail Submitted", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void paytmNeedsAnEmailAddressAndThreeThousandCoins() {
        // The etPhone field refuses a ten-digit phone number with an email message, even with 5000
        // coins.
        Dialog dialog = submit(5000, R.id.llPaytm, R.id.etPhone, R.id.pt_submit, "9876543210");
        assertEquals("Please Enter Email Address", ((EditText) dialog.findViewById(R.id.etPhone)).getError().toString());
        assertNull(ShadowToast.getLatestToast());

        // The exact boundary is probed only for PayPal; here 100 is refused and 5000 accepted.
        submit(100, R.id.llPaytm, R.id.etPhone, R.id.pt_submit, "me@example.com");
        assertEquals("You have not enough coin to Redeem", ShadowToast.getTextOfLatestToast());
        submit(5000, R.id.llPaytm, R.id.etPhone, R.id.pt_submit, "me@example.com");
        assertEquals("Your Detail Submitted", ShadowToast.getTextOfLatestToast());
    }
}
