/*
 * Runs the app's main screen: a toolbar with a points counter, a navigation drawer, and a
 * container area whose section fragment is swapped by drawer items, notification extras and back
 * presses. On creation it starts the ad libraries and a banner, checks the installed version code
 * against stored and server values, and loads server settings into preferences. Rewards from
 * videos, daily visits, app installs and invite codes go through server calls, and a success
 * updates the stored balance. Each success then shows a congratulation dialog whose button flies a
 * "+N" label to the counter, which shows the new balance, plays a sound and shakes.
 */
package com.android.earncash;

import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.applovin.adview.AppLovinAdView;
import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkUtils;
import com.bumptech.glide.Glide;
import com.norvivel.money.cash.R;
import com.facebook.login.LoginManager;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.gson.Gson;
import com.rey.material.widget.Button;
import com.rey.material.widget.EditText;

import container.BaseContainerFragment;
import container.HistoryContainerFragment;
import container.HomeContainerFragment;
import container.PayoutContainerFragment;
import container.RecentPaymentsContainerFragment;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;

import model.AddUserPointModel;
import model.ApplyInviteCodeModel;
import model.NotificationStateModel;
import model.SEttingsModel;

import retrofit.ApiClient;
import retrofit.ApiInterface;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import utils.AdManager;
import utils.DBHelper;
import utils.DBLocal;
import utils.MyPreference;
import utils.Utills;
import utils.WebAPI;

/**
 * Handles drawer menu selections itself through onNavigationItemSelected, which onCreate registers
 * on the navigation view.
 */
