/*
 * Lists account statement entries, one row per TransactionStatementPojo, showing the service type,
 * a signed and coloured amount, the date, and the opening and closing balances. onCreateViewHolder
 * inflates the row layout and builds a TransactionStatementHolder, which looks up its views and
 * sets fonts loaded from assets through the enclosing adapter's mContext. onBindViewHolder copies
 * the fields of the entry at the given position into those views. Every value is shown as the
 * string held in the model, with no number formatting.
 */
package com.main.ecoinbox_online.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.ecoinbox_online.R;
import com.main.ecoinbox_online.pojo.TransactionStatementPojo;

import java.util.ArrayList;

public class TransactionStatementAdapter extends RecyclerView.Adapter<TransactionStatementAdapter.TransactionStatementHolder> {

    Context mContext;
    /**
     * Source of the rows: getItemCount reports its size, and binding indexes it by adapter
     * position.
     */
    ArrayList<TransactionStatementPojo> mList;

    public TransactionStatementAdapter(Context mContext, ArrayList<TransactionStatementPojo> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @Override
    public TransactionStatementHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_transaction_statement_row, parent, false);
        return new TransactionStatementHolder(itemView);
    }

    @Override
    public void onBindViewHolder(TransactionStatementHolder holder, int position) {

        holder.tvRechargeDetail.setText(mList.get(position).ServiceType);

        // An IsDebit of "0" marks a credit, shown in green with a plus sign; any other value is
        // treated as a debit, shown in red with a minus sign. For example, Amount "50" reads "+ ₹
        // 50" when IsDebit is "0" and "- ₹ 50" otherwise. IsDebit must be non-null because equals
        // is called on it.
        if (mList.get(position).IsDebit.equals("0")) {

            // The colour is set on both branches because a recycled row may still carry the other
            // colour.
            holder.tvRechargeAmt.setTextColor(Color.parseColor("#5c8010"));
            holder.tvRechargeAmt.setText("+ ₹ " + mList.get(position).Amount);
        } else {
            holder.tvRechargeAmt.setTextColor(Color.parseColor("#f40404"));
            holder.tvRechargeAmt.setText("- ₹ " + mList.get(position).Amount);

        }

        holder.tvRechargeDate.setText(mList.get(position).AddedDate);

        // Balances are padded with a space on each side and shown unformatted.
        holder.tvOpnAmt.setText(" " + mList.get(position).OpBalance + " ");
        holder.tvCloseLAmt.setText(" " + mList.get(position).ClBalance + " ");

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }


    public class TransactionStatementHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView tvRechargeDetail, tvRechargeAmt, tvRechargeDate, tvCloseLAmt, tvCloseTxt, tvOpnTxt, tvOpnAmt;
        View divder;

        public TransactionStatementHolder(View itemView) {
            super(itemView);

            tvRechargeDetail = (TextView) itemView.findViewById(R.id.tvRechargeDetail);
            tvRechargeAmt = (TextView) itemView.findViewById(R.id.tvRechargeAmt);
            tvRechargeDate = (TextView) itemView.findViewById(R.id.tvRechargeDate);
            tvCloseLAmt = (TextView) itemView.findViewById(R.id.tvCloseLAmt);
            tvCloseTxt = (TextView) itemView.findViewById(R.id.tvCloseTxt);
            tvOpnTxt = (TextView) itemView.findViewById(R.id.tvOpnTxt);
            tvOpnAmt = (TextView) itemView.findViewById(R.id.tvOpnAmt);

            // Typefaces are created from asset files for each holder, so the font files are read
            // whenever a new row view is made.
            tvCloseLAmt.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "font/roboto_regular.ttf"));
            tvRechargeDate.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "font/roboto_regular.ttf"));
            tvRechargeDetail.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "font/roboto_regular.ttf"));
            tvCloseTxt.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "font/raleway_regular.ttf"));
            tvOpnTxt.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "font/raleway_regular.ttf"));
            tvRechargeAmt.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "font/roboto_regular.ttf"));
            tvOpnAmt.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "font/roboto_regular.ttf"));


            divder = itemView.findViewById(R.id.divder);


            itemView.setOnClickListener(this);


        }

        @Override
        public void onClick(View v) {

            int pos = getLayoutPosition();


        }
    }
}
