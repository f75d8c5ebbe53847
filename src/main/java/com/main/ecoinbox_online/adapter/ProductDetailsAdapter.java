/*
 * Lists products with image, name, parent name, quantity, offer price, struck-through MRP,
 * discount and e-cash back amount. Each bind picks the discount suffix from DiscountType and the
 * image source from ProductImage, then fills the text fields. Fonts are set once per holder in its
 * constructor.
 */
package com.main.ecoinbox_online.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.ecoinbox_online.R;
import com.bumptech.glide.Glide;
import com.main.ecoinbox_online.pojo.ProductDetailsPojo;
import com.main.ecoinbox_online.webservice.AppGlobal;

import java.util.ArrayList;

public class ProductDetailsAdapter extends RecyclerView.Adapter<ProductDetailsAdapter.ProductDetailsHolder> {

    Context mContext;
    ArrayList<ProductDetailsPojo> mList;

    public ProductDetailsAdapter(Context mContext, ArrayList<ProductDetailsPojo> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @Override
    public ProductDetailsHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_product_list, viewGroup, false);
        ProductDetailsHolder cvh = new ProductDetailsHolder(v);
        return cvh;
    }

    @Override
    public void onBindViewHolder(ProductDetailsHolder holder, int position) {


        // DiscountType "1" shows the discount as a percent, and any other value shows it as a
        // rupee amount. A discount of 10 reads "10%" or "10 ₹".
        if (mList.get(position).DiscountType.equals("1")) {
            holder.tvDiscountPercent.setText(mList.get(position).discount + "%");
        } else {
            holder.tvDiscountPercent.setText(mList.get(position).discount + " ₹");
        }

        // An empty image name loads the bundled no_image_selected drawable instead of a URL built
        // from AppGlobal.ProductImageUrl.
        if (mList.get(position).ProductImage.equals("")) {

            Glide.with(mContext).load(R.drawable.no_image_selected).centerCrop().into(holder.imgProduct);
        } else {
            Glide.with(mContext).load(AppGlobal.ProductImageUrl + mList.get(position).ProductImage).centerCrop().into(holder.imgProduct);
        }

        // Number and unit are joined by a space: 500 and "g" give "500 g".
        holder.tvQtyData.setText(mList.get(position).QuantityNumber + " " + mList.get(position).QuantityName);

        holder.tvProductPricing.setText("₹ " + mList.get(position).OfferPrice);

        // tvDiscount shows the e-cash back amount, led by three spaces and the rupee sign.
        holder.tvDiscount.setText("   ₹ " + mList.get(position).EcashBack);

        holder.tvProductName.setText(mList.get(position).ProductName);
        holder.tvProductMRP.setText("₹ " + mList.get(position).price);
        holder.tvDesc.setText(mList.get(position).ProductParentName);

        // ORs the strike-through flag into the existing flags, so other paint flags stay set and
        // repeating this on every bind changes nothing.
        holder.tvProductMRP.setPaintFlags(holder.tvProductMRP.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * This is an inner class, so its constructor reads the adapter's mContext to load fonts.
     */
    public class ProductDetailsHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView imgProduct;

        TextView tvProductPricing, tvDiscountPercent, tvProductName, tvDesc, tvProductMRP, tvEcashTxt, tvDiscount, tvQtyData;

        View divder;


        public ProductDetailsHolder(View itemView) {


            super(itemView);

            tvQtyData = (TextView) itemView.findViewById(R.id.tvQtyData);

            imgProduct = (ImageView) itemView.findViewById(R.id.imgProduct);

            // The field tvProductPricing is bound to the tvProductPrice view id.
            tvProductPricing = (TextView) itemView.findViewById(R.id.tvProductPrice);
            tvDiscountPercent = (TextView) itemView.findViewById(R.id.tvDiscountPercent);
            tvProductName = (TextView) itemView.findViewById(R.id.tvProductName);
            tvDesc = (TextView) itemView.findViewById(R.id.tvDesc);

            tvEcashTxt = (TextView) itemView.findViewById(R.id.tvEcashTxt);
            tvDiscount = (TextView) itemView.findViewById(R.id.tvDiscount);
            tvProductMRP = (TextView) itemView.findViewById(R.id.tvProductMRP);


            // The name uses semibold Raleway and the parent name extralight Raleway. The e-cash
            // label uses regular Raleway, while price, MRP, e-cash value and quantity use Roboto.
            tvProductName.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "font/raleway_semibold.ttf"));
            tvDesc.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "font/raleway_extralight.ttf"));

            tvEcashTxt.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "font/raleway_regular.ttf"));

            tvProductPricing.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "font/roboto_regular.ttf"));
            tvDiscount.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "font/roboto_regular.ttf"));
            tvProductMRP.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "font/roboto_regular.ttf"));
            tvQtyData.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "font/roboto_regular.ttf"));

            // The row click handler only reads the row's position.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            int i = getLayoutPosition();
        }
    }
}
