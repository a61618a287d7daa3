/*
 * Shows a list of app-install offers from the server and lets the user start one. onCreateView
 * builds the view, then setData creates the preference and two database helpers and bumps the
 * activity's shared ad counter. When online, getData then fetches the offer list for the stored
 * user id and hands it to OfferWallListAdapter. The adapter calls back onNameClick with a row
 * position, which opens a description dialog built from the same offerWallModel. Accepting an
 * offer records it in dbLocal and in preferences before openApp sends the user to the store page.
 */
package fragment;

import adapter.OfferWallListAdapter;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.earncash.MainActivity;
import com.bumptech.glide.Glide;
import com.norvivel.money.cash.R;
import com.google.gson.Gson;
import com.rey.material.widget.Button;

import java.util.ArrayList;

import model.OfferWallModel;

import retrofit.ApiClient;
import retrofit.ApiInterface;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import utils.DBHelper;
import utils.DBLocal;
import utils.MyPreference;
import utils.Utills;

/**
 * Receives row clicks from OfferWallListAdapter through ItemClick, because the adapter is given
 * this fragment as its listener.
 */
public class CustomeOfferWallFragment extends Fragment implements OfferWallListAdapter.ItemClick {

    private RecyclerView rvOfferWall;
    private LinearLayoutManager mLinearLayoutManager;
    private OfferWallListAdapter offerWallListAdapter;
    /**
     * Holds the last successful reply. onNameClick indexes its offer_list by adapter position, so
     * it must stay the same object the adapter was built from.
     */
    OfferWallModel offerWallModel;
    private MyPreference preference;
    /**
     * dbLocal receives each accepted offer, while dbHelper's name list decides which offers are
     * shown as already installed.
     */
    public DBLocal dbLocal;
    public DBHelper dbHelper;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.frg_offerwall, container, false);
        initView(rootView);
        setData();
        return rootView;
    }

    private void initView(View rootView) {
        rvOfferWall = (RecyclerView) rootView.findViewById(R.id.rvOfferWall);
    }

    private void setData() {
        preference = new MyPreference(getActivity());
        dbLocal = new DBLocal(getActivity());
        dbHelper = new DBHelper(getActivity());
        ((MainActivity) getActivity()).adCounter++;
        if (((MainActivity) getActivity()).adCounter == 3) {
            ((MainActivity) getActivity()).adCounter = 0;
            ((MainActivity) getActivity()).showApplovinIntersitalAds();
        }
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        rvOfferWall.setLayoutManager(mLinearLayoutManager);
        // Offline, no request is made and the list stays empty.
        if (Utills.isInternetAvailable(getActivity())) {
            getData();
        } else {
            Toast.makeText(getActivity(), getResources().getString(R.string.internet_connection_unavailable), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    private void getData() {
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        // The loading dialog is shown before the call and dismissed first in both callbacks, so it
        // closes even when a reply is dropped.
        Utills.showLoadingDialog(getActivity());
        Call<OfferWallModel> call = apiService.getOfferWall(preference.getUserId());
        call.enqueue(new Callback<OfferWallModel>() {
            @Override
            public void onResponse(Call<OfferWallModel> call, Response<OfferWallModel> response) {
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
                offerWallModel = response.body();
                Gson gson = new Gson();
                String json = gson.toJson(offerWallModel);
                Log.e(Utills.TAG, "Result== " + json);
                // Status "1" means success. A success with a null offer_list leaves the list empty
                // with no message, and any other status shows the server's message text.
                if (offerWallModel.status.equals("1")) {
                    if (offerWallModel.offer_list != null) {
                        offerWallListAdapter = new OfferWallListAdapter(CustomeOfferWallFragment.this, getActivity(), offerWallModel);
                        rvOfferWall.setAdapter(offerWallListAdapter);
                    }
                } else {
                    Toast.makeText(getActivity(), offerWallModel.message, Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<OfferWallModel> call, Throwable t) {
                // getResources throws once the fragment is detached, and onResponse also reaches
                // this method with a null Throwable. So the toast sits in a try, and any exception
                // from it is ignored.
                try {
                    Utills.dismissLoadingDialog();
                    Toast.makeText(getActivity(), getResources().getString(R.string.server_connction_error), Toast.LENGTH_LONG).show();
                } catch (Exception e1) {
                }
            }
        });
    }

    @Override
    public void onNameClick(final int position) {
        // This is a full-screen, light-themed dialog. Its window background is transparent, so
        // only the layout's own drawing shows.
        final Dialog dialog = new Dialog(getActivity(), android.R.style.Theme_Light);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_offer_description);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                android.graphics.Color.TRANSPARENT));
        ImageView ivOfferIcon = (ImageView) dialog.findViewById(R.id.ivOfferIcon);
        TextView tvOfferName = (TextView) dialog.findViewById(R.id.tvOfferName);
        TextView tvDes = (TextView) dialog.findViewById(R.id.tvDescription);
        TextView tvPoints = (TextView) dialog.findViewById(R.id.tvPoint);
        Button btnEarnNow = (Button) dialog.findViewById(R.id.btnEarnNow);

        // An offer whose package name is already in dbHelper's list gets a wait notice and an OK
        // button that only closes the dialog. The points line is not filled in for that case.
        if (dbHelper.getAllAppName().contains(offerWallModel.offer_list.get(position).pkg_name)) {
            tvOfferName.setText(offerWallModel.offer_list.get(position).offer_name);
            tvDes.setText("You already installed this app. Wait for specific time duration (ex. 1-2 hour) and then after check your earnings.");
            Glide.with(getActivity()).load(offerWallModel.offer_list.get(position).thumb).into(ivOfferIcon);

            btnEarnNow.setText("OK");
            btnEarnNow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
        } else {
            tvOfferName.setText(offerWallModel.offer_list.get(position).offer_name);
            // The description and the points text are rendered as HTML. For example, points 50
            // shows "Complete condition and get +50 points".
            tvDes.setText(Html.fromHtml(offerWallModel.offer_list.get(position).offer_description));
            tvPoints.setText(Html.fromHtml("Complete condition and get +" + offerWallModel.offer_list.get(position).points + " points"));
            Glide.with(getActivity()).load(offerWallModel.offer_list.get(position).thumb).into(ivOfferIcon);

            btnEarnNow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The package goes into dbLocal only once, so tapping the same offer again
                    // adds no second row. The preference fields below are overwritten on every
                    // tap, so they describe the most recently started offer.
                    ArrayList<String> arrayListPackage = dbLocal.getAllAppName();
                    if (!arrayListPackage.contains(offerWallModel.offer_list.get(position).pkg_name)) {
                        dbLocal.insertApp(offerWallModel.offer_list.get(position).pkg_name, offerWallModel.offer_list.get(position).hours, offerWallModel.offer_list.get(position).points, offerWallModel.offer_list.get(position).id);
                    }
                    preference.setLastOpenAppPackage(offerWallModel.offer_list.get(position).pkg_name);
                    preference.setLastOpenAppTime(offerWallModel.offer_list.get(position).hours);
                    preference.setLastAppPoints(offerWallModel.offer_list.get(position).points);
                    preference.setLastOfferID(offerWallModel.offer_list.get(position).id);

                    openApp(offerWallModel.offer_list.get(position).pkg_name);
                    dialog.dismiss();
                }
            });
        }

        dialog.show();
    }

    private void openApp(String pacakgeName) {
        Uri uri = Uri.parse("market://details?id=" + pacakgeName);
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        // The store opens in its own task and is left out of history, so going back does not
        // return to the store page.
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + pacakgeName)));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
