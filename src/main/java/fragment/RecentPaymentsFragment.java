/*
 * Builds the recent-payments screen: when its view is created it bumps the activity's shared ad
 * counter, then fetches the recent payments for the stored user id and shows them in a vertical
 * list. The fetch runs only when the network is up. A loading dialog is shown while the call is
 * queued. The reply either binds a new adapter to the RecyclerView or produces a toast, and
 * failures and empty replies show one error toast.
 */
package fragment;

import adapter.RecentPaymentsAdapter;

import android.os.Bundle;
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

import model.RecentPaymentsModel;

import retrofit.ApiClient;
import retrofit.ApiInterface;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import utils.MyPreference;
import utils.Utills;

/**
 * The fragment passes itself to the adapter as its click listener.
 */
public class RecentPaymentsFragment extends Fragment implements RecentPaymentsAdapter.ItemClick  {
    private RecyclerView rvRecentPayment;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Set from each successful reply body in onResponse and handed whole to the adapter.
     */
    private RecentPaymentsModel recentPaymentsModel;
    private RecentPaymentsAdapter recentPaymentsAdapter;

    /**
     * Created in setData before getData runs, because getData reads the user id from it.
     */
    private MyPreference preference;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.frg_recent_payment, container, false);
        initView(rootView);
        // setData must follow initView, since it uses rvRecentPayment.
        setData();
        return rootView;
    }

    private void initView(View rootView) {
        rvRecentPayment = (RecyclerView) rootView.findViewById(R.id.rvRecentPayment);
    }

    private void setData() {
        ((MainActivity)getActivity()).adCounter++;

        // The counter lives on MainActivity and ReviewFragment increments it the same way, so
        // opening screens in turn counts 1, 2, 3, and the third shows the interstitial ad and
        // resets the counter to 0.
        if (((MainActivity) getActivity()).adCounter == 3) {
            ((MainActivity) getActivity()).adCounter = 0;
            ((MainActivity) getActivity()).showApplovinIntersitalAds();
        }
        preference = new MyPreference(getActivity());

        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        // The layout manager is set before any adapter, so the list can lay out items as soon as
        // getData binds one.
        rvRecentPayment.setLayoutManager(mLinearLayoutManager);
        // When offline only a toast is shown, no request is made and the list stays empty.
        if (Utills.isInternetAvailable(getActivity())) {
            getData();
        } else {
            Toast.makeText(getActivity(), getResources().getString(R.string.internet_connection_unavailable), Toast.LENGTH_LONG).show();
        }
    }


    private void getData() {
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        // The dialog opened here is dismissed in both callbacks, whether the call succeeds or
        // fails.
        Utills.showLoadingDialog(getActivity());
        Call<RecentPaymentsModel> call = apiService.getRecentPayments(preference.getUserId());
        // enqueue returns at once and the call runs in the background; Retrofit on Android
        // delivers these callbacks on the main thread.
        call.enqueue(new Callback<RecentPaymentsModel>() {
            @Override
            public void onResponse(Call<RecentPaymentsModel> call, Response<RecentPaymentsModel> response) {
                Utills.dismissLoadingDialog();
                // A reply that comes after the fragment has left its activity is dropped.
                if (getActivity() == null) {
                    return;
                }
                // An HTTP error or an empty reply has no body; it is shown as a failed call.
                if (response.body() == null) {
                    // onFailure ignores the throwable, so passing null is enough to get the error
                    // toast and a second dialog dismiss.
                    onFailure(call, null);
                    return;
                }
                recentPaymentsModel = response.body();
                Gson gson = new Gson();
                String stringResponse = gson.toJson(recentPaymentsModel);
                Log.e(Utills.TAG, "Result== " + stringResponse);

                // Only status "1" counts as success; any other value shows the server's message
                // instead of the list.
                if (recentPaymentsModel.status.equals("1")) {
                    // A success reply without a list leaves the RecyclerView with no adapter and
                    // shows no message.
                    if (recentPaymentsModel.recent_paid_users != null) {
                        recentPaymentsAdapter = new RecentPaymentsAdapter(RecentPaymentsFragment.this, getActivity(), recentPaymentsModel);
                        rvRecentPayment.setAdapter(recentPaymentsAdapter);
                    }
                } else {
                    Toast.makeText(getActivity(), recentPaymentsModel.message, Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<RecentPaymentsModel> call, Throwable t) {
                // getResources throws once the fragment is detached; the empty catch drops the
                // toast in that case.
                try {
                    Utills.dismissLoadingDialog();
                    Toast.makeText(getActivity(), getResources().getString(R.string.server_connction_error), Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                }
            }
        });
    }


    @Override
    public void onNameClick(int position) {

    }
}
