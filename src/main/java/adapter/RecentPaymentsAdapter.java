/*
 * Shows recently paid users, each with a profile picture, a name, a formatted amount and a partly
 * masked payment id. onCreateViewHolder inflates raw_recent_payment, and onBindViewHolder tags the
 * row with its position and calls the holder's set. set reads every field from recent_paid_users
 * at that position. getItemCount reads the same list, so the row count and the entries that set
 * can reach match.
 */
package adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.norvivel.money.cash.R;
import com.rey.material.widget.Button;

import model.RecentPaymentsModel;

public class RecentPaymentsAdapter extends RecyclerView.Adapter<RecentPaymentsAdapter.RecentPaymentsHolder> {

    private View view;

    private final Context context;


    private ItemClick itemClick;

    RecentPaymentsModel recentPaymentsModel;

    public interface ItemClick {
        void onNameClick(int pos);
    }

    public RecentPaymentsAdapter(ItemClick itemClick, Context context, RecentPaymentsModel recentPaymentsModel) {
        super();
        this.context = context;
        this.itemClick = itemClick;
        this.recentPaymentsModel = recentPaymentsModel;
    }

    @Override
    public RecentPaymentsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_recent_payment, parent, false);
        return new RecentPaymentsHolder(view);
    }

    @Override
    public void onBindViewHolder(RecentPaymentsHolder holder, int position) {
        holder.itemView.setTag(position);
        holder.set(position);
    }

    @Override
    public int getItemCount() {
        // The count follows recent_paid_users, the list that feeds every bind.
        return recentPaymentsModel.recent_paid_users.size();
    }

    public class RecentPaymentsHolder extends RecyclerView.ViewHolder {
        private View view;

        private Button btnRs;
        private ImageView ivOfferIcon;
        private TextView tvUserName;
        private TextView tvPaymentId;
        private LinearLayout llMain;

        public RecentPaymentsHolder(View view) {
            super(view);
            this.view = view;
            btnRs = view.findViewById(R.id.btnRs);
            ivOfferIcon = view.findViewById(R.id.ivOfferIcon);
            tvUserName = view.findViewById(R.id.tvUserName);
            tvPaymentId = view.findViewById(R.id.tvPaymentId);
            llMain = view.findViewById(R.id.llMain);

        }

        /**
         * Fills the row from the entry at position. Each view is reset on every call, so a
         * recycled row shows only the current entry.
         */
        private void set(final int position) {

            // The picture URL is built around the entry's fb_id, and Glide loads it asynchronously
            // into the icon view, replacing any earlier image.
            Glide.with(context).load("https://graph.facebook.com/" + recentPaymentsModel.recent_paid_users.get(position).fb_id + "/picture?type=large").into(ivOfferIcon);
            tvUserName.setText(recentPaymentsModel.recent_paid_users.get(position).name);

            // A payment_type equal to the literal checked here puts "Rs " before the amount, for
            // example "Rs 50". Any other type appends "$", as in "50$".
            if (recentPaymentsModel.recent_paid_users.get(position).payment_type.equals("paytm")) {
                btnRs.setText("Rs " + recentPaymentsModel.recent_paid_users.get(position).amount);
            } else {
                btnRs.setText(recentPaymentsModel.recent_paid_users.get(position).amount + "$");
            }

            // Starts empty and is always overwritten by one of the two branches below.
            String paymentId = "";

            // Show only the first five characters of the payment id, mask the rest
            if (recentPaymentsModel.recent_paid_users.get(position).payment_id.length() > 5) {
                paymentId = recentPaymentsModel.recent_paid_users.get(position).payment_id.substring(0, 5);
                // Appends one "*" per character after the fifth, so the masked id keeps the
                // original length. For example, "ABCDEFGH" (8 characters) becomes "ABCDE***".
                for (int i = 5; i < recentPaymentsModel.recent_paid_users.get(position).payment_id.length(); i++) {
                    paymentId = paymentId + "*";
                }
            } else {
                // An id of at most five characters, for example "AB12", has nothing past the kept
                // prefix and is shown as it is.
                paymentId = recentPaymentsModel.recent_paid_users.get(position).payment_id;
            }


            tvPaymentId.setText(paymentId);

            llMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }
    }

    private void setImage(int pos, String offer_type) {
    }
}
