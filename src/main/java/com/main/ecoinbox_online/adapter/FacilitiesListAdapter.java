/*
 * Shows a checkable list of shop services, each row with a name and an icon that Glide loads from
 * AppGlobal.ServiceImageUrl plus the item's active or deactive image name. The adapter's list is
 * published as AppGlobal.ServiceList at construction and again on every checkbox change. Each
 * change writes the checked state into the item itself, so other code reading that global sees the
 * user's picks. Rows whose ShopserviceId appears in AppGlobal.serviceIdList are forced to checked
 * during binding.
 */
package com.main.ecoinbox_online.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.ecoinbox_online.R;
import com.bumptech.glide.Glide;
import com.main.ecoinbox_online.pojo.FacilitiesListPojo;
import com.main.ecoinbox_online.webservice.AppGlobal;

import java.util.ArrayList;

public class FacilitiesListAdapter extends RecyclerView.Adapter<FacilitiesListAdapter.BottomHolder> {

    Context mContext;
    ArrayList<FacilitiesListPojo> mList;

    public FacilitiesListAdapter(Context mContext, ArrayList<FacilitiesListPojo> mList) {
        this.mContext = mContext;
        this.mList = mList;
        // The global refers to the same list object as mList, so item edits made through the
        // adapter show up there as well.
        AppGlobal.ServiceList = mList;
    }

    @Override
    public BottomHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_add_service_list_row, viewGroup, false);
        BottomHolder cvh = new BottomHolder(v);
        return cvh;
    }

    @Override
    public void onBindViewHolder(BottomHolder holder, final int position) {

        Log.d("AdpterList>>>",mList.size()+"");
        FacilitiesListPojo pojo = mList.get(position);
        // The row may be recycled: its old listener must not take this row's state.
        holder.chkBox.setOnCheckedChangeListener(null);
        // This runs while no listener is attached, so restoring the stored state fires no
        // callback.
        holder.chkBox.setChecked(pojo.isCheckService());

        // With no preselected ids the row always gets the deactive image, whatever its checked
        // state.
        if (AppGlobal.serviceIdList!=null && AppGlobal.serviceIdList.size()!=0){

            // Each id that does not match loads the deactive image, and a later match replaces it.
            // With ids [5, 7] and a row id of 7, step 0 loads the deactive image, then step 1
            // loads the active one and stops.
            for (int i=0; i <AppGlobal.serviceIdList.size();i++){

                Log.d("i>>>",AppGlobal.serviceIdList.get(i)+"");
                if (mList.get(position).ShopserviceId.equals(AppGlobal.serviceIdList.get(i))){

                    // This also writes true into the item, so a preselected row is checked again
                    // on every bind, even after the user unchecks it.
                    holder.chkBox.setChecked(true);
                    mList.get(position).setCheckService(true);

                    try {
                        Glide.with(mContext).load(AppGlobal.ServiceImageUrl + mList.get(position).ActiveImage).centerCrop().into(holder.imgIcon);
                    }catch (Exception e){
                        e.printStackTrace();
                        Glide.with(mContext).load(AppGlobal.ServiceImageUrl + mList.get(position).ActiveImage).centerCrop().into(holder.imgIcon);
                    }
                    // a matching service keeps its active image
                    break;

                }
                else {

                    try {
                        Glide.with(mContext).load(AppGlobal.ServiceImageUrl + mList.get(position).DeactiveImage).centerCrop().into(holder.imgIcon);
                    }catch (Exception e){
                        e.printStackTrace();
                        Glide.with(mContext).load(AppGlobal.ServiceImageUrl + mList.get(position).DeactiveImage).centerCrop().into(holder.imgIcon);
                    }
                }

            }
        } else {
            Glide.with(mContext).load(AppGlobal.ServiceImageUrl + mList.get(position).DeactiveImage).centerCrop().into(holder.imgIcon);
        }

        holder.tvName.setText(mList.get(position).ServiceName);


        // The listener captures this bind's position and keeps the item and the global list in
        // step with the box.
        holder.chkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mList.get(position).setCheckService(isChecked);
                AppGlobal.ServiceList = mList;
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class BottomHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView imgIcon;
        TextView tvName;
        CheckBox chkBox;


        public BottomHolder(View itemView) {


            super(itemView);

            imgIcon = (ImageView) itemView.findViewById(R.id.imgIcon);
            tvName = (TextView) itemView.findViewById(R.id.tvName);
            chkBox = (CheckBox) itemView.findViewById(R.id.chkBox);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            int i = getLayoutPosition();
        }
    }
}
