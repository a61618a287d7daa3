/*
 * Lists recently paid users as compact rows, each with a round profile picture, the user's name
 * and a formatted amount. A tap passes the row position to ItemClick. onCreateViewHolder inflates
 * raw_recent_payment_home, and onBindViewHolder tags the row and calls the holder's set.
 * getItemCount reads the same recent_paid_users list that set indexes into, so each bound position
 * has an entry.
 */
package adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.norvivel.money.cash.R;

import model.RecentPaymentsModel;

import utils.CircleImageView;

public class RecentPaymentsHomeAdapter extends RecyclerView.Adapter<RecentPaymentsHomeAdapter.RecentPaymentsHomeHolder> {

    private View view;

    private final Context context;


    private ItemClick itemClick;

    RecentPaymentsModel recentPaymentsModel;

    /**
     * Receives the position of a tapped row so the owner can look up its recent_paid_users entry.
     */
    public interface ItemClick {
        void onNameClick(int pos);
    }

    public RecentPaymentsHomeAdapter(ItemClick itemClick, Context context, RecentPaymentsModel recentPaymentsModel) {
        super();
        this.context = context;
        this.itemClick = itemClick;
        this.recentPaymentsModel = recentPaymentsModel;
    }

    @Override
    public RecentPaymentsHomeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_recent_payment_home, parent, false);
        return new RecentPaymentsHomeHolder(view);
    }

    @Override
    public void onBindViewHolder(RecentPaymentsHomeHolder holder, int position) {
        // The tag keeps the bound position on the row view for code that only has the view.
        holder.itemView.setTag(position);
        holder.set(position);
    }

    @Override
    public int getItemCount() {
        // The row count is the size of recent_paid_users, so an empty list shows nothing.
        return recentPaymentsModel.recent_paid_users.size();
    }

    public class RecentPaymentsHomeHolder extends RecyclerView.ViewHolder {
        private View view;

        private CircleImageView ivProfilePic;
        private TextView tvUserName;
        private TextView tvPaymentRs;

        private LinearLayout llMain;

        public RecentPaymentsHomeHolder(View view) {
            super(view);
            this.view = view;
            ivProfilePic = view.findViewById(R.id.ivProfilePic);
            tvUserName = view.findViewById(R.id.tvUserName);
            tvPaymentRs = view.findViewById(R.id.tvPaymentRs);
            llMain = view.findViewById(R.id.llMain);

        }

        /**
         * Sets the picture, name and amount from the entry at position on every bind, so a reused
         * row shows only the current entry.
         */
        private void set(final int position) {

            // Glide fetches the picture from a URL built around fb_id into the CircleImageView,
            // replacing any image left from an earlier bind.
            Glide.with(context).load("https://graph.facebook.com/" + recentPaymentsModel.recent_paid_users.get(position).fb_id + "/picture?type=large").into(ivProfilePic);
            tvUserName.setText(recentPaymentsModel.recent_paid_users.get(position).name);

            // Amounts follow the same rule as the full recent payments list: the checked
            // payment_type gives "Rs 50", and anything else gives "50$".
            if (recentPaymentsModel.recent_paid_users.get(position).payment_type.equals("paytm")) {
                tvPaymentRs.setText("Rs " + recentPaymentsModel.recent_paid_users.get(position).amount);
            } else {
                tvPaymentRs.setText(recentPaymentsModel.recent_paid_users.get(position).amount + "$");

            }

            // A row click reports its position to itemClick.
            llMain.setOnClickListener(new View.OnClickListener() {
                // The position is the one captured at this bind; each rebind installs a fresh
                // listener with the new position.
                @Override
                public void onClick(View v) {
                    itemClick.onNameClick(position);
                }
            });
        }
    }
}
