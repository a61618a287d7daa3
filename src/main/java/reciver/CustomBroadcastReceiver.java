/*
 * Moves an app's offer record from DBLocal into DBHelper when a package is installed. The move
 * happens only when the installed package is listed in DBLocal and is not already in DBHelper. It
 * computes a deadline from the record's install_time, stores it with the record's points and offer
 * id in DBHelper, and then deletes the DBLocal row.
 */
package reciver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import java.util.ArrayList;

import utils.DBHelper;
import utils.DBLocal;
import utils.Utills;

public class CustomBroadcastReceiver extends BroadcastReceiver {
    /**
     * Both helpers are created anew on every onReceive.
     */
    DBHelper dbHelper;
    DBLocal dbLocal;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null)
            return;
        String action = intent.getAction();
        dbHelper = new DBHelper(context);
        dbLocal = new DBLocal(context);
        ArrayList<String> packgnameList = dbLocal.getAllAppName();
        // the data URI is "package:<name>", so substring(8) yields the package name
        if (action.equals("android.intent.action.PACKAGE_ADDED") && packgnameList.contains(intent.getData().toString().substring(8))) {
            ArrayList<String> arrayListPanding = dbHelper.getAllAppName();
            // This guard keeps a package that is already pending from being inserted twice.
            if (!arrayListPanding.contains(intent.getData().toString().substring(8))) {
                Cursor cursor = dbLocal.getRecord(intent.getData().toString().substring(8));
                cursor.moveToFirst();
                // The deadline is now plus install_time × HOUR_MINLISECOND; for example,
                // install_time "24" gives the current time plus 24 × HOUR_MINLISECOND, stored as a
                // string.
                long miliSecond = (System.currentTimeMillis() + (Long.parseLong(cursor.getString(cursor.getColumnIndex("install_time"))) * Utills.HOUR_MINLISECOND));
                dbHelper.insertApp(cursor.getString(cursor.getColumnIndex("package_name")), "" + miliSecond, cursor.getString(cursor.getColumnIndex("points")), cursor.getString(cursor.getColumnIndex("offer_id")));
                // Deleting the DBLocal row means a later install broadcast for the same package
                // fails the first check and does nothing.
                dbLocal.deleteApp(cursor.getInt(cursor.getColumnIndex("id")));
                cursor.close();
            }
        }
    }
}
