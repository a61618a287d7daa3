/*
 * Shows the user's point history as a list fetched from the server each time the view is created.
 * Before fetching, setData raises a counter kept on MainActivity and shows an interstitial ad on
 * every third visit. The list adapter is created only when the response has status "1" and a
 * non-null offer_list. Without a network connection, only a toast is shown and nothing is
 * requested.
 */
package fragment;

import adapter.PointHistoryListAdapter;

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

import model.PointHistoryModel;

import retrofit.ApiClient;
import retrofit.ApiInterface;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import utils.MyPreference;
import utils.Utills;

public class PointHistoryFragment extends Fragment implements PointHistoryListAdapter.ItemClick{

    private RecyclerView rvPointHistory;
    private LinearLayoutManager mLinearLayoutManager;
    private PointHistoryListAdapter pointHistoryListAdapter;
    private PointHistoryModel pointHistoryModel;
    private MyPreference preference;

    public PointHistoryFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.frg_point_history, container, false);
        initView(rootView);
        setData();
        return rootView;
    }

    private void initView(View rootView) {
        rvPointHistory=(RecyclerView) rootView.findViewById(R.id.rvPointHistory);
    }

    private void setData() {

        ((MainActivity)getActivity()).adCounter++;
        // The counter lives on the activity, so it counts across fragment instances. For example,
        // visits one and two raise it to 1 and 2, and visit three reaches 3, resets it to 0 and
        // calls showApplovinIntersitalAds.
        if(((MainActivity)getActivity()).adCounter==3){
            ((MainActivity)getActivity()).adCounter=0;
            ((MainActivity)getActivity()).showApplovinIntersitalAds();
        }
        preference=new MyPreference(getActivity());
        mLinearLayoutManager=new LinearLayoutManager(getActivity());
        rvPointHistory.setLayoutManager(mLinearLayoutManager);

        // There is no retry; the list stays empty until the view is created again.
        if(Utills.isInternetAvailable(getActivity())){

            getData();

        }else {
            Toast.makeText(getActivity(),getResources().getString(R.string.internet_connection_unavailable),Toast.LENGTH_LONG).show();

        }

    }

    private void getData() {

        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Utills.showLoadingDialog(getActivity());
        Call<PointHistoryModel> call = apiService.getUserPointsHistory(preference.getUserId());
        call.enqueue(new Callback<PointHistoryModel>() {
            @Override
            public void onResponse(Call<PointHistoryModel> call, Response<PointHistoryModel> response) {
                Utills.dismissLoadingDialog();
                // A reply that comes after the fragment has left its activity is dropped.
                if (getActivity() == null) {
                    return;
                }
                // An HTTP error or an empty reply has no body; it is shown as a failed call.
                if (response.body() == null) {
                    onFailure(call, null);
                    return;
                }
                pointHistoryModel=response.body();
                Gson gson = new Gson();
                String json = gson.toJson(pointHistoryModel);
                Log.e(Utills.TAG, "Result== " + json);

                // A status other than "1" shows the server's message. Status "1" with a null
                // offer_list leaves the list without an adapter and shows no message.
                if (pointHistoryModel.status.equals("1")) {
                    if (pointHistoryModel.offer_list != null) {
                        pointHistoryListAdapter = new PointHistoryListAdapter(PointHistoryFragment.this, getActivity(), pointHistoryModel);
                        rvPointHistory.setAdapter(pointHistoryListAdapter);
                    }

                } else {
                    Toast.makeText(getActivity(), pointHistoryModel.message, Toast.LENGTH_LONG).show();

                }

            }

            @Override
            public void onFailure(Call<PointHistoryModel> call, Throwable t) {
                // Exceptions are swallowed, so a failure that arrives after the fragment has
                // detached does nothing instead of crashing.
                try{
                    Utills.dismissLoadingDialog();
                    Toast.makeText(getActivity(), getResources().getString(R.string.server_connction_error), Toast.LENGTH_LONG).show();
                }catch (Exception e) {}

            }
        });

    }

    /**
     * Row clicks from the point history adapter are ignored.
     */
    @Override
    public void onNameClick(int position) {

    }
}
