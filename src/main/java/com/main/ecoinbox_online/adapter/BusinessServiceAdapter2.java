/*
 * Supplies a fixed count of fifteen rows inflated from layout_business_service_list2, each holding
 * an icon, a name and a check box. The list passed in is kept, but its size is the only thing read
 * from it, for a log line during binding. Row clicks are routed to the holder's listener.
 */
package com.main.ecoinbox_online.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.ecoinbox_online.R;

import java.util.ArrayList;

public class BusinessServiceAdapter2 extends RecyclerView.Adapter<BusinessServiceAdapter2.BottomHolder2>{
    Context mContext;
    ArrayList<String> mList;


    public BusinessServiceAdapter2(Context mContext, ArrayList<String> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @Override
    public BottomHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_business_service_list2, parent, false);
        BottomHolder2 bottomHolder = new BottomHolder2(v);
        return bottomHolder;
    }

    public class BottomHolder2 extends RecyclerView.ViewHolder implements View.OnClickListener{
        ImageView imgIcon;
        TextView tvName;
        CheckBox chkBox;


        public BottomHolder2(View itemView) {
            super(itemView);

            imgIcon = (ImageView)itemView.findViewById(R.id.imgIcon);
            tvName = (TextView)itemView.findViewById(R.id.tvName);
            chkBox = (CheckBox)itemView.findViewById(R.id.chkBox);

            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {

            int position=getLayoutPosition();
        }
    }

    @Override
    public void onBindViewHolder(BottomHolder2 holder, int position) {
        // Only the list size is logged here. No holder view is set, so each row shows whatever its
        // layout defines.
        Log.d("AdpterList>>>",mList.size()+"");
    }

    @Override
    public int getItemCount() {
        // The count is the constant 15 whatever mList holds, so an empty list still yields fifteen
        // rows, and binding never indexes the list.
        return 15;
    }
}
