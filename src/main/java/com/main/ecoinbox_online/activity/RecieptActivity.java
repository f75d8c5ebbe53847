/*
 * Shows a transaction receipt built from the JSON string held in AppGlobal.RecieptData: names,
 * wallet and receipt ids, credited and debited amounts, charges and a total. Fonts are applied
 * first, then the fields are filled in order until a key is missing. The toolbar's up arrow, the
 * Home button and the back key all start the dashboard.
 */
package com.main.ecoinbox_online.activity;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.android.ecoinbox_online.R;
import com.main.ecoinbox_online.sessions.SessionManager;
import com.main.ecoinbox_online.useful.UtilityMethod;
import com.main.ecoinbox_online.webservice.AppGlobal;

import org.json.JSONException;
import org.json.JSONObject;

public class RecieptActivity extends AppCompatActivity {

    Toolbar toolbar;
    Context mContext;
    Button btnHome;
    TextView textView5,tvTransactionSuccess,tvUserName,tvWalletNo,tvPayAmt,tvReceiptNo,tvWalletType;
    TextView tvWalletNoTxt,tvWalletTxt,tvReceiptNoTxt;
    TextView wll,ttt,tvss,tvWalletDebitedID,tvDebitedAmount,amtTxt;
    TextView tvRechargeAmount,tvInitalAmount;

    TextView chargeTxt,tvCharge;
    TextView totalAmtTxt,tvWalletLoadedID,walletLoadedTxt;

    SessionManager sessionManager;

