/*
 * Builds a rate-the-app screen that bumps the activity's shared ad counter when shown and waits
 * for a click on the rate button. If no "rated" value is stored, the click opens the activity's
 * rating flow and starts a 10-second timer. When the timer finishes it sets isRated, and the next
 * onResume clears the flag and asks the activity to add review points. If a value is stored, the
 * click shows a toast and goes back.
 */
package fragment;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.android.earncash.MainActivity;
import com.norvivel.money.cash.R;
import com.rey.material.widget.Button;

import java.util.Arrays;

import utils.MyPreference;
import utils.Utills;

public class ReviewFragment extends Fragment {


    Button btnRate;
    private MyPreference preference;
    /**
     * Set only by the timer's onFinish and cleared in onResume, so each finished timer yields at
     * most one reward attempt.
     */
    private boolean isRated = false;
    private String TAG = "TAG";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.frg_review, container, false);
        initView(rootView);
        setData();
        return rootView;
    }

    private void initView(View rootView) {
        btnRate = (Button) rootView.findViewById(R.id.btnRate);
    }

    private void setData() {
        preference = new MyPreference(getActivity());
        ((MainActivity) getActivity()).adCounter++;
        // Shares the counter with RecentPaymentsFragment: every third screen opened shows an
        // interstitial ad and resets the count to 0.
        if (((MainActivity) getActivity()).adCounter == 3) {
            ((MainActivity) getActivity()).adCounter = 0;
            ((MainActivity) getActivity()).showApplovinIntersitalAds();
        }
        btnRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty stored value means not yet rated; any other value takes the
                // already-rated branch.
                if (preference.getData("rated").equals("")) {
                    ((MainActivity) getActivity()).rateApp();
                    // 10000 ms total with 1000 ms ticks. If the user comes back after 4 s,
                    // onResume sees false and nothing is added; the flag is only set once the full
                    // 10 s pass, and it waits for the next onResume.
                    MyCountDownTimer myCountDownTimer = new MyCountDownTimer(10000, 1000);
                    myCountDownTimer.start();
                } else {
                    Toast.makeText(getActivity(), R.string.already_rated, Toast.LENGTH_LONG).show();
                    ((MainActivity) getActivity()).onBackPressed();
                }
            }
        });

    }


    public static void PublishToFeedInBackground() {
        final Bundle _postParameter = new Bundle();
        String _linkName = "Test";
        String _linkLink = "https://www.social.example/profile.php?id=1000000000";
        String _linkPicture = "https://cdn.social.example/photos/sample_photo.jpg";
        String _linkCaption = "Ok done";
        String _linkDescription = "description";
        _postParameter.putString("name", _linkName);
        _postParameter.putString("link", _linkLink);
        _postParameter.putString("picture", _linkPicture);
        _postParameter.putString("caption", _linkCaption);
        _postParameter.putString("description", _linkDescription);
        Arrays.asList("publish_stream");
    }

    /**
     * An inner class, so onFinish can write the fragment's isRated field.
     */
    public class MyCountDownTimer extends CountDownTimer {
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        public void onFinish() {
            isRated = true;
        }

        @Override
        public void onTick(long l) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before the network check, so when offline the reward is not retried
        // later.
        if (isRated) {
            isRated = false;
            if (Utills.isInternetAvailable(getActivity())) {
                ((MainActivity) getActivity()).addPointToUserAccount("0", "RATE 5 STAR", "rate_app", preference.getReviewPoint());
            }
        }
    }
}
