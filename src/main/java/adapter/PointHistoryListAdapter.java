/*
 * Lists point-earning history from pointHistoryModel.offer_list. Each row shows an icon picked by
 * offer_type, plus the offer name, the points and the date, and a tap goes to ItemClick with the
 * row position. onCreateViewHolder inflates raw_point_history, and onBindViewHolder tags the row
 * and calls set. getItemCount reads the same list that set indexes into, so every bound position
 * has an entry.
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

import com.norvivel.money.cash.R;
import com.rey.material.widget.Button;

import model.PointHistoryModel;

public class PointHistoryListAdapter extends RecyclerView.Adapter<PointHistoryListAdapter.PointHistoryListHolder> {

    private View view;

    private final Context context;


    private ItemClick itemClick;

    PointHistoryModel pointHistoryModel;

    /**
     * Receives the position of a tapped row; the owner maps it back into offer_list.
     */
    public interface ItemClick {
        void onNameClick(int pos);
    }

    public PointHistoryListAdapter(ItemClick itemClick, Context context, PointHistoryModel pointHistoryModel) {
        super();
        this.context = context;
        this.itemClick = itemClick;
        this.pointHistoryModel = pointHistoryModel;
    }

    @Override
    public PointHistoryListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_point_history, parent, false);
        return new PointHistoryListHolder(view);
    }

    @Override
    public void onBindViewHolder(PointHistoryListHolder holder, int position) {
        // The tag stores the bound position on the row view for code that only holds the view.
        holder.itemView.setTag(position);
        holder.set(position);
    }

    @Override
    public int getItemCount() {
        // One row per offer_list entry, so an empty list gives an empty view.
        return pointHistoryModel.offer_list.size();
    }

    public class PointHistoryListHolder extends RecyclerView.ViewHolder {
        private View view;

        private Button btnPoint;
        private ImageView ivOfferIcon;
        private TextView tvOfferType;
        private TextView tvDate;
        private LinearLayout llMain;

        public PointHistoryListHolder(View view) {
            super(view);
            this.view = view;
            btnPoint = view.findViewById(R.id.btnPoint);
            ivOfferIcon = view.findViewById(R.id.ivOfferIcon);
            tvDate = view.findViewById(R.id.tvDate);
            tvOfferType = view.findViewById(R.id.tvOfferType);
            llMain = view.findViewById(R.id.llMain);

        }

        /**
         * Rebuilds the whole row from the entry at position on each bind, replacing the icon,
         * texts and click listener left by an earlier entry.
         */
        private void set(final int position) {
            String offer_type = pointHistoryModel.offer_list.get(position).offer_type;
            // offer_type picks the icon by an exact, case-sensitive match against four known
            // values. Anything else, for example "survey" or "App_Install", falls back to the
            // launcher icon.
            if (offer_type.equals("app_install")) {
                ivOfferIcon.setImageResource(R.drawable.ic_offerwall);
            } else if (offer_type.equals("watch_video")) {
                ivOfferIcon.setImageResource(R.drawable.ic_watch_video);
            } else if (offer_type.equals("invite_user")) {
                ivOfferIcon.setImageResource(R.drawable.ic_invite_friends);
            } else if (offer_type.equals("rate_app")) {
                ivOfferIcon.setImageResource(R.drawable.ic_rate_app);
            } else {
                ivOfferIcon.setImageResource(R.mipmap.ic_launcher);
            }
            tvOfferType.setText(pointHistoryModel.offer_list.get(position).offer_name);
            // Points are set as given, without the "+" prefix that the offer wall rows add.
            btnPoint.setText(pointHistoryModel.offer_list.get(position).points);
            tvDate.setText(pointHistoryModel.offer_list.get(position).date);
            // A tap reports the position captured at this bind; rebinding installs a fresh
            // listener.
            llMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClick.onNameClick(position);
                }
            });
        }
    }

    private void setImage(int pos, String offer_type) {
    }
}
