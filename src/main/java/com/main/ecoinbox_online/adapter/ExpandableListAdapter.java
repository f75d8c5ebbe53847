/*
 * Binds UserTreeStructurePojo entries to list_item rows that show each entry's LeveloneName and
 * TotalTeam, with a divider view vv under each row. The divider is hidden on the last row and
 * shown on every other row. Each holder gives its three text views the Roboto face from assets
 * when it is built, and row clicks are routed to the holder's listener.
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
import com.main.ecoinbox_online.pojo.UserTreeStructurePojo;

import java.util.ArrayList;

public class ExpandableListAdapter extends RecyclerView.Adapter<ExpandableListAdapter.ExpandableLIstHolder>{
    Context mContext;
    ArrayList<UserTreeStructurePojo> mList;

    public ExpandableListAdapter(Context mContext, ArrayList<UserTreeStructurePojo> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @Override
    public ExpandableLIstHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item, parent, false);
        ExpandableLIstHolder bottomHolder = new ExpandableLIstHolder(v);
        return bottomHolder;
    }

    public class ExpandableLIstHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        TextView tvFirstLevelName,tvFirstLevelActive,tvFirstLevelInactive,vv;


        public ExpandableLIstHolder(View itemView) {
            super(itemView);

            vv=itemView.findViewById(R.id.vv);
            tvFirstLevelName = itemView.findViewById(R.id.tvFirstLevelName);
            tvFirstLevelActive = itemView.findViewById(R.id.tvFirstLevelActive);
            tvFirstLevelInactive = itemView.findViewById(R.id.tvFirstLevelInactive);

            tvFirstLevelName.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "font/roboto_regular.ttf"));
            tvFirstLevelInactive.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "font/roboto_regular.ttf"));
            tvFirstLevelActive.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "font/roboto_regular.ttf"));

            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {

            int position=getLayoutPosition();
        }
    }

    @Override
    public void onBindViewHolder(ExpandableLIstHolder holder, int position) {

        // Only the final position hides the divider. With three entries, positions 0 and 1 show vv
        // and position 2 hides it. Both branches set visibility, so a recycled holder never keeps
        // the divider state of its previous row.
        if (position+1==mList.size())
        {
            holder.vv.setVisibility(View.GONE);
        }
        else
        {
            holder.vv.setVisibility(View.VISIBLE);
        }

        holder.tvFirstLevelName.setText(mList.get(position).LeveloneName);
        // TotalTeam is shown in the Active text view. tvFirstLevelInactive is given a font but is
        // not assigned text during binding, so it shows what its layout provides.
        holder.tvFirstLevelActive.setText(mList.get(position).TotalTeam);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
}
