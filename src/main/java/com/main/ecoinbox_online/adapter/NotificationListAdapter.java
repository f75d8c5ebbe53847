/*
 * Lists notifications, each row showing the item's added date, title and content. Fonts are set
 * once when a holder is created, and binding only copies the three text fields.
 */
package com.main.ecoinbox_online.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.ecoinbox_online.R;
import com.main.ecoinbox_online.pojo.NotificationListPojo;

import java.util.ArrayList;

public class NotificationListAdapter extends RecyclerView.Adapter<NotificationListAdapter.NotificationListHolder> {

    Context mContext;
    ArrayList<NotificationListPojo> mList;

    public NotificationListAdapter(Context mContext, ArrayList<NotificationListPojo> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @Override
    public NotificationListHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_notification_row, viewGroup, false);
        NotificationListHolder cvh = new NotificationListHolder(v);
        return cvh;
    }

    @Override
    public void onBindViewHolder(NotificationListHolder holder, int position) {


        // Each bind sets all three fields, so a reused row keeps none of its previous item's text.
        holder.tvDate.setText(mList.get(position).AddedDate);
        holder.tvTitle.setText(mList.get(position).Title);
        holder.tvDesc.setText(mList.get(position).Content);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * This is an inner class, so its constructor reads the adapter's mContext to load fonts from
     * assets.
     */
    public class NotificationListHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView tvDate, tvTitle, tvDesc;
        /**
         * divder is looked up but binding never touches it.
         */
        View divder;


        public NotificationListHolder(View itemView) {


            super(itemView);

            tvDate = (TextView) itemView.findViewById(R.id.tvDate);
            tvDesc = (TextView) itemView.findViewById(R.id.tvDesc);
            tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);

            // The title gets semibold Raleway, the description regular Raleway and the date
            // Roboto. A new Typeface is built from assets for each holder.
            tvTitle.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "font/raleway_semibold.ttf"));
            tvDesc.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "font/raleway_regular.ttf"));
            tvDate.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "font/roboto_regular.ttf"));
            divder = itemView.findViewById(R.id.divder);


            // The row click handler only reads the row's position.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            int i = getLayoutPosition();
        }
    }
}
