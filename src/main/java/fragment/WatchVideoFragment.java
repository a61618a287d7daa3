/*
 * Shows one button that hands off to the activity's rewarded-video method. Unlike the other
 * screens, this one does not touch the activity's ad counter.
 */
package fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.earncash.MainActivity;
import com.norvivel.money.cash.R;
import com.rey.material.widget.Button;

import utils.MyPreference;

public class WatchVideoFragment extends Fragment {

    private Button btnWatchVideos;
    private MyPreference preference;
    private String TAG = "TAG";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.frg_watch_videio, container, false);
        initView(rootView);
        setData();
        return rootView;
    }

    private void initView(View rootView) {
        btnWatchVideos = (Button) rootView.findViewById(R.id.btnWatchVideos);
    }

    private void setData() {
        preference = new MyPreference(getActivity());
        // Every click asks the activity again, so how repeat taps are handled depends on the
        // activity.
        btnWatchVideos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                ((MainActivity) getActivity()).showAppLovinRewardedVideo();

            }
        });
    }

}
