/* Stand-in for the AppLovin SDK (ad service, not served here): only the members the app calls; ads load at once. */
package com.applovin.adview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.applovin.sdk.AppLovinAd;

/** Shows the interstitial as a full-screen dialog that a tap closes. */
public class AppLovinInterstitialAdDialog {

    private final Context context;

    AppLovinInterstitialAdDialog(Context context) {
        this.context = context;
    }

    public void showAndRender(AppLovinAd ad) {
        if (ad == null) {
            return;
        }
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        TextView view = new TextView(context);
        view.setText("Interstitial Ad");
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.show();
    }
}