public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    private static final String LOG_TAG = "Log=";
    public Context _mainActivity;
    Toolbar toolbar;
    public ManagerDrawer mDrawerToggle;
    DrawerLayout drawer;
    /**
     * State values for toggleActionBarIcon and ManagerDrawer: the back arrow corresponds to a
     * toggle slide offset of 1 and the menu icon to an offset of 0.
     */
    public static final int TOOLBAR_BACK_ARROW = 0;
    public static final int TOOLBAR_MENU = 1;
    /**
     * True while toggleActionBarIcon's animator runs, so ManagerDrawer.onDrawerSlide lets the
     * animated offsets through instead of snapping the icon back to the navigationState position.
     */
    private boolean isNavigationIconAnimate;
    /**
     * Last state passed to toggleActionBarIcon; the drawer callbacks use it to hold the icon at
     * the arrow (offset 1) or the menu (offset 0).
     */
    private int navigationState;
    /**
     * Chooses what the toolbar navigation button does: true opens or closes the drawer, false acts
     * like back through isStackEmpty; mainFragment and backFragment switch it.
     */
    private boolean isMainFragment = true;
    private DBHelper mydb;
    private DBLocal dbLocal;
    /**
     * Shared between checkEarendPoint and the app_install success branch of addPointToUserAccount,
     * which reads the row id from it to delete the rewarded offer, so the cursor must still sit on
     * that row when the response arrives.
     */
    private Cursor cursor;
    private MyPreference preference;
    public boolean isAdLoaded = false;
    private NavigationView navigationView;
    public boolean isFirstTime = true;
    private String TAG = "TAG";
    /**
     * Tag of the section fragment now in fl_container, always a container class's simple name;
     * isStackEmpty uses it to find the home container and to choose between popping, going home
     * and the exit dialog.
     */
    private String currentFragment;
    private RewardedVideoAd mRewardedVideoAd;
    /**
     * Set when the Google rewarded ad grants a reward and read when that ad closes; it is reset on
     * every close so one reward pays only once.
     */
    boolean isComplete;
    public boolean isAppUnderMaintenance = false;
    private FrameLayout flAds;
    private FrameLayout flTouch;
    private TextView tvPoint;
    /**
     * Screen size in pixels, taken once in onCreate; pointAnimation derives the flying label's
     * start and end offsets from these two values.
     */
    private float screenX;
    private float screenY;
    /**
     * Played when a point animation reaches the counter; both players are created in onCreate and
     * released in onDestroy.
     */
    public MediaPlayer mp;
    public MediaPlayer mpCongo;
    private Animation animShake;
    /**
     * Held so onResume can show a blocking dialog again after the user leaves and returns; the
     * force-update dialog is checked before the maintenance one.
     */
    AlertDialog alertDialogForce;
    AlertDialog alertUnderMaintenance;
    public int adCounter = 2;
    private AdRequest adRequest;
    private ActionBarDrawerToggle toggle;

    private AppLovinIncentivizedInterstitial myIncent;
    private AppLovinInterstitialAdDialog interstitialAdDialog;
    /**
     * Most recent interstitial received by loadApplovinInterstialAds and shown by
     * showApplovinIntersitalAds; each successful load replaces it.
     */
    private AppLovinAd loadedAd;
    private AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        tvPoint = (TextView) findViewById(R.id.tvPoint);
        setSupportActionBar(toolbar);
        preference = new MyPreference(this);
        dbLocal = new DBLocal(this);
        mydb = new DBHelper(this);
        _mainActivity = this;
        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Uses the ManagerDrawer subclass so the toggle icon can stay on the back arrow while the
        // drawer moves; syncState draws the icon to match the drawer's current state.
        mDrawerToggle = new ManagerDrawer(drawer, toolbar, com.wang.avi.R.string.app_name, com.wang.avi.R.string.app_name);
        mDrawerToggle.syncState();
        flAds = (FrameLayout) findViewById(R.id.flAds);
        flTouch = (FrameLayout) findViewById(R.id.flTouch);
        navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // Overrides the toggle's own click: on a top-level section the button opens or closes the
        // drawer, on a child screen it behaves like the back key.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isMainFragment) {
                    if (drawer.isDrawerOpen(GravityCompat.START)) {
                        drawer.closeDrawer(GravityCompat.START);
                    } else {
                        drawer.openDrawer(GravityCompat.START);
                    }
                } else {
                    isStackEmpty();
                }
            }
        });

        // The display size is read here once; pointAnimation later uses it for a label that
        // travels from mid-screen to near the top-right corner.
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        screenX = displaymetrics.widthPixels;
        screenY = displaymetrics.heightPixels;
        animShake = AnimationUtils.loadAnimation(this, R.anim.shake);

        AdManager.createAd(this);

        // The SDK is initialized before the rewarded and interstitial objects are created from it;
        // the rewarded ad is preloaded now and again after each hide, so showAppLovinRewardedVideo
        // can usually show one, and the user id is passed to it.
        AppLovinSdk.initializeSdk(this);

        myIncent = AppLovinIncentivizedInterstitial.create(this);
        myIncent.preload(null);
        myIncent.setUserIdentifier(preference.getUserId());
        interstitialAdDialog = AppLovinInterstitialAd.create(AppLovinSdk.getInstance(this), this);

        loadApplovinInterstialAds();

        // The banner is added to flAds at full width, with the banner height converted from dp to
        // pixels; load results are only logged.
        AppLovinAdView adView = new AppLovinAdView(AppLovinAdSize.BANNER, this);
        flAds.addView(adView);
        adView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AppLovinSdkUtils.dpToPx(this, AppLovinAdSize.BANNER.getHeight())));
        adView.loadNextAd();
        adView.setAdLoadListener(new AppLovinAdLoadListener() {
            @Override
            public void adReceived(AppLovinAd ad) {
                // AppLovin SDK has loaded an ad

                Log.d(TAG, "load banner applovin ");
            }

            @Override
            public void failedToReceiveAd(int errorCode) {
                Log.d(TAG, "fail to load banner applovin " + errorCode);
            }
        });

        // Both sounds are prepared up front so playback at the end of a point animation starts
        // without loading delay.
        mp = MediaPlayer.create(this, R.raw.money_shake);
        mpCongo = MediaPlayer.create(this, R.raw.congo);

        // The version check runs before the header and fragment setup; depending on its branch it
        // may log out, show the force-update dialog, or call getSettings and dailyEarning.
        checkAppVesrion();
        setupGoogleVideoAds();
        loadGoogleRewardedVideoAd();

        // The drawer header shows the stored profile picture (loaded with Glide) and name, and the
        // counter starts from the stored balance until getSettings replaces it.
        View headerview = navigationView.getHeaderView(0);
        ImageView ivProfile = (ImageView) headerview.findViewById(R.id.ivProfile);
        TextView tvUserName = (TextView) headerview.findViewById(R.id.tvUserName);
        Glide.with(this).load(preference.getData("fbProfile")).into(ivProfile);
        tvUserName.setText(preference.getUserName());
        tvPoint.setText("" + preference.getUserPointBalance());

        // A launch from a notification carries noti_type: invite_point_earn opens history and
        // credits the invite points, payout_clear opens payout, and any other type opens home.
        if (getIntent().hasExtra("noti_type")) {
            if (getIntent().getStringExtra("noti_type").equals("invite_point_earn")) {
                currentFragment = HistoryContainerFragment.class.getSimpleName();
                FragmentTransaction fTrans = getSupportFragmentManager().beginTransaction();
                fTrans.replace(R.id.fl_container, new HistoryContainerFragment(), currentFragment);
                fTrans.commit();
                // A recreated activity gets the same intent; the invite points were added the first time.
                if (savedInstanceState == null) {
                    // The credit uses the locally stored invite rate and does not ask the server;
                    // e.g. a balance of 100 with a rate of 50 becomes 150 before the dialog shows
                    // "+50".
                    preference.setUserPointBalance(preference.getUserPointBalance() + preference.getInvitePoint());
                    congratulationDialog("for invite user", "" + preference.getInvitePoint());
                }
            } else if (getIntent().getStringExtra("noti_type").equals("payout_clear")) {
                currentFragment = PayoutContainerFragment.class.getSimpleName();
                FragmentTransaction fTrans = getSupportFragmentManager().beginTransaction();
                fTrans.replace(R.id.fl_container, new PayoutContainerFragment(), currentFragment);
                fTrans.commit();
            } else {
                currentFragment = HomeContainerFragment.class.getSimpleName();
                FragmentTransaction fTrans = getSupportFragmentManager().beginTransaction();
                fTrans.replace(R.id.fl_container, new HomeContainerFragment(), currentFragment);
                fTrans.commit();
            }
            // A non-empty noti_id is reported as opened, only when online; the id must be a
            // decimal number because it goes through Integer.parseInt.
            if (getIntent().hasExtra("noti_id") && !getIntent().getExtras().getString("noti_id").equals("")) {
                if (Utills.isInternetAvailable(this)) {
                    notificationOpen(Integer.parseInt(getIntent().getExtras().getString("noti_id")));
                }
            }

        } else {
            // Without notification extras the home container is shown, tagged so isStackEmpty can
            // find it later.
            currentFragment = HomeContainerFragment.class.getSimpleName();
            FragmentTransaction fTrans = getSupportFragmentManager().beginTransaction();
            fTrans.replace(R.id.fl_container, new HomeContainerFragment(), currentFragment);
            fTrans.commit();
        }
        // Tapping the counter jumps to the history section and resets the toolbar to the menu
        // state, since history is a top-level section.
        tvPoint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                currentFragment = HistoryContainerFragment.class.getSimpleName();
                FragmentTransaction fTrans = getSupportFragmentManager().beginTransaction();
                fTrans.replace(R.id.fl_container, new HistoryContainerFragment(), currentFragment);
                fTrans.commit();
                mainFragment();
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    /**
     * Returns random number within provided range
     */
    private int getRandomInt(int min, int max) {
        Random random = new Random();
        return random.nextInt((max - min) + 1) + min;
    }

    /**
     * Credits the daily bonus at most once per calendar day by comparing today's date, formatted
     * as day, short month and year, with the stored last earning date. The date is stored before
     * the server call so repeat calls the same day do nothing; addPointToUserAccount clears it on
     * a failed call so the bonus can be tried again. A server refusal keeps the date and shows no
     * message.
     */
    private void dailyEarning() {
        Calendar calendar = Calendar.getInstance();
        Date today = calendar.getTime();

        DateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy");
        String todayAsString = dateFormat.format(today);
        System.out.println(todayAsString);
        if (!todayAsString.equals(preference.getLastearningDate())) {
            preference.setLastearningDate(todayAsString);
            addPointToUserAccount("0", "Daily Earn", "daily_earn", preference.getDailyEarnPoint());
        }
    }

    /**
     * Shows a blocking dialog again on every resume, so a force update or maintenance state stays
     * in front after the user leaves and comes back.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (alertDialogForce != null) {
            if (!alertDialogForce.isShowing()) {
                alertDialogForce.show();
            }
        } else if (alertUnderMaintenance != null) {
            if (!alertUnderMaintenance.isShowing()) {
                alertUnderMaintenance.show();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both players are released with the activity; they are not used after this.
        mp.release();
        mpCongo.release();
    }

    /**
     * Compares the installed version code with the stored one and the last known live one. Stored
     * 0 counts as a first run: the version is saved and, when online, the daily bonus and settings
     * are requested. An installed version above the stored one (stored 5, installed 6) logs out
     * and stores 6. Stored below live (stored 5, live 7) shows the force dialog if the saved
     * status is "force" in any case, or else fetches settings. Otherwise settings and the daily
     * bonus are requested when online.
     */
    private void checkAppVesrion() {
        PackageInfo pInfo = null;
        try {
            pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        final int version = pInfo.versionCode;
        Log.d("TAG==", "current version = " + version);
        Log.d("TAG==", "old version = " + preference.getAppVesion());
        Log.d("TAG==", "live version = " + preference.getLiveAppVesion());
        if (preference.getAppVesion() == 0) {
            preference.setAppVesion(version);
            if (Utills.isInternetAvailable(MainActivity.this)) {
                dailyEarning();
                getSettings();
            }
        } else if (version > preference.getAppVesion()) {
            logout();
            // The new version is stored after logout() has called preference.clearPrefs().
            preference.setAppVesion(version);
        } else if (preference.getAppVesion() < preference.getLiveAppVesion()) {
            if (preference.getAppUpdateStatus().equalsIgnoreCase("force")) {
                appUpdateDialog();
            } else {
                getSettings();
            }
        } else {
            if (Utills.isInternetAvailable(MainActivity.this)) {
                getSettings();
                dailyEarning();
            }
        }
    }

    /**
     * Fetches settings for this user and stored version and caches them in preferences: the
     * balance, which is also shown in the counter, reward rates, three paytm point and money
     * tiers, three paypal money tiers and the live version code.
     */
    private void getSettings() {

        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<SEttingsModel> call = apiService.getAppSettings(preference.getUserId(), "" + preference.getAppVesion());
        call.enqueue(new Callback<SEttingsModel>() {
            @Override
            public void onResponse(Call<SEttingsModel> call, Response<SEttingsModel> response) {
                // An HTTP error or an empty reply has no body; it is shown as a failed call.
                if (response.body() == null) {
                    onFailure(call, null);
                    return;
                }
                SEttingsModel sEttingsModel = response.body();
                final Gson gson = new Gson();
                String json = gson.toJson(sEttingsModel);
                Log.e(Utills.TAG, "Result== " + json);
                // Only status "1" is applied; any other status leaves every stored setting as it
                // was and shows nothing.
                if (sEttingsModel.status.equals("1")) {
                    // The balance is replaced with the server value, so a local credit made
                    // earlier on this screen is overwritten by whatever the server reports.
                    preference.setUserPointBalance(Integer.parseInt(sEttingsModel.user_point_balance));
                    tvPoint.setText("" + preference.getUserPointBalance());
                    preference.setReviewPoint(sEttingsModel.review_point);
                    preference.setDailyEarnPoint(sEttingsModel.daily_point);
                    preference.setVideoRatePoint(sEttingsModel.video_point_rate);
                    preference.setInvitePoint(Integer.parseInt(sEttingsModel.invite_point_rate));
                    // The server must send at least three entries in each list; the first three
                    // are stored by index as point1 to point3, paytmMoney1 to paytmMoney3 and
                    // paypalMoney1 to paypalMoney3.
                    preference.setData("point1", sEttingsModel.paytm.get(0).point);
                    preference.setData("point2", sEttingsModel.paytm.get(1).point);
                    preference.setData("point3", sEttingsModel.paytm.get(2).point);
                    preference.setData("paytmMoney1", sEttingsModel.paytm.get(0).money);
                    preference.setData("paytmMoney2", sEttingsModel.paytm.get(1).money);
                    preference.setData("paytmMoney3", sEttingsModel.paytm.get(2).money);
                    preference.setData("paypalMoney1", sEttingsModel.paypal.get(0).money);
                    preference.setData("paypalMoney2", sEttingsModel.paypal.get(1).money);
                    preference.setData("paypalMoney3", sEttingsModel.paypal.get(2).money);
                    preference.setLiveAppVesion(Integer.parseInt(sEttingsModel.current_app_version_code));
                    // A live version above the stored one shows an update dialog, forced when
                    // app_update_status equals "Force" ignoring case and optional otherwise; e.g.
                    // stored 5 and live 6 with "force" shows the blocking dialog. The maintenance
                    // flag is checked only when no update is pending.
                    if (Integer.parseInt(sEttingsModel.current_app_version_code) > preference.getAppVesion()) {
                        preference.setAppUpdateStatus(sEttingsModel.app_update_status);
                        if (preference.getAppUpdateStatus().equalsIgnoreCase("Force")) {
                            appUpdateDialog();
                        } else {
                            appUpdateDialogOptional();
                        }
                    } else {
                        if (sEttingsModel.under_maintenance.equals("1")) {
                            underMaintanceDialog();
                        }
                    }

                }
            }

            @Override
            public void onFailure(Call<SEttingsModel> call, Throwable t) {
                Toast.makeText(MainActivity.this, getResources().getString(R.string.server_connction_error), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Walks saved install offers in cursor order and rewards the first one whose install_time has
     * passed and whose package is installed. Due offers whose package is missing are deleted along
     * the way, and offers with a future time are skipped. At most one reward call is made per run,
     * so the rest wait for a later call.
     */
    public void checkEarendPoint() {
        if (mydb.numberOfRows() >= 1) {
            cursor = mydb.getAllApp();
            cursor.moveToFirst();
            for (int i = 0; i < cursor.getCount(); i++) {
                // install_time holds a time in milliseconds as a string, compared with the current
                // system time.
                long appMiliSec = Long.parseLong(cursor.getString(cursor.getColumnIndex("install_time")));
                long curentMili = System.currentTimeMillis();
                if (appMiliSec <= curentMili) {
                    if (isPackageExisted(cursor.getString(cursor.getColumnIndex("package_name")))) {
                        addPointToUserAccount(cursor.getString(cursor.getColumnIndex("offer_id")), "App Install and Open", "app_install", cursor.getString(cursor.getColumnIndex("points")));
                        // Returning here leaves the cursor on the rewarded row, which
                        // addPointToUserAccount deletes by id after the server accepts the reward.
                        return;
                    } else {
                        mydb.deleteApp(cursor.getInt(cursor.getColumnIndex("id")));
                    }
                }
                // The loop count comes from getCount, and the isLast guard keeps the cursor from
                // moving past the final row on the last pass.
                if (!cursor.isLast()) {
                    cursor.moveToNext();
                }
            }
        }
    }

    /**
     * Setup googe video ads
     */
    private void setupGoogleVideoAds() {

        // Resets the reward flag and registers the listener; only the reward and close callbacks
        // act, the rest are left empty.
        isComplete = false;
        // Use an activity context to get the rewarded video instance.
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        mRewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
            @Override
            public void onRewardedVideoAdLoaded() {

            }

            @Override
            public void onRewardedVideoAdOpened() {

            }

            @Override
            public void onRewardedVideoStarted() {

            }

            @Override
            public void onRewardedVideoAdClosed() {
                // A new video is requested on every close, whether or not a reward was granted.
                loadGoogleRewardedVideoAd();
                if (isComplete && Utills.isInternetAvailable(MainActivity.this)) {
                    // Pays only when a reward was granted and the device is online, and goes back
                    // first so the screen that launched the video is left before the
                    // congratulation dialog appears.
                    MainActivity.this.onBackPressed();
                    addPointToUserAccount("0", "Watch Video", "watch_video", preference.getVideoRatePoint());
                }
                isComplete = false;
            }

            @Override
            public void onRewarded(RewardItem rewardItem) {
                isComplete = true;
            }

            @Override
            public void onRewardedVideoAdLeftApplication() {

            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int i) {

            }
        });
    }

    private void loadGoogleRewardedVideoAd() {
        if (!mRewardedVideoAd.isLoaded()) {
        }
    }

    /**
     * Show google video ads
     */
    public void showGoogleRewardedVideo() {
        // Shows the Google rewarded video if one is loaded; otherwise a toast tells the user no
        // video is ready.
        if (mRewardedVideoAd.isLoaded()) {
            mRewardedVideoAd.show();
        } else {
            Toast.makeText(MainActivity.this, R.string.video_not_loaded, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Show applovin videos ads
     */
    public void showAppLovinRewardedVideo() {
        // Shows the preloaded rewarded ad only when ready. Points are requested only when the
        // playback listener reports a full watch and the device is online, and adHidden preloads
        // the next ad whatever the outcome.
        if (myIncent.isAdReadyToDisplay()) {
            myIncent.show(MainActivity.this, null, new AppLovinAdVideoPlaybackListener() {
                @Override
                public void videoPlaybackBegan(AppLovinAd ad) {

                }

                @Override
                public void videoPlaybackEnded(AppLovinAd ad, double percentViewed, boolean isFullyWatched) {
                    if (isFullyWatched && Utills.isInternetAvailable(MainActivity.this)) {
                        addPointToUserAccount("0", "Watch Video", "watch_video", preference.getVideoRatePoint());
                    }
                }
            }, new AppLovinAdDisplayListener() {
                @Override
                public void adDisplayed(AppLovinAd ad) {

                }

                @Override
                public void adHidden(AppLovinAd ad) {
                    myIncent.preload(null);
                }
            });
        } else {
            Toast.makeText(MainActivity.this, R.string.video_not_loaded, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Show intersital ads from applovin
     */
    public void showApplovinIntersitalAds() {
        // Shows the last loaded interstitial, then requests the next one at once; loadedAd changes
        // only when that request succeeds.
        interstitialAdDialog.showAndRender(loadedAd);
        loadApplovinInterstialAds();
    }

    /**
     * Asks the SDK's ad service for the next interstitial; a success stores it in loadedAd, and a
     * failure only logs the error code.
     */
    public void loadApplovinInterstialAds() {
        AppLovinSdk.getInstance(this)
                .getAdService()
                .loadNextAd(AppLovinAdSize.INTERSTITIAL, new AppLovinAdLoadListener() {
                    @Override
                    public void adReceived(final AppLovinAd ad) {
                        loadedAd = ad;
                        Log.d("TAG==", "Load success applovin intersital");
                    }

                    @Override
                    public void failedToReceiveAd(int errorCode) {
                        Log.d("TAG==", errorCode + "APPloin load to fail");
                        // Look at AppLovinErrorCodes.java for list of error codes.
                    }
                });
    }

    public void showVungleVideoAds() {
    }

    /**
     * Back first closes an open drawer; otherwise isStackEmpty pops inside the home container,
     * returns to home from any other section, or asks before exiting when home has nothing left to
     * pop.
     */
    @Override
    public void onBackPressed() {
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            isStackEmpty();
        }
    }

    /**
     * Called for child screens: shows the back arrow with animation and makes the toolbar button
     * act like back.
     */
    public void backFragment() {
        toggleActionBarIcon(TOOLBAR_BACK_ARROW, true);
        isMainFragment = false;
    }

    /**
     * Called for top-level screens: the toolbar button opens the drawer again and the icon
     * animates back to the menu.
     */
    public void mainFragment() {
        isMainFragment = true;
        toggleActionBarIcon(TOOLBAR_MENU, true);
    }

    public void setTitle(String title) {
        toolbar.setTitle(title);
    }


    /**
     * Section items build a new container fragment and replace fl_container, tagged with the
     * class's simple name so isStackEmpty can find it. Action items open a dialog or another app
     * and leave the current fragment in place. Every item resets the toolbar to the menu state and
     * closes the drawer, and returning true shows the item as selected.
     */
    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        Fragment fContainer = null;
        int id = item.getItemId();
        mainFragment();
        if (id == R.id.nav_home) {
            setTitle(getResources().getString(R.string.app_name));
            currentFragment = HomeContainerFragment.class.getSimpleName();
            fContainer = new HomeContainerFragment();
        } else if (id == R.id.nav_history) {
            setTitle(getResources().getString(R.string.app_name));
            currentFragment = HistoryContainerFragment.class.getSimpleName();
            fContainer = new HistoryContainerFragment();
        } else if (id == R.id.nav_payout) {
            setTitle(getResources().getString(R.string.app_name));
            currentFragment = PayoutContainerFragment.class.getSimpleName();
            fContainer = new PayoutContainerFragment();
        } else if (id == R.id.nav_recent_payments) {
            setTitle(getResources().getString(R.string.app_name));
            currentFragment = RecentPaymentsContainerFragment.class.getSimpleName();
            fContainer = new RecentPaymentsContainerFragment();
        } else if (id == R.id.nav_enter_code) {
            enterInviteCodeDialog();
        } else if (id == R.id.nav_share) {
            shareApp();
        } else if (id == R.id.nav_contact_us) {
            sendEmail();
        } else if (id == R.id.nav_rate) {
            rateApp();
        } else if (id == R.id.nav_logout) {
            logoutDialog();
        }
        drawer.closeDrawer(GravityCompat.START);


        if (fContainer != null) {
            FragmentTransaction fTrans = getSupportFragmentManager().beginTransaction();
            fTrans.replace(R.id.fl_container, fContainer, currentFragment);
            fTrans.commit();
        }
        return true;
    }

    /**
     * Clears preferences and both local databases and signs out of Facebook login, then opens
     * LoginActivity and finishes this activity so back does not return here.
     */
    private void logout() {
        preference.clearPrefs();
        mydb.clearDb();
        dbLocal.clearDb();
        LoginManager.getInstance().logOut();
        startActivity(new Intent(MainActivity.this, LoginActivity.class));
        finish();
    }

    public void rateApp() {
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        // To count with Play market backstack, After pressing back button,
        // to taken back to our application, we need to add following flags to intent.
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            // Used when no installed app handles the market link, so the store page opens in
            // whatever handles web links.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
        }
    }

    /**
     * The shared text joins the invite string resource, the user's invite code and the store page
     * for this package, and is offered through a chooser.
     */
    private void shareApp() {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        String shareBody = getResources().getString(R.string.share_text_invite_friend)+ "Enter the code "+preference.getInviteCode()+" to get Free Credit. Get it here :- http://play.google.com/store/apps/details?id=" + getPackageName();
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        startActivity(Intent.createChooser(sharingIntent, "Share via"));
    }

    /**
     * Only the home container is asked to pop its own inner stack, and the return value is true
     * when it popped a screen. When nothing was popped, home opens the exit dialog, while any
     * other section checks menu item 0 and replaces itself with a new home container. The home
     * fragment found by tag must be a BaseContainerFragment.
     */
    private boolean isStackEmpty() {
        boolean isPopFragment = false;

        if (currentFragment.equals(HomeContainerFragment.class.getSimpleName()))
            isPopFragment = ((BaseContainerFragment) getSupportFragmentManager().findFragmentByTag(HomeContainerFragment.class.getSimpleName())).popFragment();

        if (!isPopFragment) {
            if (currentFragment.equals(HomeContainerFragment.class.getSimpleName())) {
                exitDialog();
            } else {
                navigationView.getMenu().getItem(0).setChecked(true);
                currentFragment = HomeContainerFragment.class.getSimpleName();
                FragmentTransaction fTrans = getSupportFragmentManager().beginTransaction();
                fTrans.replace(R.id.fl_container, new HomeContainerFragment(), currentFragment);
                fTrans.commit();
            }
        }
        return isPopFragment;
    }

    /**
     * Until the "rated" preference is set to done, the exit dialog offers rating or exiting; after
     * that it asks a plain yes or no. Exiting calls the superclass onBackPressed, so the default
     * back handling runs instead of this class's override and isStackEmpty.
     */
    private void exitDialog() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

        // set title
        if (preference.getData("rated").equals("")) {
            alertDialogBuilder.setTitle(R.string.rate);
            // set dialog message
            alertDialogBuilder
                    .setMessage(getResources().getString(R.string.rate_description))
                    .setPositiveButton(R.string.rate_5_star, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            rateApp();
                            // Rating from here marks the app as rated, so later exits show the
                            // plain exit question.
                            preference.setData("rated", "done");
                        }
                    })
                    .setNegativeButton(R.string.exit, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            MainActivity.super.onBackPressed();
                        }
                    });
        } else {
            alertDialogBuilder.setTitle(R.string.exit);
            // set dialog message
            alertDialogBuilder
                    .setMessage(getResources().getString(R.string.alert_exit))
                    .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            MainActivity.super.onBackPressed();
                        }
                    })
                    .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    });
        }
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Asks for confirmation before logout(), which clears all local data; cancel only closes the
     * dialog.
     */
    private void logoutDialog() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

        // set title
        alertDialogBuilder.setTitle(getResources().getString(R.string.logout));
        // set dialog message
        alertDialogBuilder
                .setMessage(getResources().getString(R.string.logout_tilte))
                .setPositiveButton(R.string.logout, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        logout();

                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Not cancelable and with only an update button, which opens the store listing. The button
     * click still closes the dialog, so onResume shows alertDialogForce again when the user
     * returns.
     */
    private void appUpdateDialog() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

        // set title
        alertDialogBuilder.setTitle(R.string.update_app);
        // set dialog message
        alertDialogBuilder
                .setMessage(R.string.update_des)
                .setCancelable(false)
                .setPositiveButton(R.string.update, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        rateApp();
                    }
                });
        // create alert dialog
        alertDialogForce = alertDialogBuilder.create();
        // show it
        alertDialogForce.show();
    }

    /**
     * Not cancelable; its only button finishes the activity, and the dialog is kept in
     * alertUnderMaintenance so onResume can show it again.
     */
    private void underMaintanceDialog() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

        // set title
        alertDialogBuilder.setTitle(R.string.under_maintenance);
        // set dialog message
        alertDialogBuilder
                .setMessage(R.string.under_maintenance)
                .setCancelable(false)
                .setPositiveButton(R.string.exit, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        finish();
                    }
                });
        // create alert dialog
        alertUnderMaintenance = alertDialogBuilder.create();
        // show it
        alertUnderMaintenance.show();
    }

    /**
     * Cancelable and not kept in a field, so onResume does not show it again once it is dismissed.
     */
    private void appUpdateDialogOptional() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

        // set title
        alertDialogBuilder.setTitle(R.string.update_app);
        // set dialog message
        alertDialogBuilder
                .setMessage(R.string.update_des)
                .setPositiveButton(R.string.update, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        rateApp();
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Animates the drawer toggle icon over 300 ms by feeding slide offsets to the toggle's
     * onDrawerSlide. For TOOLBAR_BACK_ARROW it runs from 0 to 1 and for TOOLBAR_MENU from 1 to 0,
     * since end is |start - 1|; e.g. start 1 gives end 0.
     */
    public void toggleActionBarIcon(final int state, boolean animate) {
        this.navigationState = state;
        this.isNavigationIconAnimate = true;
        if (animate) {
            final float start = state == TOOLBAR_BACK_ARROW ? 0f : 1f;
            final float end = Math.abs(start - 1f);
            ValueAnimator offsetAnimator = ValueAnimator.ofFloat(start, end);
            offsetAnimator.setDuration(300);
            offsetAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            offsetAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float offset = (Float) animation.getAnimatedValue();
                    mDrawerToggle.onDrawerSlide(null, offset);
                    // The animator's last frame yields exactly end, and clearing the flag there
                    // lets ManagerDrawer hold the icon at the new state again.
                    if (end == offset) {
                        isNavigationIconAnimate = false;
                    }
                }
            });
            offsetAnimator.start();
        }
    }

    /**
     * The Class ManagerDrawer.
     * <p/>
     * This class managed opening and closing of the drawer based on toggle
     * events
     */
    private class ManagerDrawer extends ActionBarDrawerToggle {

        /**
         * Instantiates a new manager drawer.
         *
         * @param drawerLayout             the drawer layout
         * @param toolbar                  the toolbar
         * @param openDrawerContentDescRes the open drawer content desc res
         * @param closeDrawerContentDescRes the close drawer content desc res
         */
        ManagerDrawer(DrawerLayout drawerLayout, Toolbar toolbar,
                      int openDrawerContentDescRes, int closeDrawerContentDescRes) {
            super(MainActivity.this, drawerLayout, toolbar, openDrawerContentDescRes,
                    closeDrawerContentDescRes);
        }

        @Override
        public void onDrawerOpened(View drawerView) {
            super.onDrawerOpened(drawerView);
        }

        @Override
        public void onDrawerClosed(View drawerView) {
            super.onDrawerClosed(drawerView);
            // After the drawer closes, the icon is set back to the arrow (1) or the menu (0) per
            // navigationState, because the closing slide moved it toward the menu.
            super.onDrawerSlide(drawerView, navigationState == TOOLBAR_BACK_ARROW ? 1f : 0f);
        }

        @Override
        public void onDrawerSlide(View drawerView, float slideOffset) {
            // The first call moves the icon with the drawer; unless toggleActionBarIcon is
            // animating, the second call snaps it back to the current state's offset, so the icon
            // stays put while the drawer moves.
            super.onDrawerSlide(drawerView, slideOffset);
            if (!isNavigationIconAnimate)
                super.onDrawerSlide(drawerView, navigationState == TOOLBAR_BACK_ARROW ? 1f : 0f);
        }

    }

    /**
     * Points are added to user account from here
     */
    public void addPointToUserAccount(final String offerId, final String offerName, final String offerType, final String points) {
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        if (!offerType.equals("app_install"))
            Utills.showLoadingDialog(this);
        Call<AddUserPointModel> call = apiService.addUserPoint(preference.getUserId(), offerId, offerName, offerType, points, "" + preference.getAppVesion());
        call.enqueue(new Callback<AddUserPointModel>() {
            @Override
            public void onResponse(Call<AddUserPointModel> call, Response<AddUserPointModel> response) {
                if (!offerType.equals("app_install"))
                    Utills.dismissLoadingDialog();
                // An HTTP error or an empty reply has no body; it is shown as a failed call.
                if (response.body() == null) {
                    onFailure(call, null);
                    return;
                }
                AddUserPointModel addUserPointModel = response.body();
                final Gson gson = new Gson();
                String json = gson.toJson(addUserPointModel);
                Log.e(Utills.TAG, "Result== " + json);
                if (addUserPointModel.status.equals("1")) {
                    // points must be a decimal integer string; e.g. a balance of 120 with points
                    // "25" stores 145, and the counter shows it after the point animation ends.
                    preference.setUserPointBalance(preference.getUserPointBalance() + Integer.parseInt(points));
                    if (offerType.equals("rate_app")) {
                        preference.setData("rated", "done");
                        congratulationDialog("for rate the app", points);
                    } else if (offerType.equals("app_install")) {
                        congratulationDialog("for install and open app", points);
                        // Deletes the offer row the shared cursor still points at, which is the
                        // row checkEarendPoint rewarded.
                        mydb.deleteApp(cursor.getInt(cursor.getColumnIndex("id")));
                    } else if (offerType.equals("watch_video")) {
                        congratulationDialog("for watched video", points);
                        // For a watched video the congratulation is followed by a back press.
                        onBackPressed();
                    } else if (offerType.equals("daily_earn")) {
                        congratulationDialog("for daily checkout", points);
                    } else {
                        congratulationDialog("", points);
                    }
                } else {
                    // Refusals are shown as a toast with the server message, except for the daily
                    // bonus, which is refused silently.
                    if (!offerType.equals("daily_earn"))
                        Toast.makeText(MainActivity.this, addUserPointModel.message, Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<AddUserPointModel> call, Throwable t) {
                if (!offerType.equals("app_install"))
                    Utills.dismissLoadingDialog();
                // The day was marked as earned before the call; a failed call leaves it to earn again.
                if (offerType.equals("daily_earn"))
                    preference.setLastearningDate("");
                Toast.makeText(MainActivity.this, getResources().getString(R.string.server_connction_error), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * User can allow to send his invitation code
     */
    public void sendInvitationCode(String inviteCode) {
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Utills.showLoadingDialog(MainActivity.this);
        final Call<ApplyInviteCodeModel> call = apiService.sendInviteCode(preference.getUserId(), inviteCode);
        call.enqueue(new Callback<ApplyInviteCodeModel>() {
            @Override
            public void onResponse(Call<ApplyInviteCodeModel> call, Response<ApplyInviteCodeModel> response) {
                Utills.dismissLoadingDialog();
                // An HTTP error or an empty reply has no body; it is shown as a failed call.
                if (response.body() == null) {
                    onFailure(call, null);
                    return;
                }
                ApplyInviteCodeModel inviteCodeModel = response.body();
                final Gson gson = new Gson();
                String json = gson.toJson(inviteCodeModel);
                Log.e(Utills.TAG, "Result== " + json);
                if (inviteCodeModel.status.equals("1")) {
                    preference.setUserPointBalance(Integer.parseInt(inviteCodeModel.user_balance));
                    congratulationDialog("for invite user", preference.getInvitePoint() + "");
                    preference.setData("is_user_new", "0");
                } else {
                    Toast.makeText(MainActivity.this, inviteCodeModel.message, Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<ApplyInviteCodeModel> call, Throwable t) {
                Utills.dismissLoadingDialog();
                Toast.makeText(MainActivity.this, getResources().getString(R.string.server_connction_error), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Not cancelable, so the button is the only way out; it starts pointAnimation with "+" and the
     * points, and the counter changes only after the user taps it. The text puts the points in a
     * coloured font tag parsed by Html.fromHtml; e.g. "25" and "for daily checkout" read "You have
     * earn +25 points for daily checkout".
     */
    public void congratulationDialog(String offer, final String str_points) {
        final Dialog dialog = new Dialog(this, android.R.style.Theme_Light);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_congratulation);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        TextView tvPoints = (TextView) dialog.findViewById(R.id.tvPoints);
        String point = "<font color='#1A8ABA'>+" + str_points + " points</font>";
        tvPoints.setText(Html.fromHtml("You have earn " + point + " " + offer));
        Button btnCool = (Button) dialog.findViewById(R.id.btnCool);
        btnCool.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                pointAnimation("+" + str_points);
            }
        });
        dialog.show();
    }

    /**
     * Adds a temporary label to flTouch and, over 1200 ms, moves and shrinks it to 30 percent
     * while both animations hold their final state. The offsets start from the label's top-left
     * place in flTouch; e.g. on a 1080 by 1920 screen x goes from 540 to 960 and y from 960 to
     * 120.
     */
    public void pointAnimation(final String point) {
        final TextView tvTemp = new TextView(this);
        tvTemp.setLayoutParams(new FrameLayout.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT));
        tvTemp.setText(point);
        tvTemp.setTextSize(20f);
        tvTemp.setTextColor(Color.WHITE);
        tvTemp.setBackgroundResource(R.drawable.bg_round);
        tvTemp.setPadding(10, 10, 10, 10);
        flTouch.addView(tvTemp);
        AnimationSet as = new AnimationSet(false);

        TranslateAnimation anim = new TranslateAnimation(screenX / 2, screenX - (screenX / 9), screenY / 2, screenY / 16);
        anim.setDuration(1200);
        anim.setFillAfter(true);
        ScaleAnimation scaleAnimation = new ScaleAnimation(
                1f, .3f,
                1f, .3f);
        scaleAnimation.setDuration(1200);
        scaleAnimation.setFillAfter(true);
        as.addAnimation(anim);
        as.addAnimation(scaleAnimation);
        tvTemp.startAnimation(as);
        as.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The label is removed, the counter is redrawn from the stored balance the caller
                // already updated, the sound plays and the counter shakes; a point string starting
                // with "-" also shows the payment-request notice.
                flTouch.removeView(tvTemp);
                tvPoint.setText(preference.getUserPointBalance() + "");
                mp.start();

                tvPoint.startAnimation(animShake);
                if (point.startsWith("-")) {
                    showInfoDialog(getResources().getString(R.string.payment_req_sent));
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Blank input, after trimming, keeps the dialog open and shows a prompt; otherwise the dialog
     * closes and sendInvitationCode gets the trimmed code.
     */
    public void enterInviteCodeDialog() {
        final Dialog dialog = new Dialog(this, android.R.style.Theme_Light);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_invite_friend);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        final EditText etCode = (EditText) dialog.findViewById(R.id.etCode);
        Button btnApply = (Button) dialog.findViewById(R.id.btnApply);
        Button btnCancel = (Button) dialog.findViewById(R.id.btnCancel);

        btnApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (etCode.getText().toString().trim().equals("")) {
                    Toast.makeText(MainActivity.this, "Please Enter Code", Toast.LENGTH_SHORT).show();
                } else {
                    dialog.dismiss();
                    sendInvitationCode(etCode.getText().toString().trim());
                }
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * A package counts as installed when the package manager returns info for its name; a
     * NameNotFoundException means it is not installed.
     */
    public boolean isPackageExisted(String targetPackage) {
        PackageManager pm = getPackageManager();
        try {
            pm.getPackageInfo(targetPackage, PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        return true;
    }

    /**
     * ACTION_SENDTO with mailto data limits handlers to email apps; the recipient comes from a
     * string resource and the subject is the app name.
     */
    protected void sendEmail() {
        String recepientEmail = getString(R.string.email_contact);
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
        intent.setData(Uri.parse("mailto:" + recepientEmail)); // or just "mailto:" for blank
        try {
            startActivity(Intent.createChooser(intent, "Send mail..."));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(MainActivity.this, "There is no email client installed.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Reports the notification as opened using WebAPI.NOTIFICTION_OPEN_STATE; the response is
     * ignored and a failure is only logged.
     */
    private void notificationOpen(final int noti_id) {
        Call<NotificationStateModel> call = ApiClient.getClient().create(ApiInterface.class).sendNotiState(noti_id, WebAPI.NOTIFICTION_OPEN_STATE);
        call.enqueue(new Callback<NotificationStateModel>() {
            @Override
            public void onResponse(Call<NotificationStateModel> call, Response<NotificationStateModel> response) {

            }

            @Override
            public void onFailure(Call<NotificationStateModel> call, Throwable t) {
                Log.e(Utills.TAG, "Error== " + t.toString());
            }
        });
    }

    /**
     * Cancelable message dialog with a single OK button; pointAnimation uses it after a negative
     * point change.
     */
    public void showInfoDialog(String msg) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        // set dialog message
        alertDialogBuilder
                .setMessage(msg)
                .setCancelable(true)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
        // create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();
        // show it
        alertDialog.show();

    }
}
