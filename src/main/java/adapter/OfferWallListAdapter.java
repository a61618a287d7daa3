/*
 * Shows each entry of offerWallModel.offer_list as a row with an icon, a name and a points badge,
 * and reports row taps back to the ItemClick owner. The RecyclerView calls onCreateViewHolder to
 * inflate raw_offerwall and wrap it in a holder. It then calls onBindViewHolder, which tags the
 * row with its position and has the holder fill its views from the list entry at that position.
 * getItemCount reads the same list, so the count and the bound entries agree only while that list
 * stays in step with what the adapter was last told.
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

import com.bumptech.glide.Glide;
import com.norvivel.money.cash.R;
import com.rey.material.widget.Button;

import model.OfferWallModel;

public class OfferWallListAdapter extends RecyclerView.Adapter<OfferWallListAdapter.OfferWallListHolder> {

    /**
     * Holds the most recently inflated row; each onCreateViewHolder call overwrites it.
     */
    private View view;

    private final Context context;


    private ItemClick itemClick;

    OfferWallModel offerWallModel;

    /**
     * Receives the adapter position of a tapped row, which the owner maps back into offer_list.
     */
    public interface ItemClick {
        void onNameClick(int pos);
    }

    public OfferWallListAdapter(ItemClick itemClick, Context context, OfferWallModel offerWallModel) {
        super();
        this.context = context;
        this.itemClick = itemClick;
        this.offerWallModel = offerWallModel;
    }

    @Override
    public OfferWallListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_offerwall, parent, false);
        return new OfferWallListHolder(view);
    }

    @Override
    public void onBindViewHolder(OfferWallListHolder holder, int position) {
        // The tag keeps the bound position on the row view, so code that only has the view can
        // find its entry.
        holder.itemView.setTag(position);
        holder.set(position);
    }

    @Override
    public int getItemCount() {
        // The row count equals the offer_list size, so an empty list shows no rows.
        return offerWallModel.offer_list.size();
    }

    public class OfferWallListHolder extends RecyclerView.ViewHolder {
        private View view;

        private Button btnPoint;
        private ImageView ivOfferIcon;
        private TextView tvOfferName;
        private LinearLayout llMain;

        public OfferWallListHolder(View view) {
            super(view);
            this.view = view;
            btnPoint = view.findViewById(R.id.btnPoint);
            ivOfferIcon = view.findViewById(R.id.ivOfferIcon);
            tvOfferName = view.findViewById(R.id.tvOfferName);
            llMain = view.findViewById(R.id.llMain);

        }

        /**
         * Fills every view from the entry at position on each bind, so a recycled holder gets its
         * image, texts and listener replaced rather than added to.
         */
        private void set(final int position) {

            // Glide loads thumb asynchronously, tied to context, and replaces whatever an earlier
            // binding put in ivOfferIcon.
            Glide.with(context).load(offerWallModel.offer_list.get(position).thumb).into(ivOfferIcon);

            tvOfferName.setText(offerWallModel.offer_list.get(position).offer_name);
            // Points are shown with a leading plus sign; for example, points 50 becomes "+50".
            btnPoint.setText("+" + offerWallModel.offer_list.get(position).points);

            // The listener captures this bind's position, and each rebind installs a new one, so a
            // tap reports the latest binding.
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
