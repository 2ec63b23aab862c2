/*
 * Shows the stored coin balance and offers a PayPal and a Paytm payout dialog. Each dialog checks
 * the entered address, then compares the balance with 3000 coins. onCreate reads the balance once
 * into getCoins, which both dialogs and readyPurchase use. onCreate also loads a banner ad and an
 * interstitial. Neither dialog changes the balance; each outcome is only a toast and a dismissed
 * dialog.
 */
package com.cylalin.dekhekamaye.paisavideo.activities;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cylalin.dekhekamaye.paisavideo.MyApplication;
import com.cylalin.dekhekamaye.paisavideo.R;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class WalletActivity extends Activity {
    LinearLayout llPaytm, llPaypal;
    Dialog payoutDialog;
    TextView totalCoins;
    private NativeAd nativeAd;
    /**
     * A snapshot taken in onCreate, not refreshed while this screen stays open.
     */
    int getCoins;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet);
        AdView adView = findViewById(R.id.adView);
        adView.loadAd(new AdRequest.Builder().build());
        SplashActivity.loadInterstitial(WalletActivity.this);
        llPaytm = findViewById(R.id.llPaytm);
        llPaypal = findViewById(R.id.llPaypal);
        totalCoins = findViewById(R.id.totalCoins);
        llPaytm.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                displayPayTmDialog();
            }
        });
        llPaypal.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                displayPayPalDialog();
            }
        });
        getCoins = MyApplication.getCoins();
        totalCoins.setText("You have " + getCoins +" Coins");
    }

    /**
     * Shows the current balance and accepts an email. Any non-empty text passes, with no format
     * check.
     */
    public void displayPayPalDialog() {
        payoutDialog = new Dialog(this);
        payoutDialog.setContentView(R.layout.dialo_paypal);
        payoutDialog.setCanceledOnTouchOutside(true);
        payoutDialog.show();

        final EditText etPaypalEmail = payoutDialog.findViewById(R.id.etPaypalEmail);
        final TextView edtCoins = payoutDialog.findViewById(R.id.edtCoins);
        // The empty-string prefix turns the int balance into text, for example 2500 into "2500".
        edtCoins.setText("" + getCoins);
        payoutDialog.findViewById(R.id.pp_submit).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (etPaypalEmail.getText().toString().equals("")) {
                    etPaypalEmail.setError("Please enter email Address");
                } else if (readyPurchase()) {
                    Toast.makeText(WalletActivity.this, "You have not enough coin to Redeem", Toast.LENGTH_SHORT).show();
                    payoutDialog.dismiss();
                }else{
                    payoutDialog.dismiss();
                    Toast.makeText(WalletActivity.this, "Your Detail Submitted", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Like the PayPal dialog, except the entered text must also match the email pattern.
     */
    public void displayPayTmDialog() {
        payoutDialog = new Dialog(this);
        payoutDialog.setContentView(R.layout.dialog_paytm);
        payoutDialog.setCanceledOnTouchOutside(true);
        payoutDialog.show();

        // The etPhone field must hold text that passes the email pattern below.
        final EditText etPhone = payoutDialog.findViewById(R.id.etPhone);
        final TextView edtCoins = payoutDialog.findViewById(R.id.edtCoins);
        edtCoins.setText("" + getCoins);
        payoutDialog.findViewById(R.id.pt_submit).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String getEmail = etPhone.getText().toString();
                // The empty check is also covered by isValidEmail, which rejects empty text.
                if (!getEmail.equals("") && isValidEmail(getEmail)) {
                    if (readyPurchase()) {
                        Toast.makeText(WalletActivity.this, "You have not enough coin to Redeem", Toast.LENGTH_SHORT).show();
                        payoutDialog.dismiss();
                    } else {
                        payoutDialog.dismiss();
                        Toast.makeText(WalletActivity.this, "Your Detail Submitted", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    etPhone.setError("Please Enter Email Address");
                }
            }
        });
    }
    /**
     * Returns false for null or empty input. Otherwise Android's EMAIL_ADDRESS pattern must match
     * the whole text.
     */
    public static boolean isValidEmail(CharSequence target) {
        return !TextUtils.isEmpty(target) && Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    /**
     * True means the balance is below 3000, which both callers treat as too few coins to redeem.
     * For example, 2990 gives true and 3000 gives false.
     */
    private boolean readyPurchase() {
        if (getCoins < 3000) {
            return true;
        }
        return false;
    }
}