   /**
    * Card holding the charge details. It is hidden when AppGlobal.ClassName is "PayDiscount".
    */
   CardView firstLayout;
    static {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reciept);
        mContext=this;
        initView();
    }


    private void initView() {

        toolbar=(Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // Sets the title on the toolbar view itself, because the action bar's own title display
        // has just been switched off.
        toolbar.setTitle("eRECIEPT");
        firstLayout=(CardView)findViewById(R.id.firstLayout);


        btnHome=(Button)findViewById(R.id.btnHome);
        tvTransactionSuccess=(TextView)findViewById(R.id.tvTransactionSuccess);
        tvUserName=(TextView)findViewById(R.id.tvUserName);
        tvWalletNo=(TextView)findViewById(R.id.tvWalletNo);
        tvPayAmt=(TextView)findViewById(R.id.tvPayAmt);
        tvWalletType=(TextView)findViewById(R.id.tvWalletType);
        tvReceiptNo=(TextView)findViewById(R.id.tvReceiptNo);
        tvWalletNoTxt=(TextView)findViewById(R.id.tvWalletNoTxt);
        tvWalletTxt=(TextView)findViewById(R.id.tvWalletTxt);
        tvReceiptNoTxt=(TextView)findViewById(R.id.tvReceiptNoTxt);

        wll=(TextView)findViewById(R.id.wll);
        textView5=(TextView)findViewById(R.id.textView5);
        ttt=(TextView)findViewById(R.id.ttt);
        tvss=(TextView)findViewById(R.id.tvss);
        tvWalletDebitedID=(TextView)findViewById(R.id.tvWalletDebitedID);
        tvDebitedAmount=(TextView)findViewById(R.id.tvDebitedAmount);
        amtTxt=(TextView)findViewById(R.id.amtTxt);
        tvRechargeAmount=(TextView)findViewById(R.id.tvRechargeAmount);
        chargeTxt=(TextView)findViewById(R.id.chargeTxt);
        tvCharge=(TextView)findViewById(R.id.tvCharge);
        totalAmtTxt=(TextView)findViewById(R.id.totalAmtTxt);
        tvWalletLoadedID=(TextView)findViewById(R.id.tvWalletLoadedID);
        tvInitalAmount=(TextView)findViewById(R.id.tvInitalAmount);
        walletLoadedTxt=(TextView)findViewById(R.id.walletLoadedTxt);

        tvTransactionSuccess.setTypeface(Typeface.createFromAsset(getAssets(), "font/raleway_semibold.ttf"));
        tvUserName.setTypeface(Typeface.createFromAsset(getAssets(), "font/raleway_semibold.ttf"));
        tvWalletNo.setTypeface(Typeface.createFromAsset(getAssets(), "font/roboto_regular.ttf"));
        tvReceiptNo.setTypeface(Typeface.createFromAsset(getAssets(), "font/roboto_regular.ttf"));
        tvRechargeAmount.setTypeface(Typeface.createFromAsset(getAssets(), "font/roboto_regular.ttf"));
        tvInitalAmount.setTypeface(Typeface.createFromAsset(getAssets(), "font/roboto_regular.ttf"));
        tvWalletDebitedID.setTypeface(Typeface.createFromAsset(getAssets(), "font/roboto_regular.ttf"));
        tvDebitedAmount.setTypeface(Typeface.createFromAsset(getAssets(), "font/roboto_regular.ttf"));

        tvWalletType.setTypeface(Typeface.createFromAsset(getAssets(), "font/raleway_regular.ttf"));
        tvWalletNoTxt.setTypeface(Typeface.createFromAsset(getAssets(), "font/raleway_regular.ttf"));
        tvWalletTxt.setTypeface(Typeface.createFromAsset(getAssets(), "font/raleway_regular.ttf"));
        tvReceiptNoTxt.setTypeface(Typeface.createFromAsset(getAssets(), "font/raleway_regular.ttf"));

        amtTxt.setTypeface(Typeface.createFromAsset(getAssets(), "font/raleway_regular.ttf"));
        chargeTxt.setTypeface(Typeface.createFromAsset(getAssets(), "font/raleway_regular.ttf"));
        tvCharge.setTypeface(Typeface.createFromAsset(getAssets(), "font/raleway_regular.ttf"));
        totalAmtTxt.setTypeface(Typeface.createFromAsset(getAssets(), "font/raleway_regular.ttf"));
        tvWalletLoadedID.setTypeface(Typeface.createFromAsset(getAssets(), "font/roboto_regular.ttf"));
        walletLoadedTxt.setTypeface(Typeface.createFromAsset(getAssets(), "font/raleway_regular.ttf"));

        tvss.setTypeface(Typeface.createFromAsset(getAssets(), "font/raleway_regular.ttf"));
        wll.setTypeface(Typeface.createFromAsset(getAssets(), "font/raleway_regular.ttf"));
        textView5.setTypeface(Typeface.createFromAsset(getAssets(), "font/raleway_regular.ttf"));
        ttt.setTypeface(Typeface.createFromAsset(getAssets(), "font/raleway_regular.ttf"));
        btnHome.setTypeface(Typeface.createFromAsset(getAssets(), "font/raleway_regular.ttf"));
        // The receipt data is read from a shared global instead of the intent, so it must be set
        // before this activity starts.
        String data= AppGlobal.RecieptData;
        Log.d("data>>>",data);
        // Fields are filled in order. If a key is missing, the JSONException stops the rest, and
        // views filled earlier keep their text; a missing "charges", for example, leaves the total
        // blank.
        try {
            JSONObject jsonObject=new JSONObject(data);
             tvUserName.setText(jsonObject.getString("firstname"));

            // The wallet number shown at the top and the debited wallet id further down both come
            // from "debituser".
            tvWalletNo.setText(jsonObject.getString("debituser"));


            tvWalletType.setText(jsonObject.getString("wallettype"));


            tvReceiptNo.setText(jsonObject.getString("reciptid"));

            tvWalletLoadedID.setText(jsonObject.getString("credituser"));
            tvWalletDebitedID.setText(jsonObject.getString("debituser"));

            double creditAmt=Double.parseDouble(jsonObject.getString("crditamount"));

            double debitamount=Double.parseDouble(jsonObject.getString("debitamount"));

            // Amounts are formatted to two decimals using the default locale, so the decimal
            // separator follows the device settings.
            tvRechargeAmount.setText(String.format( "%.2f", debitamount ));

            tvInitalAmount.setText(" + ₹ "+String.format( "%.2f", creditAmt ));

            tvDebitedAmount.setText(" - ₹ "+String.format( "%.2f", debitamount ));

            double costPayAmt=0.0;
            // In the "PayDiscount" flow the charges card is hidden and no charge is added, so the
            // total is just the credited amount.
            if(AppGlobal.ClassName.equals("PayDiscount")){
                firstLayout.setVisibility(View.GONE);

            }else{
                costPayAmt=Double.parseDouble(jsonObject.getString("charges"));
                tvCharge.setText(jsonObject.getString("charges"));
            }
            // The total is the charge plus the credited amount. Credited "100" with charges "2.5"
            // shows "102.50"; in the "PayDiscount" flow, credited "100" shows "100.00".
            double totalPayAmt=costPayAmt+creditAmt;
            tvPayAmt.setText(""+String.format( "%.2f", totalPayAmt ));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UtilityMethod.goNextClass(mContext, DashboardActivity.class);

            }
        });
        btnHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UtilityMethod.goNextClass(mContext, DashboardActivity.class);

            }
        });
    }

    @Override
    public void onBackPressed() {
        // The dashboard is started before the default back handling, which then finishes this
        // receipt screen.
        UtilityMethod.goNextClass(mContext, DashboardActivity.class);
        super.onBackPressed();
    }
}
