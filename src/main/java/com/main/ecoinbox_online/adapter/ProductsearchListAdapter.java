/*
 * Binds a list of product search results to RecyclerView rows and opens a product details screen
 * when a row is tapped. onCreateViewHolder inflates the row layout and builds a ProductListHolder,
 * which looks up its text views, sets fonts from the app assets and registers itself as the row's
 * click listener. onBindViewHolder then fills those views from the ProductSearchingPojo at the
 * same position in mList. The holder reads the enclosing adapter's mContext and mList, so the
 * context must be set before the first row is created and the list must match what is on screen.
 */
package com.main.ecoinbox_online.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.ecoinbox_online.R;
import com.main.ecoinbox_online.activity.ProductDetailsActivity;
import com.main.ecoinbox_online.pojo.ProductSearchingPojo;

import java.util.ArrayList;
import java.util.HashMap;

public class ProductsearchListAdapter extends RecyclerView.Adapter<ProductsearchListAdapter.ProductListHolder> {
    /**
     * Used both to load font assets in each holder and to start the details activity on a tap.
     */
    Context mContext;
    /**
     * Backing data: its size is the row count, and its indices are the adapter positions used when
     * binding and when handling clicks.
     */
    ArrayList<ProductSearchingPojo> mList;
    HashMap<String, ArrayList<String>> arrayListHashMap;

    public ProductsearchListAdapter(Context mContext, ArrayList<ProductSearchingPojo> mList,
                                    HashMap<String, ArrayList<String>> arrayListHashMap) {
        this.mContext = mContext;
        this.mList = mList;
        this.arrayListHashMap = arrayListHashMap;
    }

    @Override
    public ProductListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_view_productlist_row, parent, false);
        return new ProductListHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ProductListHolder holder, int position) {
        int pos = position + 1;


        holder.tvCategory.setText(mList.get(position).Category);

        // A discountType of "1" marks a percentage discount, and any other value a fixed rupee
        // amount. For example, DiscountOffer "10" shows as "10%" with type "1" and as "10 ₹"
        // otherwise. discountType must be non-null because equals is called on it.
        if (mList.get(position).discountType.equals("1")) {
            holder.tvProductDiscount.setText(mList.get(position).DiscountOffer + "%");
        } else {
            holder.tvProductDiscount.setText(mList.get(position).DiscountOffer + " ₹");
        }


        holder.tvShopName.setText(mList.get(position).ShopName);
        // Price, cashback and offer price are shown as raw strings with a rupee prefix, so any
        // number formatting has to happen before the data reaches this adapter.
        holder.tvPrice.setText("  ₹ " + mList.get(position).price + " ");
        holder.tvDiscountAmt.setText("  ₹ " + mList.get(position).ecashback);
        holder.tvDiscountRs.setText("  ₹ " + mList.get(position).offerprice);
        holder.tvMobile.setText(mList.get(position).shopMobile);

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }


    public class ProductListHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tvPrice, tvProductPricing, tvProductDiscount, tvDiscountRs, tvShopName,
                tvCategory, tvEcashTxt, tvDiscountAmt, tvShopAddress, tvMobile;
        ImageView service1, service2, service3, service4;
        View divder;

        public ProductListHolder(View itemView) {
            super(itemView);

            // Views are looked up once per holder and reused each time the holder is rebound to
            // another position.
            tvPrice = (TextView) itemView.findViewById(R.id.tvPrice);
            tvProductPricing = (TextView) itemView.findViewById(R.id.tvProductPricing);
            tvProductDiscount = (TextView) itemView.findViewById(R.id.tvProductDiscount);
            tvDiscountRs = (TextView) itemView.findViewById(R.id.tvDiscountRs);
            tvShopName = (TextView) itemView.findViewById(R.id.tvShopName);
            tvCategory = (TextView) itemView.findViewById(R.id.tvCategory);
            tvEcashTxt = (TextView) itemView.findViewById(R.id.tvEcashTxt);
            tvDiscountAmt = (TextView) itemView.findViewById(R.id.tvDiscountAmt);
            tvMobile = (TextView) itemView.findViewById(R.id.tvMobile);


            divder = itemView.findViewById(R.id.divder);


            itemView.setOnClickListener(this);



            // Each typeface is created from assets per view and per holder, so the font files are
            // read again for every new row view.
            tvPrice.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "font/roboto_regular.ttf"));
            tvProductPricing.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "font/roboto_regular.ttf"));
            tvDiscountAmt.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "font/roboto_regular.ttf"));
            tvShopName.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "font/raleway_semibold.ttf"));
            tvProductDiscount.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "font/raleway_semibold.ttf"));
            tvCategory.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "font/raleway_regular.ttf"));
            tvEcashTxt.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "font/raleway_regular.ttf"));
            tvMobile.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "font/roboto_regular.ttf"));
            tvDiscountRs.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "font/roboto_regular.ttf"));

        }

        @Override
        public void onClick(View v) {

            // The position as currently laid out serves as the index into mList for finding the
            // tapped product.
            int pos = getLayoutPosition();

            Intent intent = new Intent(mContext, ProductDetailsActivity.class);
            // Only the shop id is handed to the details screen, under the "shopid" key.
            intent.putExtra("shopid", mList.get(pos).shopId);

            mContext.startActivity(intent);
        }
    }
}
