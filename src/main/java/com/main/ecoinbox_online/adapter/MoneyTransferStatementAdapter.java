/*
 * Lists money transfer statements and lets the user request a refund on a row. Binding copies the
 * item's bank, account, UTR, transaction, status, amount and date fields into the row, and shows
 * the refund link only when RefundAvailable is "1". Tapping that link sends a refund request
 * through WebServiceCaller with the logged-in user's session values and the row's transaction id.
 * On a "Success" status it stores the transaction in AppGlobal and shows the server message with a
 * route to OtpActivity; on any other status it shows the message alone.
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
import com.main.ecoinbox_online.activity.OtpActivity;
import com.main.ecoinbox_online.pojo.MoneyTransferStatementPojo;
import com.main.ecoinbox_online.sessions.SessionManager;
import com.main.ecoinbox_online.useful.UtilityMethod;
import com.main.ecoinbox_online.webservice.AppGlobal;
import com.main.ecoinbox_online.webservice.WebServiceCaller;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class MoneyTransferStatementAdapter extends RecyclerView.Adapter<MoneyTransferStatementAdapter.BottomHolder> {

    Context mContext;
    ArrayList<MoneyTransferStatementPojo> mList;

    /**
     * Built from the adapter's context, it is read at click time for the user id, mobile number
     * and password sent with each refund request.
     */
    SessionManager sessionManager;

    public MoneyTransferStatementAdapter(Context mContext, ArrayList<MoneyTransferStatementPojo> mList) {
        this.mContext = mContext;
        this.mList = mList;
        sessionManager = new SessionManager(mContext);
    }

    @Override
    public BottomHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_money_trans_statement, viewGroup, false);
        BottomHolder cvh = new BottomHolder(v);
        return cvh;
    }

    @Override
    public void onBindViewHolder(BottomHolder holder, int position) {
        // Marks the holder as not to be reused for other positions, so the views set below stay
        // with this row.
        holder.setIsRecyclable(false);
        holder.tvBaneName.setText(mList.get(position).BaneName);
        holder.tvBankName.setText(mList.get(position).BankName);
        holder.tvAcc.setText(mList.get(position).AccountNumber);
        // tvIfsc receives the item's utrnumber field.
        holder.tvIfsc.setText(mList.get(position).utrnumber);
        holder.tvTransId.setText(mList.get(position).TransId);
        holder.tvStatus.setText(mList.get(position).Status);
        holder.tvAmount.setText(mList.get(position).Amount);
        holder.tvDate.setText(mList.get(position).AddedDate);

        // Only the exact string "1" shows the refund link. Any other value hides it with GONE, so
        // it takes no space in the row.
        if (mList.get(position).RefundAvailable.equals("1")) {
            holder.tvRefund.setVisibility(View.VISIBLE);
        } else {
            holder.tvRefund.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * This is an inner class, so it reads mContext, mList and sessionManager straight from the
     * adapter.
     */
    public class BottomHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView tvBankNameTxt, tvBankName, tvAccTxt, tvIfscTxt, tvAmountTxt, tvBaneName, tvAcc, tvIfsc, tvAmount;
        TextView tvTransTxt, tvTransId, tvStatusTxt, tvStatus, tvDateTxt, tvDate, tvRefund;

        public BottomHolder(View itemView) {


            super(itemView);

            tvTransTxt = (TextView) itemView.findViewById(R.id.tvTransTxt);
            tvBaneName = (TextView) itemView.findViewById(R.id.tvBaneName);
            tvAmount = (TextView) itemView.findViewById(R.id.tvAmount);
            tvAmountTxt = (TextView) itemView.findViewById(R.id.tvAmountTxt);
            tvStatus = (TextView) itemView.findViewById(R.id.tvStatus);
            tvIfsc = (TextView) itemView.findViewById(R.id.tvIfsc);
            tvStatusTxt = (TextView) itemView.findViewById(R.id.tvStatusTxt);
            tvIfscTxt = (TextView) itemView.findViewById(R.id.tvIfscTxt);
            tvAccTxt = (TextView) itemView.findViewById(R.id.tvAccTxt);
            tvAcc = (TextView) itemView.findViewById(R.id.tvAcc);
            tvBankName = (TextView) itemView.findViewById(R.id.tvBankName);
            tvBankNameTxt = (TextView) itemView.findViewById(R.id.tvBankNameTxt);
            tvRefund = (TextView) itemView.findViewById(R.id.tvRefund);
            tvTransId = (TextView) itemView.findViewById(R.id.tvTransId);
            tvDateTxt = (TextView) itemView.findViewById(R.id.tvDateTxt);
            tvDate = (TextView) itemView.findViewById(R.id.tvDate);

            // Headings and names use Raleway and numbers use Roboto. Each call loads a fresh
            // Typeface from assets for every holder created.
            tvRefund.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "font/raleway_semibold.ttf"));
            tvBaneName.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "font/raleway_semibold.ttf"));
            tvBankNameTxt.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "font/raleway_regular.ttf"));
            tvDateTxt.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "font/raleway_regular.ttf"));

            tvTransTxt.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "font/raleway_regular.ttf"));
            tvBankName.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "font/raleway_regular.ttf"));
            tvAccTxt.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "font/raleway_regular.ttf"));
            tvIfscTxt.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "font/raleway_regular.ttf"));
            tvAmountTxt.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "font/raleway_regular.ttf"));
            tvStatusTxt.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "font/raleway_regular.ttf"));
            tvStatus.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "font/raleway_regular.ttf"));

            tvAcc.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "font/roboto_regular.ttf"));
            tvIfsc.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "font/roboto_regular.ttf"));
            tvAmount.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "font/roboto_regular.ttf"));
            tvTransId.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "font/roboto_regular.ttf"));
            tvDate.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "font/roboto_regular.ttf"));


            // Only the refund link takes clicks; the row itself gets no click listener.
            tvRefund.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The position is taken when the tap happens and kept final, so the response callback
            // can read the same row's transaction id later.
            final int pos = getLayoutPosition();
            switch (view.getId()) {
                case R.id.tvRefund:

                    WebServiceCaller apiCalling = new WebServiceCaller(1, mContext, AppGlobal.ApiCallWaitMsg, true) {
                        @Override
                        public void handleResponse(String response) {

                            Log.d("response", response);
                            try {

                                // Text that is not JSON, or a reply missing the "status" or
                                // "message" key, raises JSONException and ends in the generic
                                // AppGlobal.ApiErrorMsg alert.
                                JSONObject jsonObject = new JSONObject(response);

                                // The match is case-sensitive, so "success" takes the other branch
                                // and shows the message without the OTP route.
                                if (jsonObject.getString("status").equals("Success")) {
                                    // Both globals are set before the alert is shown, so they
                                    // already hold this row's values when the alert leads on to
                                    // OtpActivity.
                                    AppGlobal.FromWhere = "MoneyTransStatement";
                                    AppGlobal.TransId = mList.get(pos).TransId;
                                    UtilityMethod.showAlertBoxwithIntent2(mContext, jsonObject.getString("message"), OtpActivity.class);
                                } else {
                                    // On any other status the server's message is shown and no
                                    // globals change.
                                    UtilityMethod.showAlertBox(mContext, jsonObject.getString("message"));
                                }


                            } catch (JSONException e) {
                                e.printStackTrace();
                                UtilityMethod.showAlertBox(mContext, AppGlobal.ApiErrorMsg);
                            }
                        }
                    };
                    // The request carries four pairs: userid, username taken from the stored
                    // mobile number, password, and the row's transid.
                    apiCalling.addNameValuePair("userid", sessionManager.getValuesSession("UserID"));
                    apiCalling.addNameValuePair("username", sessionManager.getValuesSession("Mobile"));
                    apiCalling.addNameValuePair("password", sessionManager.getValuesSession(SessionManager.Key_Password));
                    apiCalling.addNameValuePair("transid", mList.get(pos).TransId);

                    apiCalling.execute(AppGlobal.RefundMoney);
                    Log.d("url>>", AppGlobal.RefundMoney);
                    break;
            }
        }
    }
}
