/*
 * A non-empty stored user id skips straight to the main screen; otherwise the login button starts
 * the Facebook SDK flow, and its result comes back through onActivityResult into the callback
 * registered in onCreate. On success, readProfile fetches the profile fields with a Graph request,
 * and login posts them to the server through Retrofit together with the device token and the app
 * version code. A reply with status "1" stores the user's id, balance and point rates in the
 * preferences before the main screen opens. Any other status shows the server's message, and a
 * missing body or a failed call shows a connection error.
 */
package com.android.earncash;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.norvivel.money.cash.R;

import org.json.JSONObject;

import java.util.Arrays;

import model.LoginModel;

import retrofit.ApiClient;
import retrofit.ApiInterface;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import utils.MyPreference;
import utils.Utills;

/**
 * Signs the user in with Facebook and registers them with the server; a signed-in user goes straight on.
 */
public class LoginActivity extends AppCompatActivity {

    private CallbackManager callbackManager;
    private MyPreference preference;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preference = new MyPreference(this);
        // The stored id is the only sign-in check. An empty string means there was no earlier
        // login, so the layout and the Facebook callback are set up only in that case.
        if (!preference.getUserId().equals("")) {
            openMain();
            return;
        }
        setContentView(R.layout.activity_login);
        // The SDK delivers the login result through this CallbackManager, so it has to exist and
        // be registered before the button can be used.
        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                readProfile(loginResult);
            }

            @Override
            public void onCancel() {
                Log.d(Utills.TAG, "Facebook login cancelled");
            }

            @Override
            public void onError(FacebookException error) {
                Toast.makeText(LoginActivity.this, error.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
        findViewById(R.id.btnLogin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LoginManager.getInstance().logInWithReadPermissions(LoginActivity.this, Arrays.asList("public_profile", "email", "user_gender", "user_birthday"));
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the SDK's activity result on to the CallbackManager; without this call the
        // callback's onSuccess never runs.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    private void readProfile(LoginResult loginResult) {
        GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(), new GraphRequest.GraphJSONObjectCallback() {
            @Override
            public void onCompleted(JSONObject object, GraphResponse response) {
                if (object == null) {
                    Toast.makeText(LoginActivity.this, getResources().getString(R.string.server_connction_error), Toast.LENGTH_LONG).show();
                } else if (Utills.isInternetAvailable(LoginActivity.this)) {
                    // optString gives an empty string for a missing key. For example, a profile
                    // without an email sends "" rather than null.
                    login(object.optString("id"), object.optString("email"), object.optString("name"), object.optString("gender"), object.optString("birthday"));
                } else {
                    Toast.makeText(LoginActivity.this, getResources().getString(R.string.internet_connection_unavailable), Toast.LENGTH_LONG).show();
                }
            }
        });
        Bundle parameters = new Bundle();
        // The Graph request returns only the fields named here, so these names must match the keys
        // read in onCompleted.
        parameters.putString("fields", "id,name,email,gender,birthday");
        request.setParameters(parameters);
        request.executeAsync();
    }

    private void login(final String fbId, String email, final String name, String gender, String birthday) {
        // Stays 0 if the package lookup fails, and the server then receives "0" as the version.
        int versionCode = 0;
        try {
            versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        // Both onResponse and onFailure dismiss this dialog, so it closes on every outcome of the
        // call.
        Utills.showLoadingDialog(this);
        Call<LoginModel> call = apiService.getLogin(fbId, email, name, gender, birthday, preference.getDeviceToken(), "" + versionCode);
        call.enqueue(new Callback<LoginModel>() {
            @Override
            public void onResponse(Call<LoginModel> call, Response<LoginModel> response) {
                Utills.dismissLoadingDialog();
                // An HTTP error or an empty reply has no body; it is shown as a failed call.
                if (response.body() == null) {
                    onFailure(call, null);
                    return;
                }
                LoginModel loginModel = response.body();
                // "1" is the success status. Any other value is treated as a refusal, and its
                // message is shown.
                if (loginModel.status.equals("1")) {
                    preference.setUserId(loginModel.user_id);
                    preference.setUserName(name);
                    preference.setCountryCode(loginModel.country);
                    preference.setInviteCode(loginModel.invite_code);
                    // The balance and the invite rate arrive as strings and must be whole numbers;
                    // for example, "120" is stored as 120.
                    preference.setUserPointBalance(Integer.parseInt(loginModel.user_point_balance));
                    preference.setDailyEarnPoint(loginModel.daily_point);
                    preference.setReviewPoint(loginModel.review_point);
                    preference.setVideoRatePoint(loginModel.video_point_rate);
                    preference.setInvitePoint(Integer.parseInt(loginModel.invite_point_rate));
                    preference.setData("is_user_new", loginModel.is_user_new);
                    // Stores the large profile picture address for this Facebook id under the key
                    // fbProfile.
                    preference.setData("fbProfile", "https://graph.facebook.com/" + fbId + "/picture?type=large");
                    openMain();
                } else {
                    Toast.makeText(LoginActivity.this, loginModel.message, Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<LoginModel> call, Throwable t) {
                Utills.dismissLoadingDialog();
                Toast.makeText(LoginActivity.this, getResources().getString(R.string.server_connction_error), Toast.LENGTH_LONG).show();
            }
        });
    }

    private void openMain() {
        startActivity(new Intent(this, MainActivity.class));
        // Finishing removes the login screen, so Back from the main screen doesn't return to it.
        finish();
    }
}
