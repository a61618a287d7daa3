/*
 * Shows the user's invite code and the points an invite earns, both read from MyPreference, and
 * lets the user share an invite message. setData also bumps MainActivity's shared ad counter, then
 * fills the texts and wires the button to inviteFriends, which builds a plain-text share intent.
 */
package fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.earncash.MainActivity;
import com.norvivel.money.cash.R;
import com.rey.material.widget.Button;

import utils.MyPreference;

public class InviteFriendFragment extends Fragment {
    private Button btnInvite;
    private TextView tvInviteCode, tvInvitePoint;
    private MyPreference preference;
    private String TAG = "TAG";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.frg_invite_friend, container, false);
        initView(rootView);
        setData();
        return rootView;
    }

    private void initView(View rootView) {
        tvInviteCode = (TextView) rootView.findViewById(R.id.tvInviteCode);
        tvInvitePoint = (TextView) rootView.findViewById(R.id.tvInvitePoint);
        btnInvite = (Button) rootView.findViewById(R.id.btnInvite);
    }

    private void setData() {
        preference = new MyPreference(getActivity());
        ((MainActivity) getActivity()).adCounter++;
        if (((MainActivity) getActivity()).adCounter == 3) {
            ((MainActivity) getActivity()).adCounter = 0;
            ((MainActivity) getActivity()).showApplovinIntersitalAds();
        }

        // The points value is wrapped in a colored font tag and rendered by Html.fromHtml. For
        // example, 50 gives a colored "+50" followed by " points.".
        final String point = "<font color='#009976'>+" + preference.getInvitePoint() + "</font>";
        tvInvitePoint.setText(Html.fromHtml(getActivity().getString(R.string.invite_friend_des) + " " + point + " points."));
        tvInviteCode.setText(preference.getInviteCode());
        btnInvite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                inviteFriends();
            }
        });
    }

    private void inviteFriends() {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        // The message ends with a store link built from this app's own package name, so the link
        // follows the installed package.
        String shareBody = getResources().getString(R.string.share_text_invite_friend) + "Enter the code " + preference.getInviteCode() + " to get Free Credit. Get it here :- http://play.google.com/store/apps/details?id=" + getActivity().getPackageName();
        // The subject is the app_name string resolved through com.wang.avi.R.
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(com.wang.avi.R.string.app_name));
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        // A chooser titled "Share via" is shown even when only one app could handle the send.
        startActivity(Intent.createChooser(sharingIntent, "Share via"));
    }
}
