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
    Dialog AboutUsDialog;
    TextView totalCoins;
    private NativeAd nativeAd;
    int getCoins;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet);
        AdView adView = (AdView) findViewById(R.id.adView);
        adView.loadAd(new AdRequest.Builder().build());
        // An interstitial ad is loaded each time the wallet opens.
        SplashActivity.loadInterstitial(WalletActivity.this);
        llPaytm = (LinearLayout) findViewById(R.id.llPaytm);
        llPaypal = (LinearLayout) findViewById(R.id.llPaypal);
        totalCoins = (TextView) findViewById(R.id.totalCoins);
        llPaytm.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                WalletActivity.this.displayPayTmDialog();
            }
        });
        llPaypal.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                WalletActivity.this.displayRatingDialogue();
            }
        });
        // The balance is read once when the screen is created; both dialogs show this value.
        getCoins = MyApplication.getCoins();
        totalCoins.setText("You have " + getCoins +" Coins");
    }

    public void displayRatingDialogue() {
        AboutUsDialog = new Dialog(this);
        AboutUsDialog.setContentView(R.layout.dialo_paypal);
        AboutUsDialog.setCanceledOnTouchOutside(true);
        AboutUsDialog.show();

        final EditText etPaypalEmail = (EditText) AboutUsDialog.findViewById(R.id.etPaypalEmail);
        final TextView edtCoins = (TextView) AboutUsDialog.findViewById(R.id.edtCoins);
        edtCoins.setText("" + getCoins);
        ((TextView) AboutUsDialog.findViewById(R.id.pp_submit)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The PayPal dialog only checks that the field is not empty.
                if (etPaypalEmail.getText().toString().equals("")) {
                    etPaypalEmail.setError("Please enter email Address");
                } else if (WalletActivity.this.readyPurchase()) {
                    Toast.makeText(WalletActivity.this, "You have not enough coin to Redeem", Toast.LENGTH_SHORT).show();
                    AboutUsDialog.dismiss();
                }else{
                    AboutUsDialog.dismiss();
                    Toast.makeText(WalletActivity.this, "Your Detail Submitted", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    public void displayPayTmDialog() {
        AboutUsDialog = new Dialog(this);
        AboutUsDialog.setContentView(R.layout.dialog_paytm);
        AboutUsDialog.setCanceledOnTouchOutside(true);
        AboutUsDialog.show();

        // This field is read from the etPhone view, yet its content must pass the email pattern
        // below.
        final EditText etPaypalEmail = (EditText) AboutUsDialog.findViewById(R.id.etPhone);
        final TextView edtCoins = (TextView) AboutUsDialog.findViewById(R.id.edtCoins);
        edtCoins.setText("" + getCoins);
        ((TextView) AboutUsDialog.findViewById(R.id.pt_submit)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String getEmail = etPaypalEmail.getText().toString();
                // Input must be non-empty and match Patterns.EMAIL_ADDRESS before redemption is
                // considered.
                if (!getEmail.equals("") && isValidEmail(getEmail)) {
                    if (WalletActivity.this.readyPurchase()) {
                        Toast.makeText(WalletActivity.this, "You have not enough coin to Redeem", Toast.LENGTH_SHORT).show();
                        AboutUsDialog.dismiss();
                    } else {
                        AboutUsDialog.dismiss();
                        Toast.makeText(WalletActivity.this, "Your Detail Submitted", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    etPaypalEmail.setError("Please Enter Email Address");
                }
            }
        });
    }
    /**
     * Null or empty input is rejected before the pattern is applied.
     */
    public static boolean isValidEmail(CharSequence target) {
        return !TextUtils.isEmpty(target) && Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    /**
     * Returns true when the balance is below 3000, meaning redemption is refused, e.g. 2990 gives
     * true and 3000 gives false.
     */
    private boolean readyPurchase() {
        if (getCoins < 3000) {
            return true;
        }
        return false;
    }
}
