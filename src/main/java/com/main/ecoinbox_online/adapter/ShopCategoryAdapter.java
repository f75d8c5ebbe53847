/*
 * Shows shop categories as checkbox rows and keeps each category's checked flag in its
 * ShopCategoryPojo. On bind, the checkbox is set from the model's flag. A click flips the flag and
 * the checkbox together, then points AppGlobal.ShopCategoryList at this adapter's list, so code
 * that reads the global sees the same objects and their current selections.
 */
package com.main.ecoinbox_online.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.android.ecoinbox_online.R;
import com.main.ecoinbox_online.pojo.ShopCategoryPojo;
import com.main.ecoinbox_online.webservice.AppGlobal;

import java.util.ArrayList;

public class ShopCategoryAdapter extends RecyclerView.Adapter<ShopCategoryAdapter.ShopHolder> {
    Context mContext;
    ArrayList<ShopCategoryPojo> mList;

    public ShopCategoryAdapter(Context mContext, ArrayList<ShopCategoryPojo> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @Override
    public ShopHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_shop_category_list, parent, false);
        return new ShopHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ShopHolder holder, final int position) {


        final ShopCategoryPojo modelObject = mList.get(position);

        holder.tvCategotyName.setText(mList.get(position).ShopCstegoryName);

        // Recycled holders keep the previous row's checkbox state, so the state must be reset from
        // the model on every bind.
        if (mList.get(position).isCheckedCateory()) {
            holder.chkBox.setChecked(true);
        } else {
            holder.chkBox.setChecked(false);
        }


        // Toggle the category and publish the updated list globally
        holder.chkBox.setOnClickListener(new View.OnClickListener() {

            // A new listener replaces the old one on each bind, so the captured position is the
            // one from the most recent bind of this holder.
            @Override
            public void onClick(View v) {

                // The model flag, not the checkbox, decides the new state, and the checkbox is
                // then set explicitly to match it.
                if (mList.get(position).isCheckedCateory()) {
                    mList.get(position).setCheckedCateory(false);

                    holder.chkBox.setChecked(false);

                    // Assigns the list reference itself, so later toggles on the same objects also
                    // show through the global without another assignment.
                    AppGlobal.ShopCategoryList = mList;

                } else {
                    mList.get(position).setCheckedCateory(true);
                    holder.chkBox.setChecked(true);

                    AppGlobal.ShopCategoryList = mList;
                }
            }
        });


    }

    @Override
    public int getItemCount() {
        return mList.size();
    }


    public class ShopHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tvCategotyName;
        CheckBox chkBox;
        View divder;

        public ShopHolder(View itemView) {
            super(itemView);

            tvCategotyName = (TextView) itemView.findViewById(R.id.tvCategotyName);
            chkBox = (CheckBox) itemView.findViewById(R.id.chkBox);
            divder = itemView.findViewById(R.id.divder);


            itemView.setOnClickListener(this);


        }

        @Override
        public void onClick(View v) {

            int pos = getLayoutPosition();


        }
    }
}
