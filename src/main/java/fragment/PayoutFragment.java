/*
 * Shows a two-tab payout screen: one tab lists three payout offers, the other lists the user's
 * past payouts. onCreateView runs initView and then setData, which needs the views to be found
 * first. setData loads the amounts, labels the cards by country code and wires the clicks. A card
 * click checks the point balance and opens a mobile-number or email dialog; that dialog stores
 * payment_id and then calls paymentRequest, which reads it. The history tab calls getData, and
 * only its successful response sets isHistory so that the history tab shows.
 */
package fragment;

import adapter.PaymentHistoryListAdapter;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.earncash.MainActivity;
import com.norvivel.money.cash.R;
import com.google.gson.Gson;
import com.rey.material.widget.Button;
import com.rey.material.widget.EditText;

import model.PaymentRequestModel;
import model.PaymentsHistoryModel;

import retrofit.ApiClient;
import retrofit.ApiInterface;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import utils.MyPreference;
import utils.Utills;

public class PayoutFragment extends Fragment implements PaymentHistoryListAdapter.ItemClick{

    private RecyclerView rvPayoutHistory;
    private LinearLayoutManager mLinearLayoutManager;
    private PaymentHistoryListAdapter paymentHistoryListAdapter;
    private ImageView ivItem1,ivItem2,ivItem3;
    private TextView tvItem1,tvItem2,tvItem3,tvHistory,tvPayout;
    /**
     * True while the history tab is showing. Only getData's response sets it, and only the payout
     * tab click clears it, so repeat clicks on the current tab do nothing.
     */
    private boolean isHistory=false;
    private MyPreference preference;
    private String paytmText="Paytm Payout",paypalText="Paypal Payout";//Payment text
    /**
     * Defaults used until preferences hold stored amounts. Index 1, 2 and 3 pair with card5000,
     * card10000 and card25000 in that order, and each money value is paid for the point value with
     * the same index.
     */
    private String paytmMoney1="300",paytmMoney2="650",paytmMoney3="1400";
    private String point1="5000",point2="10000",point3="20000";
    private String paypalMoney1="5",paypalMoney2="11",paypalMoney3="24";
    private LinearLayout llPayout,llHistoryNotFound;
    /**
     * Holds the mobile number or email from the last accepted dialog. It is a field because
     * paymentRequest reads it rather than taking it as an argument.
     */
    private String payment_id="";
    private CardView card5000,card10000,card25000;

