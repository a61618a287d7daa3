/*
 * Static helpers for checking connectivity and for a single shared loading dialog. Only one dialog
 * is held at a time: showLoadingDialog first dismisses any earlier one. dismissLoadingDialog
 * clears the reference, so a second dismiss does nothing.
 */
package utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.norvivel.money.cash.R;

public class Utills {

    public static final String TAG = "EarnCash";
    public static final long HOUR_MINLISECOND = 60 * 60 * 1000L;
    private static ProgressDialog progressDialog;

    public static boolean isInternetAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // With no active network the manager returns null, which counts as offline.
        return networkInfo != null && networkInfo.isConnected();
    }

    public static void showLoadingDialog(Context context) {
        dismissLoadingDialog();
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(context.getString(R.string.loading));
        // The user can't cancel the dialog, so each show needs a matching dismissLoadingDialog
        // call.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public static void dismissLoadingDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }
}
