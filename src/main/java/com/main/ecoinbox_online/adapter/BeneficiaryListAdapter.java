/*
 * Renders each BeneficiaryListPojo as a numbered row showing bank, account, IFSC, status and an
 * amount box, and turns taps on the row's controls into web-service calls. The holder's onClick
 * matches the tapped view and calls either baneActive_deactive or moneyTransfer with the row
 * position. Both build a WebServiceCaller whose handleResponse parses the JSON reply and shows its
 * message. Every request carries the logged-in user's UserID, Mobile and password from
 * SessionManager, plus the customer id and mobile given to the constructor. The
 * activate/deactivate path also writes shared AppGlobal fields before sending, and on success it
 * opens OtpActivity through an alert.
 */
package com.main.ecoinbox_online.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.ecoinbox_online.R;
import com.main.ecoinbox_online.activity.OtpActivity;
import com.main.ecoinbox_online.pojo.BeneficiaryListPojo;
import com.main.ecoinbox_online.sessions.SessionManager;
import com.main.ecoinbox_online.useful.UtilityMethod;
import com.main.ecoinbox_online.webservice.AppGlobal;
import com.main.ecoinbox_online.webservice.WebServiceCaller;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class BeneficiaryListAdapter extends RecyclerView.Adapter<BeneficiaryListAdapter.BottomHolder>{
    Context mContext;
    ArrayList<BeneficiaryListPojo> mList;
    SessionManager sessionManager;
    /**
     * Customer id and mobile are fixed for the adapter's lifetime and are sent with every request
     * it makes.
     */
    String customerid="",customermobile="";


    public BeneficiaryListAdapter(Context mContext, ArrayList<BeneficiaryListPojo> mList, String customerid, String customermobile) {
        this.mContext = mContext;
        this.mList = mList;
        sessionManager=new SessionManager(mContext);
        this.customerid=customerid;
        this.customermobile=customermobile;

    }

    @Override
    public BottomHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_beneficiary_list_row, parent, false);
        BottomHolder bottomHolder = new BottomHolder(v);
        return bottomHolder;
    }

    public class BottomHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        TextView tvBaneName,tvBankName,tvIfsc,tvStatus,tvAcc,tvBankNameTxt,tvIfscTxt,tvStatusTxt,tvAccTxt,tvAmountTxt;
        ImageView imgActive,imgDeActive;
        TextView tvIMPS, tvNEFT;
        EditText tvAmount;


        public BottomHolder(View itemView) {
            super(itemView);

            imgDeActive=(ImageView)itemView.findViewById(R.id.imgDeActive);
            imgActive=(ImageView)itemView.findViewById(R.id.imgActive);


            tvBaneName=(TextView)itemView.findViewById(R.id.tvBaneName);
            tvAmount=(EditText)itemView.findViewById(R.id.tvAmount);
            tvAmountTxt=(TextView)itemView.findViewById(R.id.tvAmountTxt);
            tvStatus=(TextView)itemView.findViewById(R.id.tvStatus);
            tvIfsc=(TextView)itemView.findViewById(R.id.tvIfsc);
            tvStatusTxt=(TextView)itemView.findViewById(R.id.tvStatusTxt);
            tvIfscTxt=(TextView)itemView.findViewById(R.id.tvIfscTxt);
            tvAccTxt=(TextView)itemView.findViewById(R.id.tvAccTxt);
            tvAcc=(TextView)itemView.findViewById(R.id.tvAcc);
            tvBankName=(TextView)itemView.findViewById(R.id.tvBankName);
            tvBankNameTxt=(TextView)itemView.findViewById(R.id.tvBankNameTxt);

            tvIMPS=(TextView)itemView.findViewById(R.id.tvIMPS);
            tvNEFT=(TextView)itemView.findViewById(R.id.tvNEFT);

            // Each holder loads its typefaces from assets when it is created. IMPS, NEFT and the
            // name use the semibold face, the labels and status use the regular face, and the
            // account, IFSC and amount fields use Roboto.
            tvIMPS.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "font/raleway_semibold.ttf"));
            tvNEFT.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "font/raleway_semibold.ttf"));

            tvBaneName.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "font/raleway_semibold.ttf"));

            tvBankNameTxt.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "font/raleway_regular.ttf"));
            tvBankName.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "font/raleway_regular.ttf"));

            tvAccTxt.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "font/raleway_regular.ttf"));
            tvIfscTxt.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "font/raleway_regular.ttf"));
            tvAmountTxt.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "font/raleway_regular.ttf"));
            tvStatusTxt.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "font/raleway_regular.ttf"));

            tvStatus.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "font/raleway_regular.ttf"));

            tvAcc.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "font/roboto_regular.ttf"));
            tvIfsc.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "font/roboto_regular.ttf"));
            tvAmount.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "font/roboto_regular.ttf"));

            // The row, both status images and both transfer labels share this one listener, and
            // onClick tells them apart by view id. A tap on the row itself matches no case and
            // does nothing.
            itemView.setOnClickListener(this);

            imgActive.setOnClickListener(this);
            imgDeActive.setOnClickListener(this);
            tvIMPS.setOnClickListener(this);
            tvNEFT.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {

            // The position is read at click time, so it reflects the row's current place in the
            // layout.
            int position=getLayoutPosition();
            switch (view.getId()){
                case R.id.imgActive:
                    baneActive_deactive("Active",position);
                    break;
                case R.id.imgDeActive:
                    baneActive_deactive("DeActive",position);
                    break;
                case R.id.tvIMPS:

                    // An empty amount box shows an alert instead of calling the server. Any
                    // non-empty text, including non-numeric text, is passed on exactly as typed.
                    if (!tvAmount.getText().toString().equals(""))
                    {
                        moneyTransfer("IMPS",position,tvAmount.getText().toString());
                    }
                    else
                        {

                        UtilityMethod.showAlertBox(mContext,"Please Enter Amount");

                        }
                    break;
                case R.id.tvNEFT:
                    if (!tvAmount.getText().toString().equals(""))
                    {
                        moneyTransfer("NEFT",position,tvAmount.getText().toString());
                    }
                    else
                        {
                        UtilityMethod.showAlertBox(mContext,"Please Enter Amount");

                        }
                    break;
            }



        }
    }

    @Override
    public void onBindViewHolder(BottomHolder holder, int position) {

        // Marking the holder non-recyclable gives each row its own view. The amount typed into one
        // row's EditText is therefore not carried over to another row during scrolling.
        holder.setIsRecyclable(false);
        holder.tvBaneName.setText((position+1)+". "+mList.get(position).BaneName);
        holder.tvBankName.setText(mList.get(position).BankName);
        holder.tvAcc.setText(mList.get(position).BaneAccount);
        holder.tvIfsc.setText(mList.get(position).BankIfsc);
        // A Status of "0" shows Pending, disables the amount box and sets the darker status
        // colour. Any other value shows Active and enables the box.
        if (mList.get(position).Status.equals("0"))
        {
            holder.tvStatus.setText("Pending");
            holder.tvAmount.setEnabled(false);

            holder.tvStatus.setTextColor(mContext.getResources().getColor(R.color.color_primary_darker));

        }
        else
            {
                holder.tvAmount.setEnabled(true);
                holder.tvStatus.setText("Active");

            }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }


    /**
     * Sends one transfer request for the row at pos with the given amount. The reply's message is
     * shown whether or not its status is Success.
     */
    private void moneyTransfer(final String transferType, final int pos, String amount) {

Log.d("amount>>>",amount);
        WebServiceCaller obj = new WebServiceCaller(1,mContext,AppGlobal.ApiCallWaitMsg,true){

            @Override
            public void handleResponse(String resultData) {
                // A reply that is not JSON, or that lacks a status or message key, lands in the
                // JSONException branch and shows AppGlobal.ApiErrorMsg.
                Log.d("response",resultData);
                try {
                    JSONObject jsonObject = new JSONObject(resultData);
                    if (jsonObject.getString("status").equals("Success"))
                    {
                        UtilityMethod.showAlertBox(mContext,jsonObject.getString("message"));
                    }
                    else
                        {
                            UtilityMethod.showAlertBox(mContext,jsonObject.getString("message"));

                        }


                } catch (JSONException e) {
                    e.printStackTrace();
                    UtilityMethod.showAlertBox(mContext, AppGlobal.ApiErrorMsg);
                }

            }
        };
        // The request carries the session credentials, the customer, the row entry's id, code,
        // bank, account, name and IFSC, and the typed amount.
        obj.addNameValuePair("userid",sessionManager.getValuesSession("UserID"));
        obj.addNameValuePair("username",sessionManager.getValuesSession("Mobile"));
        obj.addNameValuePair("password",sessionManager.getValuesSession(SessionManager.Key_Password));
        obj.addNameValuePair("baneid",mList.get(pos).BaneId);
        obj.addNameValuePair("customerid",customerid);
        obj.addNameValuePair("customermobile",customermobile);
        obj.addNameValuePair("baneid",mList.get(pos).BaneId);
        obj.addNameValuePair("banecode",mList.get(pos).BaneCode);
        obj.addNameValuePair("bankname",mList.get(pos).BankName);
        obj.addNameValuePair("accountnumber",mList.get(pos).BaneAccount);
        obj.addNameValuePair("banename",mList.get(pos).BaneName);
        obj.addNameValuePair("ifsccode",mList.get(pos).BankIfsc);
        obj.addNameValuePair("amount",amount);

        // moneytype encodes the transfer type: "2" for NEFT and "1" for anything else. Since
        // onClick passes only "IMPS" or "NEFT", "1" means IMPS.
        if (transferType.equals("NEFT"))
        obj.addNameValuePair("moneytype","2");
        else
            obj.addNameValuePair("moneytype","1");

        obj.execute(AppGlobal.MoneyTransfer);

        Log.d("url>>", AppGlobal.MoneyTransfer);
    }




    /**
     * Asks the server to activate or deactivate the row's entry. A status of "Active" activates,
     * and any other value is treated as deactivate. The status decides both the URL and the
     * FromWhere value that is set on success.
     */
    private void baneActive_deactive(final String status, final int position) {

        WebServiceCaller obj = new WebServiceCaller(1,mContext,AppGlobal.ApiCallWaitMsg,true){

            @Override
            public void handleResponse(String resultData) {
                Log.d("response",resultData);
                try {
                    JSONObject jsonObject = new JSONObject(resultData);
                    if (jsonObject.getString("status").equals("Success"))
                    {
                        // On success, this clears AppGlobal.AccHolderName, records which action
                        // ran in AppGlobal.FromWhere, and shows the message in an alert given
                        // OtpActivity.class.
                        AppGlobal.AccHolderName="";
                        if (status.equals("Active"))
                            AppGlobal.FromWhere="ActiveBane";
                        else
                            AppGlobal.FromWhere="DeActiveBane";

                        UtilityMethod.showAlertBoxwithIntent2(mContext,jsonObject.getString("message"), OtpActivity.class);
                    }
                    else
                    {
                        UtilityMethod.showAlertBox(mContext,jsonObject.getString("message"));

                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                    UtilityMethod.showAlertBox(mContext, AppGlobal.ApiErrorMsg);
                }

            }
        };

        // These shared AppGlobal fields are written before the request is sent, so they hold this
        // row's entry and customer even if the call then fails.
        AppGlobal.BaneID=mList.get(position).BaneId;
        AppGlobal.CustomerId=customerid;
        AppGlobal.MobileNumber=customermobile;

        obj.addNameValuePair("userid",sessionManager.getValuesSession("UserID"));
        obj.addNameValuePair("username",sessionManager.getValuesSession("Mobile"));
        obj.addNameValuePair("password",sessionManager.getValuesSession(SessionManager.Key_Password));
        obj.addNameValuePair("baneid",mList.get(position).BaneId);
        obj.addNameValuePair("customerid",customerid);
        obj.addNameValuePair("customermobile",customermobile);

        String url="";

        // "Active" selects the ActiveBaneficiary URL, and every other status uses
        // DeActiveBaneficiary.
        if (status.equals("Active"))
            url=AppGlobal.ActiveBaneficiary;
        else
            url=AppGlobal.DeActiveBaneficiary;

        Log.d("url>>",url);

        obj.execute(url);
    }
}
