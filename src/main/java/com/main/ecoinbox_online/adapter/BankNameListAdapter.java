/*
 * Shows a list of banks as numbered rows and hands the tapped bank back to the
 * AddBaneficiaryActivity that owns the list. The adapter keeps the caller's context and list. On a
 * tap, the holder copies that entry's BankName into the activity's spinBank text and its BankId
 * into BankID, then dismisses the activity's dialog.
 */
package com.main.ecoinbox_online.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.ecoinbox_online.R;
import com.main.ecoinbox_online.activity.AddBaneficiaryActivity;
import com.main.ecoinbox_online.pojo.BankListPojo;

import java.util.ArrayList;

public class BankNameListAdapter extends RecyclerView.Adapter<BankNameListAdapter.BottomHolder>{
    Context mContext;
    ArrayList<BankListPojo> mList;


    public BankNameListAdapter(Context mContext, ArrayList<BankListPojo> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @Override
    public BottomHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_bank_name_list_row, parent, false);
        BottomHolder bottomHolder = new BottomHolder(v);
        return bottomHolder;
    }

    public class BottomHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        TextView tvBankName;

        public BottomHolder(View itemView) {
            super(itemView);

            tvBankName = (TextView)itemView.findViewById(R.id.tvBankName);

            // The font is loaded from assets each time a holder is created, not once per adapter.
            tvBankName.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "font/raleway_regular.ttf"));

            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {

            // getLayoutPosition gives the row's current place in the layout, which indexes mList
            // directly. The casts below throw ClassCastException if mContext is any class other
            // than AddBaneficiaryActivity.
            int position=getLayoutPosition();
            Log.d("BankName>>>",mList.get(position).BankName);
            ((AddBaneficiaryActivity)mContext).spinBank.setText(mList.get(position).BankName);
            ((AddBaneficiaryActivity)mContext).BankID=mList.get(position).BankId;
            ((AddBaneficiaryActivity)mContext).dialog.dismiss();
        }
    }

    @Override
    public void onBindViewHolder(BottomHolder holder, int position) {
        // Rows are numbered from one, so position 0 shows "1. " followed by the bank name.
        holder.tvBankName.setText((position+1)+". "+mList.get(position).BankName);
    }

    @Override
    public int getItemCount() {
        return mList.size();

    }
}
