/*
 * Lists fund status entries, one row per item showing bank name, date, status and amount. Row
 * views are looked up once per holder and given their fonts there, while binding only copies the
 * item's text fields into them.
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
import com.main.ecoinbox_online.pojo.FundStatusListPojo;

import java.util.ArrayList;

public class FundStatusLIstAdapter extends RecyclerView.Adapter<FundStatusLIstAdapter.FundStatusLIstHolder> {

    Context mContext;
    ArrayList<FundStatusListPojo> mList;

    public FundStatusLIstAdapter(Context mContext, ArrayList<FundStatusListPojo> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @Override
    public FundStatusLIstHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_fundstatus_list_row, viewGroup, false);
        FundStatusLIstHolder cvh = new FundStatusLIstHolder(v);
        return cvh;
    }

    @Override
    public void onBindViewHolder(FundStatusLIstHolder holder, int position) {

        holder.tvBankName.setText(mList.get(position).BankName);
        holder.tvRechargeDate.setText(mList.get(position).date);
        holder.tvStatus.setText(mList.get(position).Status);
        // The amount is padded with a space on each side before display.
        holder.tvCloseLAmt.setText(" " + mList.get(position).Amount + " ");
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * This is an inner class, so its constructor can read the adapter's mContext to load fonts
     * from the app's assets.
     */
    public class FundStatusLIstHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView tvBankName,tvRechargeDate,tvCloseLAmt,tvCloseTxt,tvStatus;

        /**
         * divder is looked up in the constructor, but binding never changes it.
         */
        View divder;


        public FundStatusLIstHolder(View itemView) {


            super(itemView);

            tvBankName = (TextView) itemView.findViewById(R.id.tvBankName);
            tvRechargeDate = (TextView) itemView.findViewById(R.id.tvRechargeDate);
            tvCloseLAmt = (TextView) itemView.findViewById(R.id.tvCloseLAmt);
            tvCloseTxt = (TextView) itemView.findViewById(R.id.tvCloseTxt);
            tvStatus = (TextView) itemView.findViewById(R.id.tvStatus);

            // Numeric fields get the Roboto face and text labels get Raleway. Each call builds a
            // new Typeface from the asset, once per created holder.
            tvCloseLAmt.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "font/roboto_regular.ttf"));
            tvRechargeDate.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "font/roboto_regular.ttf"));

            tvBankName.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "font/raleway_regular.ttf"));
            // tvCloseTxt gets only a font here and no text during binding, so it shows whatever
            // text the layout sets.
            tvCloseTxt.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "font/raleway_regular.ttf"));
            tvStatus.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "font/raleway_regular.ttf"));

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
