/*
 * Shows each FacilitiesListPojo as a row with its service name and an icon. Glide loads the icon
 * from AppGlobal.ServiceImageUrl joined with the entry's ActiveImage. Binding also calls
 * setCheckService(true) on the entry being bound. The facilities id list passed in is kept, but
 * only its size is read, for a log line.
 */
package com.main.ecoinbox_online.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.ecoinbox_online.R;
import com.bumptech.glide.Glide;
import com.main.ecoinbox_online.pojo.FacilitiesListPojo;
import com.main.ecoinbox_online.webservice.AppGlobal;

import java.util.ArrayList;
import java.util.List;

public class BusinessServicesAdapter extends RecyclerView.Adapter<BusinessServicesAdapter.BottomHolder>{
    Context mContext;
    ArrayList<FacilitiesListPojo> mList;
    List<String> idLIst;


    public BusinessServicesAdapter(Context mContext, ArrayList<FacilitiesListPojo> mList, List<String> facilities_id) {
        this.mContext = mContext;
        this.mList = mList;
        this.idLIst = facilities_id;
    }

    @Override
    public BottomHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_services_list_row, parent, false);
        BottomHolder bottomHolder = new BottomHolder(v);
        return bottomHolder;
    }

    public class BottomHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        ImageView imgIcon;
        TextView tvName;
        ImageView chkBox;
        LinearLayout parent;


        public BottomHolder(View itemView) {
            super(itemView);

            imgIcon = (ImageView)itemView.findViewById(R.id.imgIcon);
            tvName = (TextView)itemView.findViewById(R.id.tvName);
            chkBox = (ImageView)itemView.findViewById(R.id.chkBox);
            parent=(LinearLayout)itemView.findViewById(R.id.parent);

            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {

            int position=getLayoutPosition();
        }
    }

    @Override
    public void onBindViewHolder(BottomHolder holder, int position) {
        Log.d("AdpterList>>>",mList.size()+"");
        // idLIst must not be null, because its size is read on every bind.
        Log.d("idLIst>>>",idLIst.size()+"");
        Log.d("Name>>",mList.get(position).ServiceName);
        holder.tvName.setText(mList.get(position).ServiceName);
        // This runs only when a row is bound, so entries that have not yet been scrolled into view
        // have not had the call made on them.
        mList.get(position).setCheckService(true);

        // If the Glide call throws, the catch prints the stack trace and repeats the same load
        // once. An exception from that second attempt is not caught here.
        try {

            Glide
                    .with(mContext)
                    .load(AppGlobal.ServiceImageUrl+mList.get(position).ActiveImage)
                    .centerCrop()

                    .into(holder.imgIcon);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            Glide
                    .with(mContext)
                    .load(AppGlobal.ServiceImageUrl+mList.get(position).ActiveImage)
                    .centerCrop()

                    .into(holder.imgIcon);
        }


    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
}
