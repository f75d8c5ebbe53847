/*
 * Shows a shop's products as cards in a RecyclerView and lets the owner flip stock status, edit
 * price and discount, or delete a product, each change going to a web service through
 * WebServiceCaller. onBindViewHolder fills each card from the ProductListPojo at that position.
 * The holder's click handler sends taps to updateStock, openEditDialog or a delete confirmation.
 * The edit flow shares state through AppGlobal: openEditDialog stores its dialog in
 * AppGlobal.dialog and the item's quantity id in AppGlobal.productTypeID, and setProductType fills
 * and reads the spinner inside that dialog, so it depends on openEditDialog having run first.
 * Every request handles its reply the same way: status "Success" shows the message and passes
 * ProductListActivity to UtilityMethod.showAlertBoxwithIntentClearHistory, any other status shows
 * the message, and unparseable JSON shows AppGlobal.ApiErrorMsg.
 */
package com.main.ecoinbox_online.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.ecoinbox_online.R;
import com.bumptech.glide.Glide;
import com.main.ecoinbox_online.activity.ProductListActivity;
import com.main.ecoinbox_online.pojo.ProductListPojo;
import com.main.ecoinbox_online.pojo.ProductTypePojo;
import com.main.ecoinbox_online.sessions.SessionManager;
import com.main.ecoinbox_online.useful.UtilityMethod;
import com.main.ecoinbox_online.webservice.AppGlobal;
import com.main.ecoinbox_online.webservice.WebServiceCaller;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductListAdapter extends RecyclerView.Adapter<ProductListAdapter.ProductListHolder> {
    Context mContext;
    ArrayList<ProductListPojo> mList;
    SessionManager sessionManager;
    /**
     * Assigned in setProductType from the current edit dialog, so it always refers to the spinner
     * of the most recently opened dialog.
     */
    Spinner spinProductType;
    String productTypeID = "";
    /**
     * Latest edit dialog; openEditDialog also publishes it as AppGlobal.dialog so setProductType
     * can find the spinner in it.
     */
    Dialog dialog;

    public ProductListAdapter() {
    }

    /**
     * The list is kept by reference, so bound cards and request ids read from the caller's list.
     * The context is also stored in AppGlobal.mContext, which setProductType uses to build its
     * spinner adapter. The SessionManager supplies the "UserID" value sent with every request.
     */
    public ProductListAdapter(Context mContext, ArrayList<ProductListPojo> mList) {
        this.mContext = mContext;
        this.mList = mList;
        AppGlobal.mContext = this.mContext;
        sessionManager = new SessionManager(mContext);
    }

    @Override
    public ProductListHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false so the RecyclerView attaches the card itself while the parent's
        // layout params still apply.
        View view_header = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_product_list_item, parent, false);


        return new ProductListHolder(view_header);
    }

    @Override
    public void onBindViewHolder(final ProductListHolder holder, final int position) {
        // An empty image name shows the placeholder drawable; otherwise the name is appended to
        // AppGlobal.ProductImageUrl, so "p1.jpg" loads AppGlobal.ProductImageUrl + "p1.jpg".
        if (mList.get(position).ProductImage.equals(""))
            Glide.with(mContext).load(R.drawable.no_image_selected).centerCrop().into(holder.imgProduct);
        else
            Glide.with(mContext).load(AppGlobal.ProductImageUrl + mList.get(position).ProductImage).centerCrop().into(holder.imgProduct);

        holder.tvPrice.setText(mList.get(position).price);
        // Number and unit are joined with a space; quantityNumber "5" and quantityName "Kg" show
        // "5 Kg".
        holder.tvQtyData.setText(mList.get(position).quantityNumber + " " + mList.get(position).quantityName);
        holder.tvSubCategory.setText(mList.get(position).subcatName);
        holder.tvOfferPrice.setText(mList.get(position).offerprice);
        holder.tvEcashAmount.setText(mList.get(position).ecashback);


        // Only status "1" counts as in stock; any other value, including the "0" sent by
        // updateStock, shows out of stock. onClick reads these exact label strings to decide which
        // way to toggle, so the texts must stay in step there.
        if (mList.get(position).status.equals("1")) {
            holder.tvStockStatus.setText("IN STOCK");
            holder.tvStockStatus.setBackgroundResource(R.color.color_green);
        } else {
            holder.tvStockStatus.setText("OUT OF STOCK");
            holder.tvStockStatus.setBackgroundResource(R.color.colorOrange_dark);
        }

        // discounttype "1" means a percentage and any other value means rupees, matching the
        // "1"/"2" codes the edit dialog sends. With discount "10" the card shows "10%" or "10 ₹".
        // The unit label that applies gets the "#FE6C00" color and the other gets "#b4afaf",
        // swapped between the two branches.
        if (mList.get(position).discounttype.equals("1")) {
            holder.tvDiscount.setText(mList.get(position).discount + "%");
            holder.tvpercent.setTextColor(Color.parseColor("#FE6C00"));
            holder.tvrs.setTextColor(Color.parseColor("#b4afaf"));
        } else {
            holder.tvDiscount.setText(mList.get(position).discount + " ₹");
            holder.tvrs.setTextColor(Color.parseColor("#FE6C00"));
            holder.tvpercent.setTextColor(Color.parseColor("#b4afaf"));
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Caches the card's views, sets their fonts once per holder, and acts as the click listener
     * for the stock label, edit and delete views.
     */
    public class ProductListHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tvQtyData, tvPrice, tvDiscount, tvShopName, tvSubCategory, tvEdit, tvDelete, tvPriceTxt, tvDiscountTxt, tvOfferTxt, tvOfferPrice, tvrs, tvpercent, tvEcashTxt, tvEcashAmount, tvProductDesc, tvSr, tvStockStatus;
        ImageView imgProduct;
        CardView card_view;
        View divder;

        public ProductListHolder(View view) {
            super(view);
            tvQtyData = (TextView) view.findViewById(R.id.tvQtyData);
            tvPrice = (TextView) view.findViewById(R.id.tvPrice);
            tvDiscount = (TextView) view.findViewById(R.id.tvDiscount);
            tvShopName = (TextView) view.findViewById(R.id.tvShopName);
            tvSubCategory = (TextView) view.findViewById(R.id.tvSubCategory);
            tvEdit = (TextView) view.findViewById(R.id.tvEdit);
            tvDelete = (TextView) view.findViewById(R.id.tvDelete);
            tvPriceTxt = (TextView) view.findViewById(R.id.tvPriceTxt);
            tvDiscountTxt = (TextView) view.findViewById(R.id.tvDiscountTxt);
            tvOfferTxt = (TextView) view.findViewById(R.id.tvOfferTxt);
            tvOfferPrice = (TextView) view.findViewById(R.id.tvOfferPrice);
            tvrs = (TextView) view.findViewById(R.id.tvrs);
            tvpercent = (TextView) view.findViewById(R.id.tvpercent);
            tvEcashTxt = (TextView) view.findViewById(R.id.tvEcashTxt);
            tvEcashAmount = (TextView) view.findViewById(R.id.tvEcashAmount);
            tvProductDesc = (TextView) view.findViewById(R.id.tvProductDesc);
            imgProduct = (ImageView) view.findViewById(R.id.imgProduct);
            tvStockStatus = (TextView) view.findViewById(R.id.tvStockStatus);
            // Only these three views react to taps; all other card views are display only.
            tvStockStatus.setOnClickListener(this);
            tvEdit.setOnClickListener(this);
            tvDelete.setOnClickListener(this);
            // Typeface.createFromAsset loads the font file on each call, so every holder created
            // reads these assets again.
            tvQtyData.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "font/roboto_regular.ttf"));
            tvSubCategory.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "font/raleway_semibold.ttf"));
            tvPriceTxt.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "font/raleway_regular.ttf"));
            tvDiscountTxt.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "font/raleway_regular.ttf"));
            tvOfferTxt.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "font/raleway_regular.ttf"));
            tvEcashTxt.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "font/raleway_regular.ttf"));
            tvProductDesc.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "font/raleway_regular.ttf"));
            tvStockStatus.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "font/raleway_regular.ttf"));
            tvEdit.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "font/raleway_regular.ttf"));
            tvDelete.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "font/raleway_regular.ttf"));
            tvOfferPrice.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "font/roboto_regular.ttf"));
            tvQtyData.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "font/roboto_regular.ttf"));
            tvPrice.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "font/roboto_regular.ttf"));
            tvDiscount.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "font/roboto_regular.ttf"));
            tvEcashAmount.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "font/roboto_regular.ttf"));


        }

        @Override
        public void onClick(View v) {
            // The position is read at tap time, so the action applies to the item currently shown
            // in this row rather than the one it was first bound to.
            final int pos = getLayoutPosition();
            switch (v.getId()) {
                case R.id.tvStockStatus:
                    // The direction comes from the label currently shown: "OUT OF STOCK" sends
                    // "1", anything else sends "0". The label changes at once, before the server
                    // replies; on success the reply handler moves on to ProductListActivity.
                    if (tvStockStatus.getText().toString().equals("OUT OF STOCK")) {
                        updateStock("1", pos);
                        tvStockStatus.setText("IN STOCK");
                    } else {
                        updateStock("0", pos);
                        tvStockStatus.setText("OUT OF STOCK");
                    }

                    break;
                case R.id.tvEdit:
                    openEditDialog(pos);
                    break;
                case R.id.tvDelete:

                    // Deletion happens only through the Yes button; Cancel just closes the
                    // confirmation.
                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                    builder.setMessage(
                            "Are you sure want to delete this product");

                    builder.setPositiveButton("Yes",
                            new DialogInterface.OnClickListener() {

                                public void onClick(DialogInterface arg0, int arg1) {
                                    // handleResponse receives the raw reply body. It expects a
                                    // JSON object with "status" and "message"; a missing key or
                                    // non-JSON text raises JSONException and the generic API error
                                    // message is shown instead.
                                    WebServiceCaller webServiceCaller = new WebServiceCaller(1, mContext, AppGlobal.ApiCallWaitMsg, true) {
                                        @Override
                                        public void handleResponse(String response) {
                                            Log.d("response", response);
                                            try {
                                                JSONObject jsonObject = new JSONObject(response);
                                                String status = jsonObject.getString("status");
                                                String message = jsonObject.getString("message");
                                                if (status.equals("Success")) {
                                                    UtilityMethod.showAlertBoxwithIntentClearHistory(mContext, message, ProductListActivity.class);
                                                } else {

                                                    UtilityMethod.showAlertBox(mContext, message);
                                                }


                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                                UtilityMethod.showAlertBox(mContext, AppGlobal.ApiErrorMsg);
                                            }

                                        }
                                    };
                                    webServiceCaller.addNameValuePair("userid", sessionManager.getValuesSession("UserID"));
                                    // pos was captured when the delete label was tapped, so the id
                                    // sent is that of the item at that row at that moment.
                                    webServiceCaller.addNameValuePair("shopproductId", mList.get(pos).shopproductId);

                                    String url = AppGlobal.DeleteProduct;
                                    Log.d("url>>", url);
                                    webServiceCaller.execute(url);
                                }
                            });

                    builder.setNegativeButton("Cancel",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    dialog.dismiss();
                                }
                            });
                    builder.show();

                    break;
            }
        }
    }

    /**
     * Builds spinner entries with the "Select Product Type" prompt at index 0 followed by each
     * QuantityName in list order, so spinner index i maps to productTypePojoArrayList index i - 1.
     * It reads AppGlobal.mContext and AppGlobal.dialog, so the constructor and openEditDialog must
     * both have run before it is called.
     */
    public void setProductType(final ArrayList<ProductTypePojo> productTypePojoArrayList) {
        final ArrayList<String> list = new ArrayList<>();
        list.add("Select Product Type");
        for (int i = 0; i < productTypePojoArrayList.size(); i++) {
            list.add(productTypePojoArrayList.get(i).QuantityName);
        }
        ArrayAdapter<String> adapter;
        // Below Lollipop the platform simple_list_item_1 layout is used for both the closed
        // spinner and its drop-down; newer versions use the app's own spinner layouts.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {

            adapter = new ArrayAdapter<>(AppGlobal.mContext, android.R.layout.simple_list_item_1, list);
            adapter.setDropDownViewResource(android.R.layout.simple_list_item_1);

        } else {

            adapter = new ArrayAdapter<>(AppGlobal.mContext, R.layout.spinner_layout, list);
            adapter.setDropDownViewResource(R.layout.spinner_dropdown_layout);

        }
        spinProductType = (Spinner) AppGlobal.dialog.findViewById(R.id.spinProductType);
        spinProductType.setAdapter(adapter);


        // Preselects the type whose QuantityId equals the id openEditDialog copied from the item.
        // Selection goes by name through adapter.getPosition, so if two types share a name the
        // first matching entry is chosen. With no match the spinner stays on the prompt.
        if (!AppGlobal.productTypeID.equals("")) {
            for (int i = 0; i < productTypePojoArrayList.size(); i++) {

                if (productTypePojoArrayList.get(i).QuantityId.equals(AppGlobal.productTypeID)) {
                    spinProductType.setSelection(adapter.getPosition(productTypePojoArrayList.get(i).QuantityName));
                    break;
                }
            }
        }

        spinProductType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                                      @Override
                                                      public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                                                          // The prompt is recognized by its text, and any
                                                          // other entry maps back to the list by position - 1;
                                                          // choosing position 2, for example, stores the
                                                          // QuantityId of list index 1.
                                                          String txt = parent.getItemAtPosition(position).toString();

                                                          Log.d("txt>>", txt);
                                                          if (!txt.equals("Select Product Type")) {

                                                              AppGlobal.productTypeID = productTypePojoArrayList.get(position - 1).QuantityId;

                                                              Log.d("productTypeID", AppGlobal.productTypeID);

                                                          } else {
                                                              // Choosing the prompt clears the shared id, which
                                                              // makes the submit check refuse the form until a
                                                              // type is picked.
                                                              AppGlobal.productTypeID = "";

                                                          }


                                                      }

                                                      @Override
                                                      public void onNothingSelected(AdapterView<?> parent) {

                                                      }
                                                  }

        );
    }

    /**
     * Opens the edit dialog for the item at pos. It prefills the fields from that item, wires
     * watchers that derive offer price and e-cashback from amount and discount, and sends the
     * update when submit is pressed.
     */
    private void openEditDialog(final int pos) {
        dialog = new Dialog(mContext);
        AppGlobal.dialog = dialog;
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_edit_product);
        // A transparent window background lets the dialog layout's own background and corners
        // show.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        dialog.show();

        final EditText edtAmount = (EditText) dialog.findViewById(R.id.edtAmount);
        Button btnSubmit = (Button) dialog.findViewById(R.id.btnSubmit);
        final EditText edtDiscountInPer = (EditText) dialog.findViewById(R.id.edtDiscountInPer);
        final EditText edtDiscountInRs = (EditText) dialog.findViewById(R.id.edtDiscountInRs);
        final EditText edtEcashback = (EditText) dialog.findViewById(R.id.edtEcashback);
        final EditText edtOfferPrice = (EditText) dialog.findViewById(R.id.edtOfferPrice);
        final EditText edtTotalQty = (EditText) dialog.findViewById(R.id.edtTotalQty);

        // The spinner in this dialog is filled only by setProductType, which finds it through
        // AppGlobal.dialog, so the dialog must already be stored there when this request is made.
        ProductTypePojo.getProductTypeList(mContext, "ProductListAdapter");


        edtAmount.setText(mList.get(pos).price);
        // Seeding the shared id with the item's current quantity lets setProductType preselect it
        // and lets submit send it unchanged if the user never touches the spinner.
        AppGlobal.productTypeID = mList.get(pos).quantityId;
        edtTotalQty.setText(mList.get(pos).quantityNumber);

        // Only the field matching the stored discount type is filled and enabled. These setText
        // calls run before the watchers below are attached, so prefilling does not recompute
        // anything; the stored offer price and e-cashback are shown as they are.
        if (mList.get(pos).discounttype.equals("1")) {
            edtDiscountInPer.setText(mList.get(pos).discount);
            edtDiscountInRs.setEnabled(false);
            edtDiscountInPer.setEnabled(true);
        } else {
            edtDiscountInRs.setEnabled(true);
            edtDiscountInPer.setEnabled(false);
            edtDiscountInRs.setText(mList.get(pos).discount);
        }
        edtOfferPrice.setText(mList.get(pos).offerprice);
        edtEcashback.setText(mList.get(pos).ecashback);

        edtDiscountInPer.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Clearing the percent field re-enables the rupee field and shows "00" for both
                // derived values.
                if (s.toString().equals("")) {
                    edtDiscountInRs.setEnabled(true);
                    edtOfferPrice.setText("00");
                    edtEcashback.setText("00");
                } else if (s.toString().equals(".")) {

                    // A lone "." is replaced with "0.0"; that setText runs this watcher again, and
                    // it then parses as a zero discount.
                    edtDiscountInPer.setText("0.0");
                } else {
                    if (!edtAmount.getText().toString().equals("")) {
                        edtDiscountInRs.setEnabled(false);
                        double amount = Double.parseDouble(edtAmount.getText().toString());
                        double discount = Double.parseDouble(s.toString());
                        // The percentage becomes a rupee amount that is subtracted from the price
                        // and also used as e-cashback. With amount 200 and discount 10:
                        // discountAmount 20.0, offer price "180.0", e-cashback "20.0".
                        double discountAmount = discount / 100 * amount;
                        double offerAmount = amount - discountAmount;
                        edtOfferPrice.setText("" + offerAmount);
                        edtEcashback.setText("" + discountAmount);
                    } else {
                        UtilityMethod.showAlertBox(mContext, "Please Enter Product Amount");
                        // Clearing the field calls this watcher again with "", which re-enables
                        // the rupee field and resets the derived values to "00".
                        edtDiscountInPer.setText("");
                    }
                }
            }
        });

        edtDiscountInRs.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().equals("")) {
                    edtDiscountInPer.setEnabled(true);
                    edtOfferPrice.setText("00");
                    edtEcashback.setText("00");
                } else if (s.toString().equals(".")) {

                    edtDiscountInRs.setText("0.0");
                } else {
                    if (!edtAmount.getText().toString().equals("")) {
                        edtDiscountInPer.setEnabled(false);
                        double discount = Double.parseDouble(s.toString());
                        double amount = Double.parseDouble(edtAmount.getText().toString());

                        // A rupee discount is subtracted directly and also shown as e-cashback.
                        // Amount 200 and discount 30 give offer price "170.0" and e-cashback
                        // "30.0".
                        double offerAmount = amount - discount;
                        edtOfferPrice.setText("" + offerAmount);
                        edtEcashback.setText("" + discount);
                    } else {
                        // The field is cleared before the alert, so the "" branch has already
                        // re-enabled the percent field and reset the derived values when the alert
                        // appears.
                        edtDiscountInRs.setText("");
                        UtilityMethod.showAlertBox(mContext, "Please Enter Product Amount");

                    }
                }
            }
        });

        edtAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Any change to the amount, including clearing it, wipes every derived field. Clearing
            // the two discount fields calls their own watchers with "", so both end enabled and
            // offer price and e-cashback end at "00". A lone "." is first turned into "0.0".
            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().equals("")) {
                    edtOfferPrice.setText("");
                    edtEcashback.setText("");
                    edtDiscountInPer.setText("");
                    edtDiscountInRs.setText("");
                } else if (s.toString().equals(".")) {
                    edtAmount.setText("0.0");
                } else {
                    edtOfferPrice.setText("");
                    edtEcashback.setText("");
                    edtDiscountInPer.setText("");
                    edtDiscountInRs.setText("");

                }
            }
        });

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Amount, a selected product type and total quantity must all be non-empty before
                // the discount fields are checked.
                if (!edtAmount.getText().toString().equals("") && !AppGlobal.productTypeID.equals("") && !edtTotalQty.getText().toString().equals("")) {

                    double discountPer = 0, discountRs = 0;
                    if (!edtDiscountInPer.getText().toString().equals("")) {
                        discountPer = Double.parseDouble(edtDiscountInPer.getText().toString());
                    }

                    if (!edtDiscountInRs.getText().toString().equals("")) {
                        discountRs = Double.parseDouble(edtDiscountInRs.getText().toString());
                    }

                    // At least one discount must be positive. Percent "0" with an empty rupee
                    // field gives 0 and 0, so the discount alert is shown and nothing is sent.
                    if (discountPer > 0 || discountRs > 0) {


                        WebServiceCaller webServiceCaller = new WebServiceCaller(1, mContext, AppGlobal.ApiCallWaitMsg, true) {
                            @Override
                            public void handleResponse(String response) {
                                Log.d("response", response);
                                try {
                                    JSONObject jsonObject = new JSONObject(response);
                                    String status = jsonObject.getString("status");
                                    String message = jsonObject.getString("message");


                                    if (status.equals("Success")) {

                                        UtilityMethod.showAlertBoxwithIntentClearHistory(mContext, message, ProductListActivity.class);


                                    } else {
                                        UtilityMethod.showAlertBox(mContext, message);
                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    UtilityMethod.showAlertBox(mContext, AppGlobal.ApiErrorMsg);
                                }

                            }
                        };
                        webServiceCaller.addNameValuePair("userid", sessionManager.getValuesSession("UserID"));
                        webServiceCaller.addNameValuePair("shopproductId", mList.get(pos).shopproductId);
                        // Price, offer price and e-cashback are sent as the fields' text, so the
                        // offer price and e-cashback are whatever the watchers last computed or
                        // the prefilled values if no discount was edited.
                        webServiceCaller.addNameValuePair("price", edtAmount.getText().toString());
                        webServiceCaller.addNameValuePair("offerprice", edtOfferPrice.getText().toString());
                        webServiceCaller.addNameValuePair("ecashback", edtEcashback.getText().toString());
                        webServiceCaller.addNameValuePair("quantityid", AppGlobal.productTypeID);
                        webServiceCaller.addNameValuePair("quantitynumber", edtTotalQty.getText().toString());
                        // The rupee field is checked first, so if both discount fields hold text
                        // the rupee value is sent with type "2"; otherwise the percent value goes
                        // with type "1".
                        if (!edtDiscountInRs.getText().toString().equals("")) {
                            webServiceCaller.addNameValuePair("discount", edtDiscountInRs.getText().toString());
                            webServiceCaller.addNameValuePair("discounttype", "2");
                        } else if (!edtDiscountInPer.getText().toString().equals("")) {
                            webServiceCaller.addNameValuePair("discount", edtDiscountInPer.getText().toString());
                            webServiceCaller.addNameValuePair("discounttype", "1");
                        } else {
                            webServiceCaller.addNameValuePair("discount", edtDiscountInPer.getText().toString());
                            webServiceCaller.addNameValuePair("discounttype", "1");
                        }
                        String url = AppGlobal.UpdateProduct;
                        Log.d("url>>", url);
                        webServiceCaller.execute(url);
                    } else {
                        UtilityMethod.showAlertBox(mContext, "Please Enter Discount either in % or Rs.");
                    }
                } else {
                    UtilityMethod.showAlertBox(mContext, "Please Enter all field");
                }
            }
        });


    }

    /**
     * Sends the new active flag for the item at pos, "1" or "0" as chosen in onClick. Inside
     * handleResponse the local status hides this parameter, so the "Success" test reads the
     * server's status while the parameter is used only for "isactive".
     */
    private void updateStock(final String status, int pos) {
        WebServiceCaller webServiceCaller = new WebServiceCaller(1, mContext, AppGlobal.ApiCallWaitMsg, true) {
            @Override
            public void handleResponse(String response) {
                Log.d("response", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String status = jsonObject.getString("status");
                    String message = jsonObject.getString("message");


                    if (status.equals("Success")) {

                        UtilityMethod.showAlertBoxwithIntentClearHistory(mContext, message, ProductListActivity.class);

                    } else {

                        UtilityMethod.showAlertBox(mContext, message);
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                    UtilityMethod.showAlertBox(mContext, AppGlobal.ApiErrorMsg);
                }

            }
        };
        webServiceCaller.addNameValuePair("userid", sessionManager.getValuesSession("UserID"));
        webServiceCaller.addNameValuePair("shopproductId", mList.get(pos).shopproductId);
        webServiceCaller.addNameValuePair("isactive", status);

        String url = AppGlobal.UpdateStockStatus;
        Log.d("url>>", url);
        webServiceCaller.execute(url);
    }

}
