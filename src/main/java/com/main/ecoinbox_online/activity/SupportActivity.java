/*
 * Support screen within the navigation base that styles the contact texts and makes two of them
 * act. Tapping the e-mail text opens a mail-app chooser addressed to whatever that view displays.
 * Tapping the mobile text opens the dialer with a fixed number.
 */
package com.main.ecoinbox_online.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatDelegate;
import android.view.View;
import android.widget.TextView;

import com.android.ecoinbox_online.R;
import com.main.ecoinbox_online.navigation.NavigationBaseActivity;

public class SupportActivity extends NavigationBaseActivity {

    TextView txtContactUs, txtEmail, tvEmailID, tvTime, tvMobile;
    Context mContext;

    static {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_support);
        mContext   =   SupportActivity.this;
        initView();
    }

    /**
     * The title is set here, after the support layout is in place.
     */
    private void initView()
    {
        setTitle("SUPPORT");
        txtContactUs    =   (TextView)findViewById(R.id.txtContactUs);
        txtEmail        =   (TextView)findViewById(R.id.txtEmail);
        tvTime          =   (TextView)findViewById(R.id.tvTime);
        tvEmailID       =   (TextView)findViewById(R.id.tvEmailID);
        tvMobile        =   (TextView)findViewById(R.id.tvMobile);

        txtContactUs.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "font/raleway_regular.ttf"));
        txtEmail.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "font/raleway_regular.ttf"));
        tvTime.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "font/raleway_regular.ttf"));
        tvEmailID.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "font/raleway_semibold.ttf"));
        tvMobile.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "font/roboto_regular.ttf"));


        tvEmailID.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The address comes from the view's displayed text, so changing it in the layout
                // changes the recipient. The subject is left empty.
                Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                        "mailto",tvEmailID.getText().toString(), null));
                intent.putExtra(Intent.EXTRA_SUBJECT, "");
                // A null title gives the platform's default chooser, which lets the user pick
                // among mail apps.
                startActivity(Intent.createChooser(intent, null));
            }
        });
        tvMobile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL only fills in the dialer; the user must press call, so no call
                // permission is needed.
                Intent i = new Intent(Intent.ACTION_DIAL);
                i.setData(Uri.parse("tel:"+"+915550100123"));
                startActivity(i);
            }
        });
    }
}
