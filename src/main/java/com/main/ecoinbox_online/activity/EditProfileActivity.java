/*
 * Shows a form for editing the signed-in user's profile and sends the changes to the
 * update-profile web service. initView wires the toolbar, fields, fonts and listeners once, after
 * setContentView. Tapping Update checks the email and PAN fields and then calls updateProfile.
 * updateProfile combines the typed email and PAN with the user ID, mobile and password stored by
 * SessionManager. The server's JSON reply decides whether the app shows a message and returns to
 * ProfileActivity or stays on this form.
 */
package com.main.ecoinbox_online.activity;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.android.ecoinbox_online.R;
import com.main.ecoinbox_online.sessions.SessionManager;
import com.main.ecoinbox_online.useful.UtilityMethod;
import com.main.ecoinbox_online.useful.Validations;
import com.main.ecoinbox_online.webservice.AppGlobal;
import com.main.ecoinbox_online.webservice.WebServiceCaller;

import org.json.JSONException;
import org.json.JSONObject;

public class EditProfileActivity extends AppCompatActivity implements View.OnClickListener{
    Context mContext;
    Toolbar toolbar;
    SessionManager sessionManager;
    EditText edtFullName,edtEmail,edtPAN,edtAadhar,edtMobile;
    Button btnUpdate;

    /**
     * Runs once when the class loads, before any instance exists, so AppCompat can inflate vector
     * drawables referenced from resources in this screen's layout.
     */
    static
    {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile);
        mContext = this;

        // Must follow setContentView, because initView looks up every view by ID and would get
        // null otherwise.
        initView();
    }

    private void initView() {
        toolbar = (Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setTitle("EDIT PROFILE");

        sessionManager = new SessionManager(mContext);
        edtFullName = (EditText)findViewById(R.id.edtFullName);
        edtMobile = (EditText)findViewById(R.id.edtMobile);
        edtEmail = (EditText)findViewById(R.id.edtEmail);
        edtPAN = (EditText)findViewById(R.id.edtPAN);
        edtAadhar = (EditText)findViewById(R.id.edtAadhar);

        btnUpdate = (Button)findViewById(R.id.btnUpdate);

        // Each call loads its typeface from the assets folder again, so the same font file may be
        // loaded several times on one screen.
        btnUpdate.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "font/raleway_semibold.ttf"));
        edtAadhar.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "font/roboto_regular.ttf"));
        edtFullName.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "font/raleway_regular.ttf"));
        edtEmail.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "font/raleway_regular.ttf"));
        edtPAN.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "font/roboto_regular.ttf"));
        edtMobile.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "font/roboto_regular.ttf"));

        btnUpdate.setOnClickListener(this);

        // The toolbar's up arrow goes to ProfileActivity through UtilityMethod rather than
        // finishing this activity.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UtilityMethod.goNextClass(mContext,ProfileActivity.class);
            }
        });
    }

    @Override
    public void onClick(View view) {

        switch (view.getId())
        {
            case R.id.btnUpdate:
                // Only email and PAN are checked for being empty; the other fields can be left
                // blank without blocking the update.
                if (!edtEmail.getText().toString().equals("") && !edtPAN.getText().toString().equals(""))
                {
                        // Validations receives the EditText and an error text; when it returns
                        // false the method stops here, and any feedback comes from Validations.
                        boolean email = Validations.isValidEmail(edtEmail, "Invalid Email address");
                        if (email)
                        {
                            updateProfile();
                        }
                }else {
                    UtilityMethod.showAlertBox(mContext,"Please Enter all field");
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // Runs after super.onBackPressed(), so ProfileActivity is opened through UtilityMethod
        // even while this activity is finishing.
        UtilityMethod.goNextClass(mContext,ProfileActivity.class);
    }

    private void updateProfile() {
        // handleResponse is given the raw reply text as a String, which the anonymous subclass
        // parses as JSON.
        WebServiceCaller updateProfile = new WebServiceCaller(1, mContext, AppGlobal.ApiCallWaitMsg, true) {
            @Override
            public void handleResponse(String response) {
                Log.d("response",response);

                try {
                    JSONObject jsonObject = new JSONObject(response);

                    // The match on "Success" is exact and case-sensitive, so any other status,
                    // such as "success", takes the else branch and only shows the server's
                    // message.
                    if (jsonObject.getString("status").equals("Success")){
                        UtilityMethod.showAlertBoxwithIntentClearHistory(mContext,jsonObject.getString("message"),ProfileActivity.class);
                    }else {
                        UtilityMethod.showAlertBox(mContext,jsonObject.getString("message"));
                    }
                } catch (JSONException e) {
                    // A reply that is not JSON, or lacks "status" or "message", ends here with
                    // only a stack trace, and the user sees no dialog.
                    e.printStackTrace();
                }
            }
        };
        // User ID, username and password come from the stored session rather than the form, so a
        // session must already exist or these values may be empty.
        updateProfile.addNameValuePair("userid", sessionManager.getValuesSession("UserID"));
        updateProfile.addNameValuePair("email",edtEmail.getText().toString());
        updateProfile.addNameValuePair("pannumber",edtPAN.getText().toString());
        updateProfile.addNameValuePair("username",sessionManager.getValuesSession("Mobile"));
        updateProfile.addNameValuePair("password",sessionManager.getValuesSession(SessionManager.Key_Password));


        String url = AppGlobal.UpdateProfile;

        Log.d("url>>",url);

        // The request is sent only after every name-value pair has been added.
        updateProfile.execute(url);

    }
}
