/*
 * Lists payment_history entries with a date, a status word and an amount, and passes row taps to
 * ItemClick. The icon and the currency format depend on the stored country code.
 * onCreateViewHolder inflates raw_payment_history, and onBindViewHolder tags the row and calls the
 * holder's set, which reads entry fields by position. The MyPreference instance is created once in
 * the constructor from the same context and is read again on every bind.
 */
package adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvivel.money.cash.R;

import model.PaymentsHistoryModel;

import utils.MyPreference;

public class PaymentHistoryListAdapter extends RecyclerView.Adapter<PaymentHistoryListAdapter.PaymentHistoryHolder> {

    private View view;

    private final Context context;

    /**
     * Built in the constructor and queried in set for the country code on each bind.
     */
    MyPreference preference;

    private ItemClick itemClick;

    PaymentsHistoryModel paymentsHistoryModel;

    /**
     * Receives the position of a tapped row so the owner can look up its payment_history entry.
     */
    public interface ItemClick {
        void onNameClick(int pos);
    }

    public PaymentHistoryListAdapter(ItemClick itemClick, Context context, PaymentsHistoryModel paymentsHistoryModel) {
        super();
        this.context = context;
        this.itemClick = itemClick;
        this.paymentsHistoryModel = paymentsHistoryModel;
        preference = new MyPreference(context);

    }

    @Override
    public PaymentHistoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_payment_history, parent, false);
        return new PaymentHistoryHolder(view);
    }

    @Override
    public void onBindViewHolder(PaymentHistoryHolder holder, int position) {
        holder.itemView.setTag(position);
        holder.set(position);
    }

    @Override
    public int getItemCount() {
        // The row count follows payment_history, so an empty list gives no rows.
        return paymentsHistoryModel.payment_history.size();
    }

    public class PaymentHistoryHolder extends RecyclerView.ViewHolder {
        private View view;

        private ImageView ivOfferIcon;
        private TextView tvDate;
        private TextView tvStatus, tvRs;
        private LinearLayout llMain;


        public PaymentHistoryHolder(View view) {
            super(view);
            this.view = view;
            ivOfferIcon = view.findViewById(R.id.ivOfferIcon);
            tvDate = view.findViewById(R.id.tvDate);
            tvStatus = view.findViewById(R.id.tvStatus);
            tvRs = view.findViewById(R.id.tvRs);
            llMain = view.findViewById(R.id.llMain);

        }

        /**
         * Maps the entry at position onto the row. Every view is set on each call, so a recycled
         * row keeps nothing from an earlier entry.
         */
        private void set(final int position) {


            tvDate.setText(paymentsHistoryModel.payment_history.get(position).date);

            // Status codes are compared as strings. "1" shows Completed, "2" shows Cancel, and any
            // other value, for example "0", shows Processing.
            if (paymentsHistoryModel.payment_history.get(position).status.equals("1")) {
                tvStatus.setText("Completed");
            } else if (paymentsHistoryModel.payment_history.get(position).status.equals("2")) {
                tvStatus.setText("Cancel");
            } else {
                tvStatus.setText("Processing");
            }


            // Country code "IN" selects one icon and a prefix form, so amount 100 shows "Rs 100".
            // Any other code selects the other icon and a suffix form, "100 $".
            if (preference.getCountryCode().equals("IN")) {

                ivOfferIcon.setImageResource(R.drawable.ic_paytm);
                tvRs.setText("Rs " + paymentsHistoryModel.payment_history.get(position).amount);

            } else {
                ivOfferIcon.setImageResource(R.drawable.ic_paypal);
                tvRs.setText(paymentsHistoryModel.payment_history.get(position).amount + " $");

            }

            // The listener captures this bind's position and forwards it to itemClick; each bind
            // replaces the previous listener.
            llMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d("Tag", "Pos=" + position);
                    itemClick.onNameClick(position);
                }
            });
        }
    }
}