    public PayoutFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.frg_payout, container, false);
        initView(rootView);
        setData();
        return rootView;
    }

    private void initView(View rootView) {
        rvPayoutHistory=(RecyclerView)rootView.findViewById(R.id.rvPayoutHistory);
        ivItem1=(ImageView)rootView.findViewById(R.id.ivItem1);
        ivItem2=(ImageView)rootView.findViewById(R.id.ivItem2);
        ivItem3=(ImageView)rootView.findViewById(R.id.ivItem3);
        tvItem1=(TextView)rootView.findViewById(R.id.tvItem1);
        tvItem2=(TextView)rootView.findViewById(R.id.tvItem2);
        tvItem3=(TextView)rootView.findViewById(R.id.tvItem3);
        tvPayout=(TextView)rootView.findViewById(R.id.tvPayout);
        tvHistory=(TextView)rootView.findViewById(R.id.tvHistory);
        llPayout=(LinearLayout)rootView.findViewById(R.id.llPayout);
        llHistoryNotFound=(LinearLayout)rootView.findViewById(R.id.llHistoryNotFound);
        card5000=(CardView)rootView.findViewById(R.id.card_5000);
        card10000=(CardView)rootView.findViewById(R.id.card_10000);
        card25000=(CardView)rootView.findViewById(R.id.card_25000);




    }


    private void setData() {


        preference=new MyPreference(getActivity());
        mLinearLayoutManager=new LinearLayoutManager(getActivity());
        rvPayoutHistory.setLayoutManager(mLinearLayoutManager);
        // A stored paypalMoney1 is the only test. If it is non-empty, all nine amounts and point
        // costs are replaced from preferences together; otherwise every default stays.
        if(!preference.getData("paypalMoney1").equals("")){
            paytmMoney1 = preference.getData("paytmMoney1");
            paytmMoney2 = preference.getData("paytmMoney2");
            paytmMoney3 = preference.getData("paytmMoney3");

            paypalMoney1 = preference.getData("paypalMoney1");
            paypalMoney2 = preference.getData("paypalMoney2");
            paypalMoney3 = preference.getData("paypalMoney3");

            point1 = preference.getData("point1");
            point2 = preference.getData("point2");
            point3 = preference.getData("point3");
        }

        // Country code "IN" gets rupee labels from the paytm values; any other code gets dollar
        // labels from the paypal values. For example, with the defaults the first card reads "Rs
        // 300 Paytm Payout" or "5$ Paypal Payout".
        if (preference.getCountryCode().equals("IN")) {
            ivItem1.setImageResource(R.drawable.ic_paytm);
            ivItem2.setImageResource(R.drawable.ic_paytm);
            ivItem3.setImageResource(R.drawable.ic_paytm);
            tvItem1.setText("Rs " +paytmMoney1+" "+ paytmText);
            tvItem2.setText("Rs " + paytmMoney2+" "+paytmText);
            tvItem3.setText("Rs " + paytmMoney3+" "+paytmText);

        }else {
            ivItem1.setImageResource(R.drawable.ic_paypal);
            ivItem2.setImageResource(R.drawable.ic_paypal);
            ivItem3.setImageResource(R.drawable.ic_paypal);
            tvItem1.setText(paypalMoney1 +"$"+" "+ paypalText);
            tvItem2.setText(paypalMoney2+"$" +" "+paypalText);
            tvItem3.setText(paypalMoney3+"$" +" "+paypalText);
        }
        // Opening from a notification whose noti_type is "payout_clear" jumps to history once.
        // Clearing MainActivity.isFirstTime stops this from repeating when the fragment's view is
        // built again while the same intent is still attached.
        if(getActivity().getIntent().hasExtra("noti_type") && getActivity().getIntent().getStringExtra("noti_type").equals("payout_clear") && ((MainActivity)getActivity()).isFirstTime){
            ((MainActivity)getActivity()).isFirstTime=false;
            if(!isHistory){
                if(Utills.isInternetAvailable(getActivity())){
                    getData();
                }else {
                    Toast.makeText(getActivity(),getResources().getString(R.string.internet_connection_unavailable),Toast.LENGTH_SHORT).show();

                }
            }
        }




        tvPayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Restores the payout panel and hides both history views, whether or not the last
                // fetch found any rows.
                if(isHistory){
                    isHistory=false;
                    tvPayout.setTextColor(Color.WHITE);
                    tvHistory.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                    tvPayout.setBackgroundResource(R.drawable.bg_selected_tab);
                    tvHistory.setBackgroundResource(R.drawable.bg_unselected_tab);
                    llPayout.setVisibility(View.VISIBLE);
                    llHistoryNotFound.setVisibility(View.GONE);
                    rvPayoutHistory.setVisibility(View.GONE);
                }
            }
        });
        tvHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // History is fetched again each time the tab is entered from the payout tab, so
                // the list reflects payouts requested since the last visit.
                if(!isHistory){

                    if(Utills.isInternetAvailable(getActivity())){

                        getData();

                    }else {
                        Toast.makeText(getActivity(),getResources().getString(R.string.internet_connection_unavailable),Toast.LENGTH_SHORT).show();

                    }
                }
            }
        });
        card5000.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The stored balance must be at least the card's point cost. For example, with
                // point1 "5000", a balance of 4999 shows the insufficient-balance toast and 5000
                // opens a dialog.
                if(preference.getUserPointBalance() >= Integer.parseInt(point1)){
                    if(preference.getCountryCode().equalsIgnoreCase("IN")){
                        enterMobileNoDialog(paytmMoney1,point1);

                    }else {
                        enterEmailAddressDialog(paypalMoney1,point1);
                    }

                }else{
                   Toast.makeText(getActivity(),R.string.insuficient_balance,Toast.LENGTH_SHORT).show();
                }
            }
        });
        card10000.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(preference.getUserPointBalance() >= Integer.parseInt(point2)){
                    if(preference.getCountryCode().equalsIgnoreCase("IN")){
                        enterMobileNoDialog(paytmMoney2,point2);

                    }else {
                        enterEmailAddressDialog(paypalMoney2,point2);
                    }

                }else{
                    Toast.makeText(getActivity(),R.string.insuficient_balance,Toast.LENGTH_SHORT).show();
                }
            }
        });
        card25000.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(preference.getUserPointBalance() >= Integer.parseInt(point3)){
                    if(preference.getCountryCode().equalsIgnoreCase("IN")){
                        enterMobileNoDialog(paytmMoney3,point3);

                    }else {
                        enterEmailAddressDialog(paypalMoney3,point3);
                    }

                }else{
                    Toast.makeText(getActivity(),R.string.insuficient_balance,Toast.LENGTH_SHORT).show();
                }
            }
        });

    }



    /**
     * Requests the user's payment history and switches to the history tab when any body arrives.
     * Both callbacks dismiss the loading dialog before checking whether the fragment is still
     * attached.
     */
    public void getData() {

        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Utills.showLoadingDialog(getActivity());
        Call<PaymentsHistoryModel> call = apiService.getPaymentHistory(preference.getUserId());
        call.enqueue(new Callback<PaymentsHistoryModel>() {
            @Override
            public void onResponse(Call<PaymentsHistoryModel> call, Response<PaymentsHistoryModel> response) {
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
                PaymentsHistoryModel paymentsHistoryModel=response.body();
                Gson gson = new Gson();
                // The body is converted back to JSON only for the log line; the model object
                // itself drives the UI.
                String json = gson.toJson(paymentsHistoryModel);
                Log.e(Utills.TAG, "Result== " + json);


                // The tab switches to history for any status. Only the status check below decides
                // between the list and the not-found panel.
                isHistory=true;
                tvHistory.setTextColor(Color.WHITE);
                tvPayout.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                tvPayout.setBackgroundResource(R.drawable.bg_unselected_tab);
                tvHistory.setBackgroundResource(R.drawable.bg_selected_tab);
                llPayout.setVisibility(View.GONE);
                if (paymentsHistoryModel.status.equals("1")) {
                    // With status "1" but no payment_history, neither the list nor the not-found
                    // panel is made visible, so the area below the tabs stays empty.
                    if (paymentsHistoryModel.payment_history != null) {
                        paymentHistoryListAdapter = new PaymentHistoryListAdapter(PayoutFragment.this, getActivity(), paymentsHistoryModel);
                        rvPayoutHistory.setAdapter(paymentHistoryListAdapter);
                        llHistoryNotFound.setVisibility(View.GONE);
                        rvPayoutHistory.setVisibility(View.VISIBLE);


                    }

                }
                else{
                    llHistoryNotFound.setVisibility(View.VISIBLE);
                    rvPayoutHistory.setVisibility(View.GONE);

                }


            }

            @Override
            public void onFailure(Call<PaymentsHistoryModel> call, Throwable t) {
                Utills.dismissLoadingDialog();
                if (getActivity() == null) {
                    return;
                }
                Toast.makeText(getActivity(), getResources().getString(R.string.server_connction_error), Toast.LENGTH_LONG).show();

            }
        });
    }

    /**
     * Sends one payout request for the given amount and point cost. It uses payment_id as already
     * set by a dialog, and the payment type follows the same country-code split as the labels.
     */
    public void paymentRequest(String amount, String point1) {
        String payment_type;
        if (preference.getCountryCode().equals("IN")) {
            payment_type="paytm";
        }else {
            payment_type="paypal";
        }

        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Utills.showLoadingDialog(getActivity());
        Call<PaymentRequestModel> call = apiService.sendPaymentRequest(preference.getUserId(),payment_id,point1,payment_type,amount);
        call.enqueue(new Callback<PaymentRequestModel>() {
            @Override
            public void onResponse(Call<PaymentRequestModel> call, Response<PaymentRequestModel> response) {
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
                PaymentRequestModel paymentRequestModel=response.body();

                if (paymentRequestModel.status.equals("1")) {
                    // On success the local balance is replaced with the balance the server returns
                    // rather than reduced locally. The activity then animates the cost as a
                    // negative number, for example "-5000".
                    preference.setUserPointBalance(Integer.parseInt(paymentRequestModel.user_balance));
                    ((MainActivity)getActivity()).pointAnimation("-"+point1);


                }else{
                    Toast.makeText(getActivity(), paymentRequestModel.message, Toast.LENGTH_SHORT).show();

                }


            }

            @Override
            public void onFailure(Call<PaymentRequestModel> call, Throwable t) {
                // Exceptions are swallowed. A failure that arrives after the fragment has
                // detached, when getResources cannot reach a context, shows nothing instead of
                // crashing.
                try{
                    Utills.dismissLoadingDialog();
                    Toast.makeText(getActivity(), getResources().getString(R.string.server_connction_error), Toast.LENGTH_LONG).show();

                }catch (Exception e){}
            }
        });
    }


    /**
     * Row clicks from the history adapter are ignored.
     */
    @Override
    public void onNameClick(int position) {

    }

    public void enterMobileNoDialog(String amount,String withdrawPoints){

        // Full-screen light-themed dialog without a title. The transparent window background lets
        // the layout's own drawing show.
        final Dialog dialog = new Dialog(getActivity(), android.R.style.Theme_Light);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_enter_mobile);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        final EditText etMobile = (EditText) dialog.findViewById(R.id.etMobile);
        final EditText etConfirmMobile = (EditText) dialog.findViewById(R.id.etConfirmMobile);

        Button btnSubmit=(Button) dialog.findViewById(R.id.btnSubmit);
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in order, and the first failure only shows a toast while the dialog
                // stays open. The order is empty number, empty confirmation, mismatch, then
                // length. Trimming removes only the outer spaces, so "98765 43210" is 11
                // characters long and is rejected.
                if (etMobile.getText().toString().trim().equals("")) {
                    Toast.makeText(getActivity(),R.string.mobile_no_text,Toast.LENGTH_SHORT).show();
                }else if(etConfirmMobile.getText().toString().trim().equals("")) {
                    Toast.makeText(getActivity(),R.string.confirm_mobile_text,Toast.LENGTH_SHORT).show();
                }else if(!etMobile.getText().toString().trim().equals(etConfirmMobile.getText().toString().trim())) {
                    Toast.makeText(getActivity(),R.string.not_match_mobile,Toast.LENGTH_SHORT).show();
                }else if(etMobile.getText().toString().trim().length()!=10) {
                    Toast.makeText(getActivity(),R.string.enter_proper_mobile,Toast.LENGTH_SHORT).show();
                }else {
                    // payment_id must be set before paymentRequest runs, because that method reads
                    // it from the field.
                    dialog.dismiss();
                    payment_id=etMobile.getText().toString().trim();
                    paymentRequest(amount,withdrawPoints);
                }


            }
        });
        dialog.show();
    }

    public void enterEmailAddressDialog(String amount, String withdrawPoints){

        final Dialog dialog = new Dialog(getActivity(), android.R.style.Theme_Light);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_enter_email);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        final EditText etEmail = (EditText) dialog.findViewById(R.id.etEmail);
        final EditText etConfirmEmail = (EditText) dialog.findViewById(R.id.etConfirmEmail);

        Button btnSubmit=(Button) dialog.findViewById(R.id.btnSubmit);
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same check order as the mobile dialog. The final step checks the format with
                // isValidEmail instead of a length.
                if (etEmail.getText().toString().trim().equals("")) {
                    Toast.makeText(getActivity(),R.string.email_text,Toast.LENGTH_SHORT).show();
                }else if(etConfirmEmail.getText().toString().trim().equals("")) {
                    Toast.makeText(getActivity(),R.string.confirm_email_text,Toast.LENGTH_SHORT).show();
                }else if(!etEmail.getText().toString().trim().equals(etConfirmEmail.getText().toString().trim())) {
                    Toast.makeText(getActivity(),R.string.not_match_email,Toast.LENGTH_SHORT).show();
                }else if(!isValidEmail(etEmail.getText().toString().trim())) {
                    Toast.makeText(getActivity(),R.string.enter_proper_email,Toast.LENGTH_SHORT).show();
                }else {
                    dialog.dismiss();
                    payment_id=etEmail.getText().toString().trim();
                    paymentRequest(amount,withdrawPoints);
                }


            }
        });
        dialog.show();
    }

    /**
     * Returns false for null. Otherwise the whole string must match the platform's EMAIL_ADDRESS
     * pattern, so a trailing character the pattern does not accept fails the match.
     */
    public boolean isValidEmail(CharSequence target) {
        if (target == null) {
            return false;
        } else {
            return Patterns.EMAIL_ADDRESS.matcher(target).matches();
        }
    }
}
