/*
 * Reads and writes the app's user and settings values in one private SharedPreferences file named
 * user_detail. Each setter opens an editor, stores one key and commits synchronously, so a getter
 * called right after sees the new value. Each getter returns a fixed default when its key was
 * never written. A key is stored either as a string or as an int and must be read back with the
 * same type, or SharedPreferences throws a ClassCastException.
 */
package utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class MyPreference {
    Context context;
    SharedPreferences myPrefs;
    /**
     * Reused by every setter and holds whichever editor was opened last. Since each setter commits
     * at once, no changes stay pending between calls.
     */
    SharedPreferences.Editor prefEditor;

    public MyPreference(Context context) {
        this.context = context;
        myPrefs = context.getSharedPreferences("user_detail",
                Context.MODE_PRIVATE);
    }

    /**
     * Removes every key in the file, including the user id and device token; afterwards each
     * getter returns its default.
     */
    public void clearPrefs() {
        prefEditor = myPrefs.edit();
        prefEditor.clear();
        prefEditor.commit();
    }
    public void setUserId(String id) {
        prefEditor = myPrefs.edit();
        prefEditor.putString("userid", id);
        prefEditor.commit();
    }

    public String getUserId() {

        // An empty string means no user id has been stored.
        return myPrefs.getString("userid", "");
    }
    public void setUserPointBalance(int balance) {
        prefEditor = myPrefs.edit();
        prefEditor.putInt("user_point_balance", balance);
        prefEditor.commit();
    }

    public int getUserPointBalance() {
        // The balance is an int; 0 until a value is stored.
        return myPrefs.getInt("user_point_balance", 0);
    }
    public void setVideoRatePoint(String point) {
        prefEditor = myPrefs.edit();
        prefEditor.putString("video_point_rate", point);
        prefEditor.commit();
    }

    public String getVideoRatePoint() {
        return myPrefs.getString("video_point_rate", "");
    }
    public void setDailyEarnPoint(String point) {
        prefEditor = myPrefs.edit();
        prefEditor.putString("daily_earn_point", point);
        prefEditor.commit();
    }

    public String getDailyEarnPoint() {
        // Returns "2" when nothing has been stored.
        return myPrefs.getString("daily_earn_point", "2");
    }

    public void setInviteCode(String inviteCode) {
        prefEditor = myPrefs.edit();
        prefEditor.putString("invite_code", inviteCode);
        prefEditor.commit();
    }

    public String getInviteCode() {
        return myPrefs.getString("invite_code", "");
    }
    public void setData(String key, String value) {
        prefEditor = myPrefs.edit();
        // The key gets a "key" prefix: setData("abc", "x") writes under "keyabc". No fixed key in
        // this class starts with that prefix, so the two cannot collide.
        prefEditor.putString("key"+key, value);
        prefEditor.commit();
    }

    public String getData(String key) {
        return myPrefs.getString("key"+key, "");
    }

    public void setDeviceToken(String token) {
        prefEditor = myPrefs.edit();
        prefEditor.putString("deviceToken", token);
        prefEditor.commit();
    }

    public String getDeviceToken() {
        return myPrefs.getString("deviceToken", "");
    }


    public void setUserName(String name) {
        prefEditor = myPrefs.edit();
        prefEditor.putString("userName", name);
        prefEditor.commit();
    }
    public String getUserName() {
        // Falls back to a fixed display name when no name is stored.
        return myPrefs.getString("userName", "Earn Real Money");
    }

    public void setCountryCode(String countryCode) {
        prefEditor = myPrefs.edit();
        prefEditor.putString("countryCode", countryCode);
        prefEditor.commit();
    }

    public String getCountryCode() {
        // Defaults to "IN", the same value as WebAPI.COUNTY_CODE_INDIA.
        return myPrefs.getString("countryCode", "IN");
    }

    public void setLastOpenAppPackage(String packageName) {
        prefEditor = myPrefs.edit();
        prefEditor.putString("last_app_pckg", packageName);
        prefEditor.commit();
    }

    public String getLastOpenAppPackage() {
        return myPrefs.getString("last_app_pckg", "");
    }
    public void setLastOpenAppTime(String hours) {
        prefEditor = myPrefs.edit();
        prefEditor.putString("last_app_time", hours);
        prefEditor.commit();
    }

    public String getLastOpenAppTime() {
        // Kept as text; "1" is returned when nothing was saved.
        return myPrefs.getString("last_app_time", "1");
    }
    public void setLastAppPoints(String points) {
        prefEditor = myPrefs.edit();
        prefEditor.putString("last_app_points", points);
        prefEditor.commit();
    }

    public String getLastAppPoints() {
        return myPrefs.getString("last_app_points", "");
    }
    public void setLastOfferID(String id) {
        prefEditor = myPrefs.edit();
        prefEditor.putString("app_offer_id", id);
        prefEditor.commit();
    }

    public String getLastOfferID() {
        return myPrefs.getString("app_offer_id", "");
    }
    public void setReviewPoint(String point) {
        prefEditor = myPrefs.edit();
        prefEditor.putString("user_review_point", point);
        prefEditor.commit();
    }

    public String getReviewPoint() {
        // Defaults to "5" as text.
        return myPrefs.getString("user_review_point", "5");
    }
    public void setInvitePoint(int point) {
        prefEditor = myPrefs.edit();
        prefEditor.putInt("user_invite_point", point);
        prefEditor.commit();
    }

    public int getInvitePoint() {
        // Stored as an int, unlike most values here; defaults to 25.
        return myPrefs.getInt("user_invite_point", 25);
    }
    public void setAppVesion(int version) {
        prefEditor = myPrefs.edit();
        prefEditor.putInt("app_version", version);
        prefEditor.commit();
    }

    public int getAppVesion() {
        // Returns 0 until set. Code comparing this with getLiveAppVesion before either is stored
        // sees equal numbers.
        return myPrefs.getInt("app_version", 0);
    }
    public void setLiveAppVesion(int version) {
        prefEditor = myPrefs.edit();
        prefEditor.putInt("live_app_version", version);
        prefEditor.commit();
    }

    public int getLiveAppVesion() {
        // Returns 0 until a live version is stored.
        return myPrefs.getInt("live_app_version", 0);
    }

    public void setAppUpdateStatus(String status) {
        prefEditor = myPrefs.edit();
        prefEditor.putString("app_update_status", status);
        prefEditor.commit();
    }
    public String getAppUpdateStatus() {
        return myPrefs.getString("app_update_status", "");
    }
    public void setLastearningDate(String date) {
        prefEditor = myPrefs.edit();
        prefEditor.putString("last_earning_date", date);
        prefEditor.commit();
    }
    public String getLastearningDate() {
        return myPrefs.getString("last_earning_date", "");
    }
}
