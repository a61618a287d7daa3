/*
 * Dashboard screen with four tiles and a horizontal strip of recent payouts. setData wires each
 * tile to a new child fragment pushed through the parent BaseContainerFragment, followed by
 * MainActivity.backFragment. When online, it also asks MainActivity to check earned points and
 * calls getData to load recent payments for the stored user id. A tap on any payment calls
 * onNameClick, which opens RecentPaymentsFragment the same way. The parent fragment must be a
 * BaseContainerFragment and the activity a MainActivity, or the casts throw.
 */
package fragment;

import adapter.RecentPaymentsHomeAdapter;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.android.earncash.MainActivity;
import com.norvivel.money.cash.R;
import com.google.gson.Gson;
import com.rey.material.widget.FrameLayout;

import container.BaseContainerFragment;

import model.RecentPaymentsModel;

import retrofit.ApiClient;
import retrofit.ApiInterface;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import utils.MyPreference;
import utils.Utills;

public class HomeFragment extends Fragment implements RecentPaymentsHomeAdapter.ItemClick {

    private FrameLayout flOfferWall, flWatchVideo, flInvite, flShare;
    private RecyclerView recyclerView;
    private LinearLayoutManager mLinearLayoutManager;
    private RecentPaymentsHomeAdapter recentPaymentsHomeAdapter;
    private RecentPaymentsModel recentPaymentsModel;
    private MyPreference preference;
    private String TAG = "TAG";


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.frg_home, container, false);
        initView(rootView);
        setData();
        return rootView;
    }

    private void initView(View rootView) {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.rvHomeRecentPayment);
        flOfferWall = (FrameLayout) rootView.findViewById(R.id.flOfferWall);
        flWatchVideo = (FrameLayout) rootView.findViewById(R.id.flWatchVideo);
        flInvite = (FrameLayout) rootView.findViewById(R.id.flInvite);
        flShare = (FrameLayout) rootView.findViewById(R.id.flShare);
    }

    private void setData() {
        preference = new MyPreference(getActivity());
        if (Utills.isInternetAvailable(getActivity())) {
            ((MainActivity) getActivity()).checkEarendPoint();
        }
        // Each tile follows the same order: build the target fragment, add it to the parent
        // container with true as the second argument, then call backFragment on the activity.
        flOfferWall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CustomeOfferWallFragment customeOfferWallFragment = new CustomeOfferWallFragment();
                ((BaseContainerFragment) getParentFragment()).addFragment(customeOfferWallFragment, true);
                ((MainActivity) getActivity()).backFragment();
            }
        });

        flWatchVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WatchVideoFragment watchVideoFragment = new WatchVideoFragment();
                ((BaseContainerFragment) getParentFragment()).addFragment(watchVideoFragment, true);
                ((MainActivity) getActivity()).backFragment();
            }
        });

        flInvite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InviteFriendFragment inviteFriendFragment = new InviteFriendFragment();
                ((BaseContainerFragment) getParentFragment()).addFragment(inviteFriendFragment, true);
                ((MainActivity) getActivity()).backFragment();
            }
        });

        flShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ReviewFragment reviewFragment = new ReviewFragment();
                ((BaseContainerFragment) getParentFragment()).addFragment(reviewFragment, true);
                ((MainActivity) getActivity()).backFragment();
            }
        });

        // The layout is horizontal and not reversed, so payments scroll sideways in the order the
        // server sends them.
        mLinearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(mLinearLayoutManager);
        // Offline, no request is queued, a toast is shown and the strip stays empty.
        if (Utills.isInternetAvailable(getActivity())) {
            getData();
        } else {
            Toast.makeText(getActivity(), getResources().getString(R.string.internet_connection_unavailable), Toast.LENGTH_LONG).show();
        }
    }

    private void getData() {
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        // Unlike the offer wall, this request shows no loading dialog.
        Call<RecentPaymentsModel> call = apiService.getRecentPayments(preference.getUserId());
        call.enqueue(new Callback<RecentPaymentsModel>() {
            @Override
            public void onResponse(Call<RecentPaymentsModel> call, Response<RecentPaymentsModel> response) {
                // All handling sits inside one try, so a missing body, a null status or a detached
                // fragment ends handling with nothing shown.
                try {
                    recentPaymentsModel = response.body();
                    Gson gson = new Gson();
                    String json = gson.toJson(recentPaymentsModel);
                    Log.e(Utills.TAG, "Result== " + json);
                    if (recentPaymentsModel.status.equals("1")) {
                        if (recentPaymentsModel.recent_paid_users != null) {
                            // The adapter is attached only while the fragment still has an
                            // activity.
                            if (getActivity() != null) {
                                recentPaymentsHomeAdapter = new RecentPaymentsHomeAdapter(HomeFragment.this, getActivity(), recentPaymentsModel);
                                recyclerView.setAdapter(recentPaymentsHomeAdapter);
                            }
                        }
                    } else {
                        Toast.makeText(getActivity(), recentPaymentsModel.message, Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e1) {
                }
            }

            // Network failures do nothing here, so the strip just stays empty.
            @Override
            public void onFailure(Call<RecentPaymentsModel> call, Throwable t) {
            }
        });
    }

    /**
     * The position is not used, so any item opens the full payments list.
     */
    @Override
    public void onNameClick(int position) {
        RecentPaymentsFragment recentPaymentsFragment = new RecentPaymentsFragment();
        ((BaseContainerFragment) getParentFragment()).addFragment(recentPaymentsFragment, true);
        ((MainActivity) getActivity()).backFragment();
    }
}
